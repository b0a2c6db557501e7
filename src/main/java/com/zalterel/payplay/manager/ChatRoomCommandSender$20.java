/*
 * Member-card dialog for one user in a chat room. The constructor stores the room, user, role and
 * type values, plus one-element arrays used as mutable slots shared with two callbacks, then runs
 * bindView. bindView decides which mic, countdown, admin and game-player controls are shown and
 * enabled. It attaches click handlers that act through the outer ChatRoomCommandSender and close
 * the dialog. It then starts two lookups: the server profile, handled by
 * ChatRoomCommandSender$20$1, and the member's mute state, handled by ChatRoomCommandSender$20$2.
 */
package com.zalterel.payplay.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.EventPushMicByMaster;
import com.zalterel.payplay.ui.activity.UserInfoActivity;
import com.zalterel.payplay.ui.fragment.ChatRoomFragment;
import com.zalterel.payplay.ui.fragment.ChatRoomListAndFriendsFragment;
import com.zalterel.payplay.ui.fragment.ChatRoomListAndFriendsFragment1;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取用户信息
 */
class ChatRoomCommandSender$20 extends BaseDialog {
    final ChatRoomCommandSender this$0;
    final Context val$context;

    final String val$uid;

    /**
     * Slot set by bindView to 1 when the viewer is master and the user is queued, and to 2 when
     * the viewer is master and the user is not queued. muteMic reads it to choose its action.
     */
    final int[] val$ditype;
    final int val$type;
    final String val$roomId;
    /**
     * Avatar and nickname slots stay null until the profile callback fills them.
     */
    final String[] val$avatar;
    final String[] val$nickName;
    final Fragment val$fragment;
    final HashMap val$params;
    final int val$role;
    /**
     * Member's temporary mute duration, filled by the member lookup; the mute click treats a value
     * above 0 as muted.
     */
    final long[] val$duration;
    /** Holder that BaseDialog's constructor hands to bindView before the fields above are set. */
    private ViewHolder pendingHolder;

    ChatRoomCommandSender$20(ChatRoomCommandSender outer, Context context, int layoutId, Context dialogContext, String uid, int[] ditype, int type, String roomId, String[] avatar, String[] nickName, Fragment fragment, HashMap params, int role, long[] duration) {
        super(context, layoutId);
        this.this$0 = outer;
        this.val$context = dialogContext;
        this.val$uid = uid;
        this.val$ditype = ditype;
        this.val$type = type;
        this.val$roomId = roomId;
        this.val$avatar = avatar;
        this.val$nickName = nickName;
        this.val$fragment = fragment;
        this.val$params = params;
        this.val$role = role;
        this.val$duration = duration;
        // Runs the binding with the holder that was parked while this$0 was still null, now that
        // every field bindView reads has been assigned.
        bindView(pendingHolder);
    }


