/*
 * Fills the member-card dialog once the server returns the member's profile. onSuccess writes the
 * name, avatar, gender icon, ID, age and role tag into the holder. It also copies the nickname and
 * avatar into the dialog's one-element slots, so other buttons can use them, and wires the follow,
 * mute and kick controls. It sets whether the kick and admin controls are enabled from the
 * dialog's role and type values and from the outer sender's queue state. onError only shows the
 * message as a toast, and speakClick stays null until onSuccess runs with a non-null profile, so
 * toggleMute has a handler to run only after that.
 */
package com.zalterel.payplay.manager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.R;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.ChatRoomMemberInfo;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.dialog.ViewHolder;

class ChatRoomCommandSender$20$1 implements ResultCallback<ChatRoomMemberInfo> {

    /**
     * Enclosing dialog. Its context, role, type and room id are read here, and its one-element
     * nickname, avatar and duration arrays act as slots shared with the dialog's own buttons.
     */
    final ChatRoomCommandSender$20 this$1;
    final ViewHolder val$holder;
    /** Handler of the mute control, also run by ToggleMuteClickListener through toggleMute. */
    private View.OnClickListener speakClick;

    ChatRoomCommandSender$20$1(ChatRoomCommandSender$20 dialog, ViewHolder holder) {
        this.this$1 = dialog;
        this.val$holder = holder;
    }

    /** Runs the mute control's handler, bound in onSuccess with the same member. */
    static void toggleMute(ChatRoomCommandSender$20$1 owner, long[] ids, String accountId, ChatRoomMemberInfo member, ViewHolder holder,
                           Context context, String[] nicknames, View v) {
        // The handler mutes or unmutes the member captured when onSuccess ran, not the member
        // passed to this method.
        owner.speakClick.onClick(v);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // A failed lookup leaves the nickname and avatar slots null, so the gift and @ buttons
        // keep refusing to act.
        ToastUtil.showShortToast(errorMsg);
    }

