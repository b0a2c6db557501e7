/*
 * Hosts a live voice chat room: it takes a RoomInfo from the launching intent, or from
 * ChatRoomPlayManager when none is passed, asks the play manager to enter the room, and on a
 * successful EventEnterRoom starts the RTC engine and builds a three-page ViewPager centred on the
 * chat page. EventBus events drive the rest: gift messages feed GiftManager and an on-screen
 * GiftAnimator, mic events queue the user onto a seat, and background events reload the room image
 * and tint. needsRefresh marks a switch to another room, so entry reloads fragments instead of
 * rebuilding them.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ChatRoomPagerAdapter2;
import com.zalterel.payplay.base.BaseChatRoomActivity;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.manager.BagManager;
import com.zalterel.payplay.manager.ChatRoomCommandSender;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.manager.GiftManager;
import com.zalterel.payplay.manager.GiftNotifyManager;
import com.zalterel.payplay.model.ChatRoomQueue;
import com.zalterel.payplay.model.CloseChatRoom;
import com.zalterel.payplay.model.EventDismissDialog;
import com.zalterel.payplay.model.EventEnterRoom;
import com.zalterel.payplay.model.EventGiftMsgCome;
import com.zalterel.payplay.model.EventPushToMic;
import com.zalterel.payplay.model.EventRefreshBg;
import com.zalterel.payplay.model.GiftBean;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.fragment.ChatRoomFragment;
import com.zalterel.payplay.ui.fragment.ChatRoomListAndFriendsFragment;
import com.zalterel.payplay.ui.fragment.ChatRoomListAndFriendsFragment1;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.util.DeviceInfo;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.ViewPagerFixed;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.view.giftAnimation.GiftAnimationListener;
import com.zalterel.payplay.view.giftAnimation.GiftAnimator;
import com.zalterel.payplay.viewmodel.ChatRoomMsgViewModel;
import com.zalterel.payplay.viewmodel.CommonCollectionViewModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomActivity extends BaseChatRoomActivity {
    @BindView(R.id.viewPager)
    ViewPagerFixed viewPager;
    @BindView(R.id.ll_gift_parent)
    LinearLayout giftParent;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    private ChatRoomFragment chatRoomFragment;

    private ChatRoomListAndFriendsFragment friendsFragment;
    private ChatRoomListAndFriendsFragment1 listFragment;
    private String pullUrl;
    /**
     * Role of the current user, copied from RoomInfo in initRoomInfo; public static, so it is read
     * without an instance and shared by every instance. A value of 1 reveals the first entry of
     * the type-2 menu.
     */
    public static int roleId;
    /**
     * Pager pages in order: room list at 0, chat at 1, friends at 2, filled in initFragments.
     */
    private Fragment[] pagerFragments = new Fragment[3];

    private RoomInfo roomInfo;
    private ChatRoomMsgViewModel msgViewModel;
    /**
     * Updated by the page-change listener; onBackPressed uses it to decide between returning to
     * the chat page and leaving.
     */
    private int currentPage = 0;
    /**
     * True only between an onNewIntent that switches rooms and the next successful EventEnterRoom.
     * While true, initData skips EventBus registration and the intent read, and onEnterRoom
     * reloads the existing fragments instead of creating new ones.
     */
    private boolean needsRefresh = false;
    private GiftAnimator giftAnimator;
    public String roomId;
    private boolean initialized;
    private int pendingValue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    /**
     * Finishes only when the room is invalid or a manager kicked the user; other kick-out reasons
     * leave the activity open.
     */
    private void onKickOut(ChatRoomKickOutEvent event) {
        if (event.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID
                || event.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
            finish();
        }
    }

    /**
     * Does nothing once the activity is finishing; the animator is created lazily, then reused,
     * but its layout, enabled flag and listener are set again on every call before the gift is
     * shown.
     */
    private void showGiftAnimation(GiftBean giftBean) {
        if (isFinishing()) {
            return;
        }

        if (giftAnimator == null) {
            giftAnimator = new GiftAnimator(this);
        }

        giftAnimator
                .setGiftLayout(giftParent, 3)
                .setAnimationEnabled(true)
                .setAnimationListener(new GiftAnimationListener());

        giftAnimator.showGift(giftBean);
    }

    /**
     * Builds a bottom sheet whose four reused rows change by type: 1 offers report and leave, 2
     * offers the close, order and leave handlers, 3 offers four report reasons. Row tv_1 dismisses
     * the sheet in every type.
     */
    public void showOrderMenu(int type) {
        new BaseDialog(this, R.layout.dialog_order_menu) {

            @Override
            public void bindView(ViewHolder holder) {
                TextView tv1 = (TextView) holder.findView(R.id.tv_5);
                TextView tv2 = (TextView) holder.findView(R.id.tv_4);
                TextView tv3 = (TextView) holder.findView(R.id.tv_3);
                TextView tv4 = (TextView) holder.findView(R.id.tv_2);
                if (type == 3) {
                    tv2.setVisibility(View.VISIBLE);
                    tv1.setVisibility(View.VISIBLE);
                    tv1.setText("广告欺诈");
                    tv2.setText("淫秽色情");
                    tv3.setText("骚扰谩骂");
                    tv4.setText("反动政治");
                    holder.setOnClickListener2(R.id.tv_5, view -> reportAdFraud(view));
                    holder.setOnClickListener2(R.id.tv_4, view -> reportVulgar(view));
                    holder.setOnClickListener2(R.id.tv_3, view -> reportHarassment(view));
                    holder.setOnClickListener2(R.id.tv_2, view -> reportPolitics(view));
                } else if (type == 2) {
                    // The order row is hidden for room type "39", the close row is shown only when
                    // roleId is 1, and tv_4 is always hidden, so its handler cannot be reached.
                    tv3.setVisibility(TextUtils.equals(roomInfo.getType(), "39") ? View.GONE : View.VISIBLE);
                    if (roleId == 1) {
                        tv1.setVisibility(View.VISIBLE);
                    } else {
                        tv1.setVisibility(View.GONE);
                    }
                    tv2.setVisibility(View.GONE);
                    tv1.setText("关闭房间");
                    tv2.setText("房间公告");
                    tv3.setText("发布派单");
                    tv4.setText("离开房间");
                    holder.setOnClickListener2(R.id.tv_5, view -> closeRoom(view));
                    holder.setOnClickListener2(R.id.tv_4, view -> dismissMenuOnly(view));
                    holder.setOnClickListener2(R.id.tv_3, view -> openMakeOrder(view));
                    holder.setOnClickListener2(R.id.tv_2, view -> leaveRoom(view));
                } else if (type == 1) {
                    tv3.setText("举报房间");
                    tv4.setText("离开房间");
                    holder.setOnClickListener2(R.id.tv_3, view -> showReportMenu(view));
                    holder.setOnClickListener2(R.id.tv_2, view -> exitRoom(view));
                }
                holder.setOnClickListener2(R.id.tv_1, view -> dismissMenu(view));
            }

            private void dismissMenu(View view) {
                dismiss();
            }

            private void exitRoom(View view) {
                // Leaves the room through the play manager before finishing, so audio stops with
                // the activity.
                ChatRoomPlayManager.getInstance().leaveRoom();
                dismiss();
                ChatRoomActivity.this.finish();
            }

            private void dismissMenuOnly(View view) {
                dismiss();
            }

            private void closeRoom(View view) {
                ToastUtil.showShortToast("关闭房间");
                // Sends the drop command for this room and dismisses; the activity itself stays
                // open.
                ChatRoomCommandSender.getInstance().dropQueue2(roomId);
                dismiss();
            }

            private void openMakeOrder(View view) {
                Intent intent = new Intent(ChatRoomActivity.this, MakeOrderActivity.class);
                intent.putExtra("roomId", roomId);
                ChatRoomActivity.this.startActivity(intent);
                dismiss();
            }

            private void showReportMenu(View view) {
                // Opens a fresh type-3 sheet before dismissing this one, so the report reasons
                // replace the current menu.
                showOrderMenu(3);
                dismiss();
            }

            private void leaveRoom(View view) {
                dismiss();
                ChatRoomPlayManager.getInstance().leaveRoom();
                ChatRoomActivity.this.finish();
            }

            private void reportAdFraud(View view) {
                reportRoom("广告欺诈");
                dismiss();
            }

            private void reportVulgar(View view) {
                reportRoom("淫秽色情");
                dismiss();
            }

            private void reportHarassment(View view) {
                reportRoom("骚扰谩骂");
                dismiss();
            }

            private void reportPolitics(View view) {
                reportRoom("反动政治");
                dismiss();
            }
        }.showAtBottom()
                .setDimAmount(0.2)
                .setFullWidth()
                .show();
    }

    /**
     * Builds a seat entry from the logged-in user's profile plus the current roleId and room, then
     * sends it through updateQueue. Requires the user bean and its getToushi() result to be
     * non-null.
     */
    private void queueToMic(int position) {
        UserBean userBean = APP.getInstance().getUserBean();
        ChatRoomQueue queue = new ChatRoomQueue();
        queue.setAge(userBean.getAge());
        queue.setAvatar(userBean.getAvatar());
        queue.setGenderId(userBean.getGenderId());
        queue.setNickname(userBean.getNickname());
        // The role is sent as text, e.g. roleId 1 becomes "1".
        queue.setPermission(roleId + "");
        queue.setUid(userBean.getUid());
        queue.setRoomid(roomId);
        queue.setPos(position);
        queue.setSvga(userBean.getToushi().getSvga());
        ChatRoomCommandSender.getInstance().updateQueue(roomId, queue);
    }

    /**
     * Sends a report for this room with the chosen reason and an empty remark; needs msgViewModel,
     * which initRoomInfo sets and finish clears.
     */
    private void reportRoom(String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("accusation", reason);
        params.put("remark", "");
        msgViewModel.reportRoom(params);
    }

    private void updateRoomStatus(String status) {
        CommonCollectionViewModel mainViewModel = ViewModelProviders.of(this).get(CommonCollectionViewModel.class);
        Map<String, String> params = new HashMap<>();
        params.put("soleid", roomId);
        params.put("type", "2");
        params.put("status", status);
        mainViewModel.submitCollection(params);
    }

    /**
     * true registers and false unregisters the same observer instance; initFragments registers it
     * and onDestroy removes it.
     */
    private void observeKickOut(boolean observe) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, observe);
    }

    //踢出聊天室通知
    Observer<ChatRoomKickOutEvent> kickOutObserver = (Observer<ChatRoomKickOutEvent>) chatRoomKickOutEvent -> {
        onKickOut(chatRoomKickOutEvent);
    };

    /**
     * With no room it shows an error, leaves the room and finishes; otherwise it copies role, room
     * id and pull URL into fields. Runs before fragments are built and again after a room switch
     * in onNewIntent.
     */
    private void initRoomInfo() {
        if (this.roomInfo == null) {
            ToastUtil.showShortToast("进入聊天室发生错误，请重试");
            ChatRoomPlayManager.getInstance().leaveRoom();
            finish();
            return;
        }
        roleId = roomInfo.getRoleId();
        roomId = roomInfo.getRoomId();
        pullUrl = roomInfo.getRtmpPullUrl();
        msgViewModel = ChatRoomMsgViewModel.getInstance(APP.getInstance());
    }

    private void startPlayer() {
        // Called only after a successful EventEnterRoom, so the engine starts once the room has
        // been entered.
        ChatRoomPlayManager.getInstance().initRtcEngine();
    }

    /**
     * Cannot be dismissed by an outside touch, so the user must pick one of the two buttons.
     */
    public void showPermissionDialog(Context ctx) {
        new BaseDialog(ctx, R.layout.dialog_permission) {
            @Override
            public void bindView(ViewHolder holder) {
                holder.setOnClickListener2(R.id.tv_confirm, view -> openOverlaySettings(view));
                holder.setOnClickListener2(R.id.tv_think, view -> onCancelPermission(view));
            }

            private void onCancelPermission(View view) {
                //用户选择取消权限
                ChatRoomPlayManager.getInstance().leaveRoom();
                dismiss();
                ChatRoomActivity.this.finish();
            }

            // Opens the system overlay-permission page for this package without finishing; the
            // user comes back to the room and must press back again.
            private void openOverlaySettings(View view) {
                //跳转悬浮窗设置页面
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + ChatRoomActivity.this.getPackageName()));
                ChatRoomActivity.this.startActivity(intent);
                dismiss();

            }
        }.setCanceledOnTouchOutside(false)
                .setDefaultWidth(ctx)
                .setDimAmount(0.3)
                .show();
    }

    /**
     * Needs a valid roomInfo; initRoomInfo finishes the activity otherwise.
     */
    private void initFragments() {
        initRoomInfo();
        chatRoomFragment = new ChatRoomFragment();
        friendsFragment = new ChatRoomListAndFriendsFragment();
        listFragment = new ChatRoomListAndFriendsFragment1();
        chatRoomFragment.setRoomInfo(roomInfo);
        // needsRefresh is read here before being cleared further down, so a rebuild passes the
        // current flag to both fragments.
        chatRoomFragment.setActive(needsRefresh);
        friendsFragment.setRoomInfo(roomInfo);
        friendsFragment.setInputEnabled(needsRefresh);
        listFragment.setRoomInfo(roomInfo);
        pagerFragments[0] = listFragment;
        pagerFragments[1] = chatRoomFragment;
        pagerFragments[2] = friendsFragment;

        ChatRoomPagerAdapter2 adapter =
                new ChatRoomPagerAdapter2(getSupportFragmentManager(), pagerFragments);
        viewPager.setAdapter(adapter);
        // The listener is added after this call, so it never reports this selection; currentPage
        // is therefore set by hand.
        viewPager.setCurrentItem(1);
        currentPage = 1;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }
        });
        // The kick-out observer is registered only once the room is entered and the pages exist.
        observeKickOut(true);
        needsRefresh = false;
        // Closes the loading dialog that initData opened.
        LoadingDialogManager.getInstance().dismiss();
    }


    /**
     * The null check covers calls made while the view is not bound, either before binding or after
     * unbind clears the field.
     */
    public void setPagingEnabled(boolean enabled) {
        if (viewPager != null) {
            viewPager.setPagingEnabled(enabled);
        }
    }
    @Override
    protected void initData() {
        // A launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT is closed at once, before EventBus
        // registration, room entry or the background load.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // First run only: shows the loading dialog, registers for events and reads the "roomInfo"
        // extra.
        if (!needsRefresh) {
            LoadingDialogManager.getInstance().show(this, "正在初始化");
            EventBus.getDefault().register(this);
            roomInfo = (RoomInfo) getIntent().getSerializableExtra("roomInfo");
        }
        // Without a passed room it reuses the play manager's current room and builds the pages
        // directly with no new entry; with one it hands the room to the manager and enters, and
        // the pages are built later in onEnterRoom.
        if (roomInfo == null) {
            roomInfo = ChatRoomPlayManager.getInstance().roomInfo;
            // onRefreshBg returns early when the manager holds no room.
            ChatRoomActivity.this.onRefreshBg(new EventRefreshBg(1));
            initFragments();
        } else {
            ChatRoomPlayManager.getInstance().roomInfo = roomInfo;
            ChatRoomPlayManager.getInstance().enterChatRoom();
            ChatRoomActivity.this.onRefreshBg(new EventRefreshBg(1));
        }
        // Chat notifications stay off while the room is open; onDestroy turns them back on.
        NIMClient.toggleNotification(false);
    }

    @Override
    public void finish() {
        msgViewModel = null;
        super.finish();
    }

    /**
     * Off the chat page, back only returns to page 1. On it, nothing happens while voiceMapPaused
     * is set; otherwise, with overlay permission, the activity finishes if a floating window is
     * already shown, or else shows one, which also finishes.
     */
    @Override
    public void onBackPressed() {
        if (currentPage != 1) {
            viewPager.setCurrentItem(1);
        } else {
            if (ChatRoomPlayManager.voiceMapPaused) {
                return;
            }
            if (DeviceInfo.canDrawOverlays(this)) {
                if (ChatRoomPlayManager.floatWindowShown) {
                    finish();
                } else {
                    showFloatWindow();
                }
            } else {
                // On API 23 and up a missing overlay permission opens the request dialog instead
                // of leaving.
                if (Build.VERSION.SDK_INT >= 23) {//6.0才用动态权限
                    showPermissionDialog(this);
                    return;
                }
                //上面的逻辑只针对6.0及以上版本，以下版本直接开启聊天室悬浮窗
                if (ChatRoomPlayManager.floatWindowShown) {
                    finish();
                } else {
                    showFloatWindow();
                }
            }

        }
    }

    /**
     * Shows the floating window only when none exists or the existing one is hidden; a failure is
     * printed and the activity still finishes.
     */
    private void showFloatWindow() {
        if (com.yhao.floatwindow.FloatWindow.get() == null
                || (com.yhao.floatwindow.FloatWindow.get() != null && !com.yhao.floatwindow.FloatWindow.get().isShowing())) {
            try {
                ChatRoomCommandSender.getInstance().showFloatWindow(APP.getInstance(),roomInfo.getAvatar());
                ChatRoomPlayManager.floatWindowShown = true;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        finish();
    }

    /**
     * Resets the shared gift queues and play flags so the next room starts empty and idle, and
     * removes the observer and EventBus subscription registered earlier.
     */
    @Override
    protected void onDestroy() {
        ChatRoomPlayManager.speaking = false;
        observeKickOut(false);
        EventBus.getDefault().unregister(this);
        GiftManager.getInstance().animationQueue.clear();
        GiftNotifyManager.getInstance().playQueue.clear();
        GiftNotifyManager.getInstance().isPlaying = false;
        GiftNotifyManager.getInstance().isBigPlaying = false;
        GiftManager.getInstance().animating = false;
        BagManager.instance.cancelTimer();
        NIMClient.toggleNotification(true);
        chatRoomFragment = null;
        friendsFragment = null;
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    /**
     * Each press moves playbackVolume by 20, e.g. 100 becomes 120 on volume up, then applies it;
     * the key is still passed to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                ChatRoomPlayManager.getInstance().playbackVolume += 20;
                ChatRoomPlayManager.getInstance().applyPlaybackVolume();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                ChatRoomPlayManager.getInstance().playbackVolume -= 20;
                ChatRoomPlayManager.getInstance().applyPlaybackVolume();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The new intent is not read. Only when the play manager now holds a different room id does
     * this adopt that room; needsRefresh is set before entering so the resulting EventEnterRoom
     * reloads the fragments instead of rebuilding them.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (roomInfo != null && ChatRoomPlayManager.getInstance().roomInfo != null &&
                !roomInfo.getRoomId().equals(ChatRoomPlayManager.getInstance().roomInfo.getRoomId())) {
            needsRefresh = true;
            roomInfo = ChatRoomPlayManager.getInstance().roomInfo;
            ChatRoomPlayManager.getInstance().enterChatRoom();
            initRoomInfo();
            EventBus.getDefault().post(new EventDismissDialog());
        }
        LogUtils.log("xxxx", "onNewIntent");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset to false in onDestroy.
        ChatRoomPlayManager.speaking = true;
    }

    @Subscribe
    public void onCloseChatRoom(CloseChatRoom chatRoom) {
        if (chatRoom.getStatus() == -1) {
            finish();
        }
    }

    /**
     * Code 1 means success: the engine starts, then the pages are built on first entry or reloaded
     * after a room switch. On failure the activity closes only if it has no room at all.
     */
    @Subscribe
    public void onEnterRoom(EventEnterRoom enterRoom) {
        if (enterRoom.getCode() == 1) {
            startPlayer();
            if(!needsRefresh){
                initFragments();
            }else{
                if(chatRoomFragment!=null) chatRoomFragment.initRoomInfo();
                if(friendsFragment!=null) friendsFragment.loadRoomInfo();
            }
            needsRefresh = false;
        } else {
            if (roomInfo == null) {
                ToastUtil.showShortToast("进入聊天室发生错误，请重试");
                ChatRoomPlayManager.getInstance().leaveRoom();
                finish();
            }
        }
    }

    /**
     * Runs on the main thread and handles two inputs: a ready GiftBean, and a custom message whose
     * remote extension carries command 1 with an "info" map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftMsg(EventGiftMsgCome msgCome) {
        ChatRoomMessage chatRoomMessage = msgCome.getMessage();
        GiftBean giftBean = msgCome.getGiftBean();
        if (giftBean != null) {
            GiftManager.getInstance().enqueueGiftSvga(this, giftBean);
            showGiftAnimation(giftBean);
        }
        if (chatRoomMessage != null && chatRoomMessage.getMsgType() == MsgTypeEnum.custom) {
            //判断解析哪些消息
            Map<String, Object> extension = chatRoomMessage.getRemoteExtension();
            // A missing extension or a non-Integer command drops the message silently.
            if (extension == null || !(extension.get("command") instanceof Integer)) {
                return;
            }
            int command = (Integer) extension.get("command");
            if (1 == command) {
                Object infoObj = extension.get("info");
                if (!(infoObj instanceof Map)) {
                    return;
                }
                Map<?, ?> info = (Map<?, ?>) infoObj;
                int number;
                try {
                    // "number" must be a numeric string: "3" gives 3, but an Integer 3 makes
                    // stringValue return null and parseInt(null) throws, so the message is
                    // dropped.
                    number = Integer.parseInt(stringValue(info, "number"));
                } catch (NumberFormatException e) {
                    return;
                }
                GiftBean gb = new GiftBean();
                String from = stringValue(info, "fromname");
                String to = stringValue(info, "toname");
                gb.setName(stringValue(info, "productName"));
                // The product name serves as both name and id.
                gb.setId(stringValue(info, "productName"));
                gb.setUrl(stringValue(info, "giftIcon"));
                gb.setSvga(stringValue(info, "giftSvga"));
                gb.setNum(number);
                gb.setFromName(from);
                gb.setToName(to);
                gb.setFromUid(stringValue(info, "fromuid"));
                gb.setToUid(stringValue(info, "touid"));
                gb.setFromAvatar(stringValue(info, "fromAvatar"));
                gb.setToAvatar(stringValue(info, "toAvatar"));
                // Uses the first activity held by APP as the context, not this activity.
                GiftManager.getInstance().enqueueGiftSvga((Context) APP.getInstance().getActivities().get(0), gb);
                showGiftAnimation(gb);
            }
        }
    }


    /**
     * Returns the value only when it is a String; a missing key or any other type yields null.
     */
    private static String stringValue(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : null;
    }

    @Subscribe
    public void onPushToMic(EventPushToMic eventPushToMic) {
        // -1 queues onto seat 0, -2 calls setClientRole(false) instead of queueing, and any other
        // value is taken as the seat.
        if (eventPushToMic.getPos() == -1) {
            queueToMic(0);
        } else if (eventPushToMic.getPos() == -2) {
            ChatRoomPlayManager.getInstance().setClientRole(false);
        } else {
            queueToMic(eventPushToMic.getPos());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshBg(EventRefreshBg refreshBg) {
        String color;
        if (ChatRoomPlayManager.getInstance().roomInfo == null) return;
        if (refreshBg.getType() == 1) {
            if (!TextUtils.isEmpty(ChatRoomPlayManager.getInstance().roomInfo.getBackground()) &&
                    !TextUtils.isEmpty(ChatRoomPlayManager.getInstance().roomInfo.getRgb())) {
                Glide.with(this).load(ChatRoomPlayManager.getInstance().roomInfo.getBackground())
                        .apply(ImageOptions.chatRoomBackgroundOptions(this))
                        .into(ivBg);
                color = "#cc" + ChatRoomPlayManager.getInstance().roomInfo.getRgb();
            } else {
                Glide.with(this)
                        .load(Integer.valueOf(R.mipmap.ic_chat_room_bg))
                        .apply(ImageOptions.chatRoomBackgroundOptions(this))
                        .into(ivBg);
                color = "#cc00183e";
            }

            ChatRoomPlayManager.roomBgColor = Color.parseColor(color);
        }
    }
}