    private void openUserInfo(Context picker, String uid, String roomId, View v) {
        Intent intent = new Intent(picker, UserInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("roomId", roomId);
        picker.startActivity(intent);
        this.dismiss();
    }


    private static void showProfileDialog(Fragment fragment, String uid, View v) {
        DialogManager.getInstance().showChatDialog(fragment.getFragmentManager(), uid);

    }

    /**
     * 关闭弹框
     */
    private void dismissDialog(View v) {
        this.dismiss();
    }

    /**
     * 接待设置、取消接待
     */
    private void toggleWaitingState(ViewHolder holder, String uid, String roomId, View v) {
        // The label set by the profile callback decides the action: the text 取消接待 sends role 0,
        // and any other text sends role 1.
        if ("取消接待".equals(((TextView) holder.findView(R.id.tv_set)).getText())) {
            this.this$0.setRoomRole(uid, roomId, 0);

        } else {
            this.this$0.setRoomRole(uid, roomId, 1);
        }
        this.dismiss();
    }

    private void micAction(String uid, String roomId, View v) {
        // A queued user is taken off their seat by name. Position 0 exits "master", and position n
        // exits "mic" plus n; for example, position 3 exits "mic3". An unqueued user is instead
        // pushed onto the mic through an EventBus event.
        if (this.this$0.isInQueue(uid)) {
            if (this.this$0.getPosByUid(uid) != 0) {
                this.this$0.pollAndExit(roomId, "mic" + this.this$0.getPosByUid(uid), false);
            } else {
                this.this$0.pollAndExit(roomId, "master", false);
            }
        } else {
            EventBus.getDefault().post(new EventPushMicByMaster(uid, true));
        }
        this.dismiss();
    }

    private void setMicState(String roomId, String uid, boolean state, View v) {
        // state is the dead flag captured when bindView ran, so the seat action follows the seat's
        // state at that moment: dead sends 2 and alive sends 1.
        this.this$0.sendSeatAction(roomId, this.this$0.getPosByUid(uid), state ? 2 : 1);
        dismiss();
    }


    private void muteMic(int[] ditype, Context picker, String roomId, String uid, View v) {
        // ditype 1 (master viewing a queued user) opens the countdown dialog. Any other value
        // posts a push-to-mic event for the user.
        if (ditype[0] == 1) {
            this.this$0.showCountdownDialog(picker, roomId, uid);
        } else {
            EventBus.getDefault().post(new EventPushMicByMaster(uid, false));
        }
        this.dismiss();

    }

    /**
     * 赠送礼物
     */
    private void giveGift(String[] icon, Context picker, String uid, String[] nickname, String roomId, View v) {
        // Gifting is refused with a loading toast until the profile callback has filled the avatar
        // slot.
        if (icon[0] == null) {
            ToastUtil.showShortToast("正在加载数据，请稍候");
            return;
        }
        GiftManager.getInstance().showSendGiftDialog(picker, uid, nickname[0], icon[0], roomId, 0);
        this.dismiss();
    }


    /**
     * @ 用户
     */
    private void atUser(String[] nickName, Fragment fragment, String uid, View v) {
        // Same guard on the nickname slot. The dialog closes before the target is handed to the
        // hosting fragment, and a fragment of any other type receives nothing.
        if (nickName[0] == null) {
            ToastUtil.showShortToast("数据加载中");
            return;
        }
        dismiss();
        if (fragment instanceof ChatRoomFragment) {
            ((ChatRoomFragment) fragment).replyTo(uid, nickName[0]);
        } else if (fragment instanceof ChatRoomListAndFriendsFragment1) {
            ((ChatRoomListAndFriendsFragment1) fragment).setAtTarget(uid, nickName[0]);
        } else if (fragment instanceof ChatRoomListAndFriendsFragment) {
            ((ChatRoomListAndFriendsFragment) fragment).setAtTarget(uid, nickName[0]);
        }
    }

    @Override
    public void bindView(ViewHolder holder) {
        // A null outer reference means the fields are not assigned yet, so the holder is parked
        // until the constructor's own call.
        if (this.this$0 == null) {
            pendingHolder = holder;
            return;
        }
        this.this$0.applyRoundedBackground(this.val$context, R.color.theme_color, 0f, R.color.white, 4, 4, 4, 4, holder.findView(R.id.tv_kill_save));
        this.this$0.applyRoundedBackground(this.val$context, R.color.chatroom_tag_color, 0f, R.color.white, 4, 4, 4, 4, holder.findView(R.id.tv_tag));

        //主持人上下麦可见
        if (this.this$0.isMaster() && this.this$0.isInQueue(this.val$uid)) {
            // Master viewing a queued user: ditype becomes 1, and the countdown control is shown
            // as a timer.
            this.val$ditype[0] = 1;
            holder.setVisible(R.id.iv_countdown);
            holder.setVisible(R.id.tv_countdown);
            holder.setImageResource2(R.id.iv_countdown, R.mipmap.ic_dialog_countdown);
            holder.setText2(R.id.tv_countdown, "计时");

            holder.setImageResource2(R.id.iv_micro, R.drawable.ic_dialog_off_micro);
            holder.setText2(R.id.tv_micro, "给TA下麦");

        } else if (this.this$0.isMaster() && !this.this$0.isInQueue(this.val$uid)) {
            // Master viewing an unqueued user: ditype becomes 2, and the countdown slot turns into
            // the push-onto-mic button.
            this.val$ditype[0] = 2;
            holder.setVisible(R.id.iv_countdown);
            holder.setVisible(R.id.tv_countdown);
            holder.setImageResource2(R.id.iv_countdown, R.drawable.ic_dialog_on_micro);
            holder.setText2(R.id.tv_countdown, "抱TA上麦");


            holder.setImageResource2(R.id.iv_micro, R.drawable.ic_dialog_on_boss);
            holder.setText2(R.id.tv_micro, "抱上老板位");
        }

        // Master or type 1 enables the mic control and relabels it by queue state. A type 1 viewer
        // who is not master still has the countdown control disabled. Everyone else has both
        // controls disabled with the not-on-mic icon.
        if (this.this$0.isMaster() || this.val$type == 1) {
            if (this.this$0.isInQueue(this.val$uid)) {
                holder.findView(R.id.rl_micro).setEnabled(true);
                holder.setText2(R.id.tv_micro, "给TA下麦");
                ((ImageView) holder.findView(R.id.iv_micro)).setImageResource(R.drawable.ic_dialog_off_micro);
            } else {
                holder.findView(R.id.rl_micro).setEnabled(true);
                holder.setText2(R.id.tv_micro, "抱上老板位");
                ((ImageView) holder.findView(R.id.iv_micro)).setImageResource(R.drawable.ic_dialog_on_boss);
            }

            ((TextView) holder.findView(R.id.tv_micro)).setTextColor(this.val$context.getResources().getColor(R.color.gray_color));

            if (!this.this$0.isMaster()) {
                holder.findView(R.id.rl_count).setEnabled(false);
                ((TextView) holder.findView(R.id.tv_countdown)).setTextColor(this.val$context.getResources().getColor(R.color.tab_text_unselect_color));
            }
        } else {
            holder.findView(R.id.rl_count).setEnabled(false);
            holder.findView(R.id.rl_micro).setEnabled(false);
            ((ImageView) holder.findView(R.id.iv_micro)).setImageResource(R.drawable.ic_dialog_not_on_micro);
            ((TextView) holder.findView(R.id.tv_micro)).setTextColor(this.val$context.getResources().getColor(R.color.tab_text_unselect_color));
        }
        //点击事件
        holder.setOnClickListener2(R.id.iv_close, (v) -> dismissDialog(v));
        holder.setOnClickListener2(R.id.rl_count, (v) -> muteMic(val$ditype, val$context, val$roomId, val$uid, v));
        holder.setOnClickListener2(R.id.give_view, (v) -> giveGift(val$avatar, val$context, val$uid, val$nickName, val$roomId, v));
        holder.setOnClickListener2(R.id.home_view, (v) -> openUserInfo(val$context, val$uid, val$roomId, v));
        holder.setOnClickListener2(R.id.tv_at, (v) -> atUser(val$nickName, val$fragment, val$uid, v));
        holder.setOnClickListener2(R.id.chat_view, (v) -> showProfileDialog(val$fragment, val$uid, v));
        // The extra row with the mic and admin actions appears only for types 1 to 3. For other
        // types it is hidden, and rl_micro and rl_set get no handlers.
        if (this.val$type == 1 || this.val$type == 2 || this.val$type == 3) {
            holder.setVisible(R.id.layout_ex);
            holder.setOnClickListener2(R.id.rl_micro, (v) -> micAction(val$uid, val$roomId, v));
            holder.setOnClickListener2(R.id.rl_set, (v) -> toggleWaitingState(holder, val$uid, val$roomId, v));
        } else {
            holder.setGone(R.id.layout_ex);
        }

        //游戏玩家管理
        if (this.this$0.isMaster() && ChatRoomPlayManager.voiceMapPaused
                && this.this$0.getPosByUid(this.val$uid) != 0 && this.val$fragment instanceof ChatRoomFragment) {

            // Reached only for a master, while ChatRoomPlayManager.voiceMapPaused is set, for a
            // user whose seat position is not 0, inside a ChatRoomFragment. The dead flag is read
            // once here and fixes both the label and the action of the button.
            boolean isDeadPlayer = ((ChatRoomFragment) this.val$fragment).isMicDead(this.this$0.getPosByUid(this.val$uid));
            holder.setVisible(R.id.layout_wolf);
            holder.setText2(R.id.tv_kill_save, isDeadPlayer ? "救活角色" : "杀死角色");
            holder.setOnClickListener2(R.id.tv_kill_save, (v) -> setMicState(val$roomId, val$uid, isDeadPlayer, v));
        } else {
            holder.setGone(R.id.layout_wolf);
        }
        // Both lookups run asynchronously. The profile callback fills the nickname and avatar
        // slots, and the member lookup fills duration[0], which the mute click reads.
        ApiClient.getUserInfoInRoom(this.val$params, new ChatRoomCommandSender$20$1(this, holder));

        List<String> accounts = new ArrayList<>();
        accounts.add(this.val$uid);
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(this.val$roomId, accounts)
                .setCallback(new ChatRoomCommandSender$20$2(this, holder));
    }
}
