/*
 * Callback for the chat-room member lookup started in the dialog's bindView. It copies the first
 * returned member's temporary mute duration into the dialog's shared duration slot, which the mute
 * click in ChatRoomCommandSender$20$1 tests. For types 1 to 3 it labels the mute control 解除禁言 when
 * that duration is positive and 禁言 otherwise.
 */
package com.zalterel.payplay.manager;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.zalterel.payplay.R;
import com.zalterel.payplay.view.dialog.ViewHolder;

import java.util.List;

class ChatRoomCommandSender$20$2 extends RequestCallbackWrapper<List<ChatRoomMember>> {

    final ChatRoomCommandSender$20 this$1;
    final ViewHolder val$holder;

    ChatRoomCommandSender$20$2(ChatRoomCommandSender$20 dialog, ViewHolder holder) {
        this.this$1 = dialog;
        this.val$holder = holder;
    }


    @Override
    public void onResult(int code, List<ChatRoomMember> members, Throwable exception) {

        // A null or empty list leaves duration[0] and the label as they were. The result code and
        // the exception are not looked at; only the list decides.
        if (members != null && members.size() != 0) {
            this.this$1.val$duration[0] = members.get(0)
                    .getTempMuteDuration();
            if (this.this$1.val$type == 1 || this.this$1.val$type == 2 || this
                    .this$1.val$type == 3) {
                if (this.this$1.val$duration[0] > 0) {
                    this.val$holder
                            .setText2(R.id.tv_forbid,
                                    "解除禁言");
                } else {
                    this.val$holder
                            .setText2(R.id.tv_forbid,
                                    "禁言");
                }
            }
        }

    }

}
