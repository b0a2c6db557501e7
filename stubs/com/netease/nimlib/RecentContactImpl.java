// Stand-in for the NetEase IM SDK (not served by any registry): one entry of an account's recent contacts.
package com.netease.nimlib;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

final class RecentContactImpl implements RecentContact {
    final String contactId;
    MessageImpl last;
    int unread;

    RecentContactImpl(String contactId, MessageImpl last, int unread) {
        this.contactId = contactId;
        this.last = last;
        this.unread = unread;
    }

    RecentContactImpl copy() {
        return new RecentContactImpl(contactId, last, unread);
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromNick() {
        return last.getFromNick();
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return last.getSessionType();
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return last.getMsgType();
    }

    @Override
    public String getContent() {
        return last.getContent();
    }

    @Override
    public MsgAttachment getAttachment() {
        return last.getAttachment();
    }

    @Override
    public long getTime() {
        return last.getTime();
    }

    @Override
    public int getUnreadCount() {
        return unread;
    }
}
