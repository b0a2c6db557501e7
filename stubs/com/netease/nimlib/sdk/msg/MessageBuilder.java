// Stand-in for the NetEase IM SDK (not served by any registry): builds P2P messages from the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.MessageImpl;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        MessageImpl m = new MessageImpl(sessionId, sessionType, MsgTypeEnum.text, null);
        m.setContent(text);
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.custom, attachment);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.image, new ImageAttachment(file, displayName));
    }

    /**
     * Duration, width and height are passed to VideoAttachment, whose constructor in these stubs
     * drops them, unlike the SDK, whose video attachment returns them from getDuration, getWidth
     * and getHeight.
     */
    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration, int width, int height, String displayName) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.video, new VideoAttachment(file, displayName, duration, width, height));
    }

    /** An anchor for MsgService.queryMessageListEx: no content, only session and time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return MessageImpl.anchor(sessionId, sessionType, time);
    }
}
