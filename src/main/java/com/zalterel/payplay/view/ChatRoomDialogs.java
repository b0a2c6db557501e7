/*
 * Shows two dialogs from one shared enum singleton: a profile card for another user in a chat
 * room, and a bottom sheet for picking a room tag. show() stores both room infos in the
 * singleton's fields and then builds the card. The card's buttons start a kick vote, open the
 * report screen, send a friend request after a server limit check, open the gift dialog, or just
 * close. voteKick and addFriend3 read otherInfo when a button is tapped, so they use whatever the
 * latest show() call stored. showTagDialog keeps no fields and returns its choice through
 * TagConfirmListener.
 */
package com.zalterel.payplay.view;

import android.content.Context;
import com.bumptech.glide.Glide;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.RoomTagAdapter;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.manager.ChatRoomCommandSender;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.manager.GiftManager;
import com.zalterel.payplay.model.AddFriendsMsg;
import com.zalterel.payplay.model.ChannelMsg;
import com.zalterel.payplay.model.FreeRoomInfo;
import com.zalterel.payplay.model.RoomTag;
import com.zalterel.payplay.model.VoteBean;
import com.zalterel.payplay.ui.activity.ReportActivity;
import com.zalterel.payplay.ui.activity.VipActivity;
import com.zalterel.payplay.util.AnimationHelper;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.RoomConstants;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.shape.ShapeBuilder;
import com.zalterel.payplay.view.shape.SelectorBuilder;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * INSTANCE is the enum's only constant, so mInfo and otherInfo are shared by every caller and
 * every open card.
 */
public enum ChatRoomDialogs {

    INSTANCE;

    /**
     * Set from show()'s roomInfo argument. buildChannelMsg reads the sender's gender, position,
     * role and level from it, and voteKick takes the room id for the kick message from it.
     */
    private FreeRoomInfo mInfo;
    /**
     * The user the card describes; voteKick and addFriend3 take the target uid from it.
     */
    private FreeRoomInfo otherInfo;

