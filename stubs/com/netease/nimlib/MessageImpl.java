// Stand-in for the NetEase IM SDK (not served by any registry): the message object behind IMMessage.
package com.netease.nimlib;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MessageImpl implements IMMessage {
    String uuid = UUID.randomUUID().toString();
    String sessionId;
    final SessionTypeEnum sessionType;
    final MsgTypeEnum msgType;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    String content;
    String fromAccount;
    String fromNick;
    long time = System.currentTimeMillis();
    MsgAttachment attachment;
    Map<String, Object> remoteExtension;

    /** A message from the logged-in account. */
    public MessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, MsgAttachment attachment) {
        this(sessionId, sessionType, msgType, attachment, Client.current);
    }

    MessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, MsgAttachment attachment, String from) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.attachment = attachment;
        setSender(from);
    }

    public static MessageImpl anchor(String sessionId, SessionTypeEnum sessionType, long time) {
        MessageImpl m = new MessageImpl(sessionId, sessionType, null, null, null);
        m.uuid = null;
        m.time = time;
        return m;
    }

    final void setSender(String from) {
        fromAccount = from;
        fromNick = from == null ? null : LocalIm.nick(from);
    }

    /** Fills a received copy of this message (same id, time and content). */
    <M extends MessageImpl> M copyInto(M copy, MsgAttachmentParser parser) {
        copy.uuid = uuid;
        copy.direct = MsgDirectionEnum.In;
        copy.content = content;
        copy.fromAccount = fromAccount;
        copy.fromNick = fromNick;
        copy.time = time;
        copy.attachment = msgType == MsgTypeEnum.custom && attachment != null && parser != null
                ? parser.parse(attachment.toJson(false)) : attachment;
        copy.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        return copy;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> extension) {
        remoteExtension = extension;
    }
}