    @Override
    public void onSuccess(ChatRoomMemberInfo chatRoomMemberInfo) {
        // A null profile leaves the layout's defaults in place, and the follow, mute and kick
        // controls get no click handlers.
        if (chatRoomMemberInfo != null) {
            this.val$holder.setText2(R.id.tv_name,
                    chatRoomMemberInfo.getNickname());
            // Filling these shared slots lets giveGift and atUser in the dialog proceed, since
            // both return early while their slot is null.
            this.this$1.val$nickName[0] =
                    chatRoomMemberInfo.getNickname();
            this.this$1.val$avatar[0] =
                    chatRoomMemberInfo.getAvatar();
            Glide.with(this.this$1.val$context)
                    .load(chatRoomMemberInfo.getAvatar())
                    .into((ImageView) this.val$holder.findView(R.id.iv_header));
            // Gender id "1" selects the male icon, and any other value, including null, selects
            // the female one.
            this.val$holder.setImageResource2(R.id
                            .iv_sex,
                    "1".equals(chatRoomMemberInfo.getGenderId()) ?
                            R.mipmap
                                    .ic_male :
                            R.mipmap.ic_femal);

            this.val$holder.setText2(R.id.tv_id,
                    "ID："
                            + chatRoomMemberInfo.getUid());
            this.val$holder.setText2(R.id.tv_age,
                    chatRoomMemberInfo.getAge() + "岁");

            // Roles 1, 2 and 3 get the tags 房主, 管理员 and 主播; any other role hides the tag view
            // entirely.
            if (this.this$1.val$role == 1) {
                this.val$holder.setText2(R.id.tv_tag,
                        "房主");

            } else if (this.this$1.val$role == 2) {
                this.val$holder.setText2(R.id.tv_tag,
                        "管理员");

            } else if (this.this$1.val$role == 3) {
                this.val$holder.setText2(R.id.tv_tag,
                        "主播");

            } else {
                this.val$holder.setGone(R.id
                        .tv_tag);
            }

            // Relation 0 leaves the follow button unselected and any other value selects it;
            // updateFollowButton then restyles the text view to match the chosen state.
            if (chatRoomMemberInfo.getRelation() == 0) {
                this.val$holder.findView(R.id
                        .tv_concern)
                        .setSelected(false);
                ChatRoomCommandSender.updateFollowButton(this
                                .this$1.this$0,
                        this.this$1.val$context, (TextView)
                                this.val$holder.findView(R.id
                                        .tv_concern), false);
            } else {
                this.val$holder.findView(R.id
                        .tv_concern)
                        .setSelected(true);
                ChatRoomCommandSender.updateFollowButton(this
                                .this$1.this$0,
                        this.this$1.val$context, (TextView)
                                this.val$holder.findView(R.id
                                        .tv_concern), true);
            }

            // The click flips the selected state first and only then reads it back. For example,
            // an unselected button becomes selected and sends "1", while a selected one becomes
            // unselected and sends "2".
            this.val$holder.setOnClickListener2(R.id
                    .tv_concern,
                    (v) -> {
                        //关注、取消关注
                        this.val$holder.findView(R.id
                                        .tv_concern)
                                .setSelected(!this.val$holder.findView(R.id
                                        .tv_concern).isSelected());
                        // Reading isSelected after the flip makes the request and the restyle
                        // below both follow the new state rather than the old one.
                        this.this$1.this$0.updateRoleStatus(
                                chatRoomMemberInfo
                                        .getUid(),
                                this.val$holder.findView(R.id
                                        .tv_concern)
                                        .isSelected()
                                        ?
                                        "1"
                                        : "2");
                        ChatRoomCommandSender.updateFollowButton(this
                                        .this$1.this$0,
                                this.this$1.val$context, (TextView)
                                        this.val$holder.findView(R.id
                                                .tv_concern), this.val$holder
                                        .findView
                                                (R.id.tv_concern).isSelected());
                    });

            // The handler is kept in speakClick so toggleMute can run it too. A positive
            // duration[0], filled by ChatRoomCommandSender$20$2 from the member lookup, counts as
            // currently muted: the click unmutes at once with duration 0. Otherwise it asks first
            // and mutes for 60 * 60 = 3600, the one hour the prompt names.
            this.val$holder.setOnClickListener2(R.id
                    .rl_speak, speakClick = (v) -> {

                if (this.this$1.val$duration[0] > 0) {
                    ChatRoomCommandSender.getInstance().muteMember(this.this$1.val$roomId, null,
                            chatRoomMemberInfo
                                    .getUid(), 0);
                    this.val$holder.setText2(R.id
                            .tv_forbid, "禁言");
                    this.this$1.dismiss();
                } else {
                    DialogManager2.show().showConfirmDialog(this.this$1.val$context, "取消", "确定",
                            "是否将此人禁言1小时？", () -> {
                                ChatRoomCommandSender.getInstance().muteMember(this.this$1.val$roomId,
                                        this.this$1.val$nickName[0],
                                        chatRoomMemberInfo
                                                .getUid(), 60 * 60);
                                this.val$holder.setText2(R.id
                                        .tv_forbid, "解除禁言");
                                this.this$1.dismiss();
                            });
                }
            });

            //踢出房间[被抱上麦、房主、管理员、主播不可踢出]
            this.val$holder.setOnClickListener2(R.id
                    .rl_kick, (v) -> {
                // Kicking goes through a confirmation, then sends the member's uid, the nickname
                // from the shared slot and the room id before closing the dialog.
                DialogManager2.show().showConfirmDialog(this.this$1.val$context, "取消", "确定",
                        "是否将此人踢出房间？", () -> {
                            ChatRoomCommandSender.kickMember(this.this$1.this$0,
                                    chatRoomMemberInfo.getUid(),
                                    this.this$1.val$nickName[0],
                                    this.this$1.val$roomId);
                            this.this$1.dismiss();
                        });
            });
            // 判断踢出
            if (this.this$1.this$0.isInQueue(this.this$1.val$uid) || this.this$1.val$role == 1 || this
                    .this$1.val$role == 2 || this.this$1.val$role == 3) {
                // The kick control is disabled and greyed when the user is on a mic queue or the
                // dialog's role is 1, 2 or 3. Every other case enables it with the normal icon and
                // grey text.
                this.val$holder.findView(R.id.rl_kick).setEnabled(false);
                ((ImageView) this.val$holder.findView(R.id.iv_kick)).setImageResource(R.drawable
                        .ic_dialog_kick_gray);
                ((TextView) this.val$holder.findView(R.id
                        .tv_kick)).setTextColor(this.this$1.val$context.getResources().getColor
                        (R.color.tab_text_unselect_color));
            } else {
                this.val$holder.findView(R.id.rl_kick).setEnabled(true);
                ((ImageView) this.val$holder.findView(R.id.iv_kick)).setImageResource(R.drawable
                        .ic_dialog_kick_out);
                ((TextView) this.val$holder.findView(R.id
                        .tv_kick)).setTextColor(this.this$1.val$context.getResources().getColor
                        (R.color.gray_color));
            }

            // 设置管理员
            if (this.this$1.val$type == 1 || this.this$1.val$type == 2) {
                // Types 1 and 2 can reach the admin control, and the role decides its state.
                if (this.this$1.val$role == 1 || this.this$1.val$role == 2 || this
                        .this$1.val$role == 3) {
                    // Role 3 enables the control labelled 取消接待; toggleWaitingState in the dialog
                    // reads that exact text to send role 0 instead of 1. Roles 1 and 2 fall to the
                    // disabled, greyed branch.
                    if (this.this$1.val$role == 3) {
                        this.val$holder.findView(R.id.rl_set).setEnabled(true);
                        ((TextView) this.val$holder.findView(R.id.tv_set)).setText("取消接待");
                        ((ImageView) this.val$holder.findView(R.id.iv_set)).setImageResource
                                (R.drawable.ic_dialog_set_admin);
                        ((TextView) this.val$holder.findView(R.id.tv_set)).setTextColor(this
                                .this$1.val$context.getResources().getColor(R.color.gray_color));
                    } else {
                        this.val$holder.findView(R.id.rl_set).setEnabled(false);
                        ((ImageView) this.val$holder.findView(R.id.iv_set)).setImageResource(R
                                .drawable.ic_dialog_admin);
                        ((TextView) this.val$holder.findView(R.id.tv_set)).setTextColor(this.this$1
                                .val$context.getResources().getColor(R.color
                                        .tab_text_unselect_color));
                    }

                } else {
                    // Any role other than 1, 2 or 3 gets the admin control enabled with the normal
                    // icon.
                    this.val$holder.findView(R.id.rl_set).setEnabled(true);
                    ((ImageView) this.val$holder.findView(R.id.iv_set)).setImageResource
                            (R.drawable.ic_dialog_set_admin);
                    ((TextView) this.val$holder.findView(R.id.tv_set)).setTextColor(this
                            .this$1.val$context.getResources().getColor(R.color.gray_color));
                }
            } else {
                // Any type other than 1 or 2 disables and greys the admin control whatever the
                // role is.
                this.val$holder.findView(R.id.rl_set).setEnabled(false);
                ((ImageView) this.val$holder.findView(R.id.iv_set)).setImageResource(R
                        .drawable.ic_dialog_admin);
                ((TextView) this.val$holder.findView(R.id.tv_set)).setTextColor(this.this$1
                        .val$context.getResources().getColor(R.color
                                .tab_text_unselect_color));
            }
        }
    }
}
