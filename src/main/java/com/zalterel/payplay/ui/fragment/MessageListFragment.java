package com.zalterel.payplay.ui.fragment;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.FriendsManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalterel.payplay.APP;

/**
 * 陌生人消息: the sessions with users who are not friends.
 */
public class MessageListFragment extends RecentContactsFragment {

    public interface OnEmptyListener {
        void onEmpty(boolean empty);
    }

    private OnEmptyListener onEmptyListener;

    public MessageListFragment() {
        setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
                if (onEmptyListener != null) {
                    onEmptyListener.onEmpty(items.isEmpty());
                }
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
            }

            @Override
            public void onItemClick(RecentContact recent) {
                APP.getInstance().openChat(getActivity(), recent.getContactId());
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }

            @Override
            public String getDiplayName(RecentContact recent) {
                return UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType());
            }
        });
    }

    @Override
    protected boolean accept(String account) {
        return !FriendsManager.INSTANCE.isFriend(account) && !account.equals(APP.getInstance().getUid());
    }

    public void setOnEmptyListener(OnEmptyListener listener) {
        this.onEmptyListener = listener;
    }

    /** Marks every stranger session read. */
    public void clearMessages() {
        for (RecentContact recent : items) {
            NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
        }
    }
}
