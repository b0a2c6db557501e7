/*
 * Input-panel photo button that opens the image picker only for users who pass the VIP, friend,
 * audit or wealth gate, then sends the picked file as an image message.
 */
package com.zalterel.payplay.netease;

import com.netease.nim.uikit.business.session.actions.PickImageAction;
import com.netease.nim.uikit.common.FriendsManager;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.model.UserBean;

import java.io.File;

public class PhotoAction extends PickImageAction {

    /**
     * Used only for the friend check, while the message itself goes to getAccount().
     */
    private String otherId;

    public PhotoAction(String otherId) {
        super(R.drawable.nim_message_photo_selector, R.string.input_panel_photo, true);
        this.otherId = otherId;
    }

    @Override
    public void onClick() {
        UserBean userBean = APP.getInstance().getUserBean();
        if (userBean.getIsVip() == 1
                || FriendsManager.INSTANCE.isFriend(otherId)
                || userBean.getIsAudit() == 1
                || userBean.getWealthLevel() > 0
                ) {
            // Passing the gate defers to PickImageAction's own click handling.
            super.onClick();
        } else {
            DialogManager2.show().showVipDialog(getActivity());
        }

    }

    @Override
    protected void onPicked(File file) {
        IMMessage msg;
        // A chat-room container builds a chat-room image message with getAccount() as the room id,
        // while a null container or any other session type falls through to the ordinary builder.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            msg = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName());
        } else {
            msg = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
        }
        sendMessage(msg);
    }
}