    /**
     * Both fields are assigned before the dialog is built, because the click handlers run later
     * and read them. They see this call's values unless another show() replaces them first. The
     * card ignores outside touches, uses the default width and dims the screen by 0.3.
     */
    public void show(Context context, FreeRoomInfo roomInfo, FreeRoomInfo info1) {
        this.mInfo = roomInfo;
        this.otherInfo = info1;

        new BaseDialog(context, R.layout.dialog_chat_room) {
            @Override
            public void bindView(ViewHolder viewHolder) {
                ImageView img_dialog_bg   = (ImageView) viewHolder.findView(R.id.img_dialog_bg);
                TextView  tv_dialog_name  = (TextView) viewHolder.findView(R.id.tv_dialog_name);
                ImageView img_dialog_hdr  = (ImageView) viewHolder.findView(R.id.img_dialog_header);
                ImageView img_dialog_lvl  = (ImageView) viewHolder.findView(R.id.img_dialog_grade);
                TextView  tv_kick         = (TextView) viewHolder.findView(R.id.tv_kick);
                ImageView img_close       = (ImageView) viewHolder.findView(R.id.img_close);
                ImageView img_add         = (ImageView) viewHolder.findView(R.id.img_add);
                ImageView img_gift        = (ImageView) viewHolder.findView(R.id.img_gift);
                ImageView img_report      = (ImageView) viewHolder.findView(R.id.img_report);

                tv_dialog_name.setText(info1.getRole().getTitle());
                Glide.with(context).load(info1.getRole().getAvatar()).into(img_dialog_hdr);
                Glide.with(context).load(info1.getUserlevelLogo()).into(img_dialog_lvl);
                // The background depends only on whether the gender id equals "1": that value
                // gives the blue image and any other gives the red one. getGenderId() must not
                // return null here.
                if (info1.getGenderId().equals("1")) {
                    Glide.with(context).load(Integer.valueOf(R.mipmap.chat_room_dialog_bluebg)).into(img_dialog_bg);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.mipmap.chat_room_dialog_redbg)).into(img_dialog_bg);
                }
                // The kick button gets a state selector: a 32-radius shape filled with the 10
                // percent black colour normally and the 20 percent one while pressed.
                ShapeBuilder normal = ShapeBuilder.newBuilder()
                        .setShape(0).setCornerRadius(32.0F).setSolidColor(context.getResources().getColor(R.color.text_bg_black_percent10));
                ShapeBuilder pressed = ShapeBuilder.newBuilder()
                        .setShape(0).setCornerRadius(32.0F).setSolidColor(context.getResources().getColor(R.color.text_bg_black_percent20));
                SelectorBuilder.create(normal.build())
                        .addState(pressed.build(), android.R.attr.state_pressed)
                        .applyTo(tv_kick);

                AnimationHelper.scaleInQuick(viewHolder.getView());
                // Each action button runs its action and then closes the card. The network calls
                // started by voteKick and addFriend3 finish after the card is gone, and their
                // callbacks do not touch the card's views.
                tv_kick.setOnClickListener((v)->{
                    voteKick(context);
                    dismiss();
                });
                img_report.setOnClickListener((v)->{
                    // ReportActivity receives the other user's uid under the extra key otherId.
                    Intent intent1=new Intent(context, ReportActivity.class);
                    intent1.putExtra("otherId",info1.getUid());
                    context.startActivity(intent1);
                    dismiss();
                });
                img_add.setOnClickListener((v)->{
                    addFriend3(context);
                    dismiss();
                });
                img_gift.setOnClickListener((view -> {
                    // The gift dialog gets the other user's uid, title and avatar, the room id of
                    // roomInfo, and the fixed value 1.
                    GiftManager.getInstance().showSendGiftDialog(context,
                            info1.getUid(), info1.getRole().getTitle(), info1.getRole().getAvatar(),
                            roomInfo.getRoomId(),
                            1);
                    dismiss();
                }));
                img_close.setOnClickListener((v)-> dismiss());

            }
        }.setCanceledOnTouchOutside(false).setDefaultWidth(context).setDimAmount(0.3).show();
    }

    /**
     * Posts a vote with type "1" against otherInfo in otherInfo's room. The target and mInfo's
     * room id are copied into finals before the request, so a show() made while the request is in
     * flight cannot change whom the kick message names.
     */
    private void voteKick(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        map.put("otheruid", otherInfo.getUid());
        map.put("roomId", otherInfo.getRoomId());
        map.put("type", "1");
        final FreeRoomInfo kickInfo = otherInfo;
        final String kickRoomId = mInfo.getRoomId();

        ApiClient.amVote(map, new ResultCallback<VoteBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtil.showShortToast(errMsg);
            }

            @Override
            public void onSuccess(VoteBean municipalityVoteResultBean) {
                // The kick message is sent only when the returned count is exactly 3, so a count
                // of 2 or 4 sends nothing. A failed vote only toasts the server message.
                if (municipalityVoteResultBean.getNumber() == 3) {//赞够 3 个
                    ChatRoomCommandSender.getInstance().sendKickMessage(kickRoomId, kickInfo.getUid(), kickInfo.getRole().getTitle());
                }
            }
        });
    }

    /**
     * Works in two steps: the server's limitAddFriend check must succeed before the NIM friend
     * request is sent. On failure the server message is toasted, and a tips dialog is shown whose
     * action opens VipActivity. isAllow records the outcome of the latest check.
     */
    private void addFriend3(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        // The uid is read before the async call, so a later show() cannot change who receives the
        // request.
        final String friendUid = otherInfo.getUid();
        map.put("otheruid", friendUid);
        map.put("from", "1");

        ApiClient.limitAddFriend(map, new ResultCallback<String>() {

            @Override
            public void onError(int errCode, String errMsg) {
                isAllow = false;
                ToastUtil.showShortToast(errMsg);
                DialogManager2.show().showTipsDialog(context, () -> {
                    context.startActivity(new Intent(context, VipActivity.class));
                });
            }

            @Override
            public void onSuccess(String s) {
                isAllow = true;

                AddFriendsMsg msg = new AddFriendsMsg();
                // A null or non-numeric age leaves the age unset, and the friend request is
                // still sent.
                try {
                    msg.setAge(Integer.parseInt(APP.getInstance().getUserBean().getAge()));
                } catch (NumberFormatException ignored) {
                }
                msg.setAvatar(APP.getInstance().getUserBean().getAvatar());
                msg.setGender(APP.getInstance().getUserBean().getGenderId());
                msg.setName(APP.getInstance().getUserBean().getNickname());

                // The profile is sent as JSON in the verify message, and VERIFY_REQUEST needs the
                // other user to accept. Success and failure each show a toast.
                NIMClient.getService(FriendService.class)
                        .addFriend(new AddFriendData(friendUid, VerifyType.VERIFY_REQUEST, JSON.toJSONString(msg)))
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                ToastUtil.showShortToast("发送成功");
                            }

                            @Override
                            public void onFailed(int i) {
                                ToastUtil.showShortToast("发送失败");
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                ToastUtil.showShortToast("发送失败");
                            }
                        });
            }
        });
    }

    /**
     * Builds a channel message of type i addressed to toUid. The sender is described by the
     * current uid plus gender, seat position, role fields and user level taken from mInfo, so
     * show() must have set mInfo first.
     */
    private ChannelMsg buildChannelMsg(int i, String toUid) {
        ChannelMsg msg = new ChannelMsg();
        ChannelMsg.DataBean bean = new ChannelMsg.DataBean();
        msg.setType(i);
        bean.setFromUid(APP.getInstance().getUid());
        bean.setToUid(toUid);
        bean.setGender(mInfo.getGenderId());
        bean.setPosition(mInfo.getPos());
        bean.setRole(new ChannelMsg.DataBean.RoleBean(
                mInfo.getRole().getAvatar(), mInfo.getRole().getPlayer(),
                mInfo.getRole().getRoleId(), mInfo.getRole().getTitle()
        ));
        bean.setUserLevel(mInfo.getUserlevel());
        msg.setData(bean);
        return msg;
    }

    /**
     * Set to false by a failed limit check and to true by a passed one in addFriend3; it stays
     * false until the first check returns.
     */
    private boolean isAllow;

    /**
     * Shows a full-width bottom sheet that lists RoomConstants.TAG_NAMES in a four-column grid
     * with 10 dp spacing, with the entry at selectPosition pre-marked. Only the confirm button
     * calls confirmListener, so a sheet closed any other way reports nothing.
     */
    public void showTagDialog(Context context, int selectPosition, TagConfirmListener confirmListener) {
        new BaseDialog(context, R.layout.dialog_tag_change_voice) {
            @Override
            public void bindView(ViewHolder viewHolder) {

                // This is a mutable holder because the lambdas can only capture effectively final
                // locals. It starts at selectPosition and changes only on a tap, so confirming
                // without a tap passes selectPosition back.
                AtomicInteger position = new AtomicInteger(selectPosition);
                RecyclerView mRecyclerView = (RecyclerView) viewHolder.findView(R.id.rv);
                List<RoomTag> mRoomTagList = new ArrayList<>();
                // One RoomTag is made per name, in array order, so a list index equals a tag
                // index. A selectPosition outside the array marks nothing, but confirm still
                // returns it if no tag is tapped.
                for (int i = 0; i < RoomConstants.TAG_NAMES.length; i++) {
                    RoomTag mRoomTag = new RoomTag();
                    mRoomTag.setName(RoomConstants.TAG_NAMES[i]);
                    if (selectPosition == i) {
                        mRoomTag.setSelect(true);
                    }
                    mRoomTagList.add(mRoomTag);
                }
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                mRecyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(context, 10), true));
                RoomTagAdapter adapter = new RoomTagAdapter(R.layout.item_tag_voice, mRoomTagList);
                mRecyclerView.setAdapter(adapter);

                // A tap marks only the tapped tag and records its index. Example: with
                // selectPosition 2 and a tap on index 5, tag 2 is cleared, tag 5 is marked and
                // confirm passes 5. The grid is redrawn after each item's update.
                adapter.setOnItemClickListener((quickAdapter, view, position1) -> {
                    for (int i = 0; i < mRoomTagList.size(); i++) {
                        if (i == position1) {
                            position.set(position1);
                            mRoomTagList.get(position1).setSelect(true);
                        } else {
                            mRoomTagList.get(i).setSelect(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

                viewHolder.setOnClickListener2(R.id.tv_confirm, v -> {
                    confirmListener.onConfirm(position.get());
                    dismiss();
                });
            }
        }.showAtBottom().setDimAmount(0.2).setFullWidth().show();
    }

    /**
     * Receives the index into RoomConstants.TAG_NAMES that was selected when confirm was tapped.
     */
    public interface TagConfirmListener {
        void onConfirm(int position);
    }
}
