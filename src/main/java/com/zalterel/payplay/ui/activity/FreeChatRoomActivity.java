/*
 * Runs a seven-seat voice room. `initView` asks the server for this user's room and seat through
 * `loadCurrentRoom`. On success it sets up the room views, starts Agora voice and enters the
 * NetEase chat room. Chat messages go through `onReceiveMessage` and `handleRoomMessage` into a
 * `ChatRoomMsgViewModel`, whose observer prepends them to `msgList`. Agora callbacks, moved onto
 * the UI thread, fill seats through `bindSeat`, clear them and toggle speaking icons;
 * `seatInfoMap` (uid to seat) is the state these parts share. `leaveRoom` tears everything down,
 * and `checkRoomState` then either reloads a new room when `isSwitching` is set or finishes the
 * activity.
 */
package com.zalterel.payplay.ui.activity;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.avchatkit.AVChatProfile;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.RoomMsgAdapter;
import com.zalterel.payplay.base.BaseChatRoomActivity;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.helper.KeyboardHeightHelper;
import com.zalterel.payplay.manager.ChatRoomCommandSender;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.manager.DigManager;
import com.zalterel.payplay.manager.GiftManager;
import com.zalterel.payplay.model.ChatRoomExtra;
import com.zalterel.payplay.model.DigResultBean;
import com.zalterel.payplay.model.EventAnimation;
import com.zalterel.payplay.model.EventDigGiftInFreeChatRoom;
import com.zalterel.payplay.model.FreeRoomInfo;
import com.zalterel.payplay.model.GiftBean;
import com.zalterel.payplay.model.GiftSendBean;
import com.zalterel.payplay.model.RoomListMsg;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.netease.TextMessageFactory;
import com.zalterel.payplay.util.AnimationHelper;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.KeyboardUtils;
import com.zalterel.payplay.util.RoomConstants;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.ChatRoomDialogs;
import com.zalterel.payplay.view.CircleProgressView1;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.TextEditTextView;
import com.zalterel.payplay.view.shape.ShapeBuilder;
import com.zalterel.payplay.view.wheelview.common.ScreenUtil2;
import com.zalterel.payplay.viewmodel.ChatRoomMsgViewModel;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Each seat is a parallel set of views (avatar, name, grade, speak icon, location tag, container
 * layout) addressed by a 1-based position from 1 to 7; every switch over position ignores any
 * other value.
 */
public class FreeChatRoomActivity extends BaseChatRoomActivity {

    /**
     * Request code passed to `checkPermission` from `initRoomViews`, matched again in
     * `onRequestPermissionsResult` to resume or abort voice setup.
     */
    private static final int REQUEST_RECORD_AUDIO = 22;

    /**
     * This user's uid. It is the server request parameter, the Agora uid through
     * `Integer.parseInt` (so it must be numeric), and the `seatInfoMap` key used when Agora
     * reports the local speaker as uid 0.
     */
    private String selfUid;
    /**
     * This user's own seat assignment from `enterAmRoom`. It stays null until `loadCurrentRoom`
     * succeeds, and `getUserExtension`, `enterChatRoom`, `bindSeat` and `sendText` dereference it
     * without a check.
     */
    private FreeRoomInfo roomInfo;
    private Context context;

    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.img6)
    ImageView img6;
    @BindView(R.id.img7)
    ImageView img7;
    @BindView(R.id.iv_wait_bg)
    ImageView ivWaitBg;
    @BindView(R.id.iv_ball)
    ImageView ivBall;
    @BindView(R.id.iv_people)
    ImageView ivPeople;
    @BindView(R.id.waiting_layout)
    View waitingLayout;
    @BindView(R.id.img_chat_bg)
    ImageView imgBg;
    @BindView(R.id.iv_dig)
    ImageView ivDig;
    @BindView(R.id.img_switch)
    ImageView imgSwitch;
    @BindView(R.id.progress_view)
    CircleProgressView1 progressView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.img_micro)
    ImageView imgMicro;
    @BindView(R.id.layout1)
    View layout1;
    @BindView(R.id.layout2)
    View layout2;

    @BindView(R.id.layout3)
    View layout3;
    @BindView(R.id.layout4)
    View layout4;

    @BindView(R.id.layout5)
    View layout5;
    @BindView(R.id.layout6)
    View layout6;
    @BindView(R.id.layout7)
    View layout7;
    /**
     * Occupied seats keyed by uid string. `bindSeat` fills it, `onUserLeft` removes one entry, and
     * `onRejoin` clears it; gift animations, volume icons, kick handling and user dialogs all look
     * seats up here.
     */
    private Map<String, FreeRoomInfo> seatInfoMap = new HashMap<>();
    private RtcEngine rtcEngine;

    @BindColor(R.color.text_bg_black_percent40)
    int textBgColor;

    @BindColor(R.color.text_bg_black_percent20)
    int textBgColor1;
    @BindColor(R.color.text_bg_blue)
    int textBgBlue;
    @BindColor(R.color.msg_bg_white)
    int textMsgBg;
    @BindColor(R.color.msg_bg_red)
    int textBgRed;
    @BindColor(R.color.btn_red_dark)
    int redDark;
    @BindColor(R.color.btn_red_light)
    int redLight;
    @BindColor(R.color.btn_blue_dark)
    int blueDark;
    @BindColor(R.color.btn_blue_light)
    int blueLight;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.tv_name4)
    TextView tvName4;
    @BindView(R.id.tv_name5)
    TextView tvName5;
    @BindView(R.id.tv_name6)
    TextView tvName6;
    @BindView(R.id.tv_name7)
    TextView tvName7;
    @BindView(R.id.img_grade1)
    ImageView imgGrade1;
    @BindView(R.id.img_grade2)
    ImageView imgGrade2;
    @BindView(R.id.img_grade3)
    ImageView imgGrade3;
    @BindView(R.id.img_grade4)
    ImageView imgGrade4;
    @BindView(R.id.img_grade5)
    ImageView imgGrade5;
    @BindView(R.id.img_grade6)
    ImageView imgGrade6;
    @BindView(R.id.img_grade7)
    ImageView imgGrade7;
    @BindView(R.id.img_speak1)
    ImageView imgSpeak1;
    @BindView(R.id.img_speak2)
    ImageView imgSpeak2;
    @BindView(R.id.img_speak3)
    ImageView imgSpeak3;
    @BindView(R.id.img_speak4)
    ImageView imgSpeak4;
    @BindView(R.id.img_speak5)
    ImageView imgSpeak5;
    @BindView(R.id.img_speak6)
    ImageView imgSpeak6;
    @BindView(R.id.img_speak7)
    ImageView imgSpeak7;
    @BindView(R.id.tv_location1)
    TextView tvLocation1;
    @BindView(R.id.tv_location2)
    TextView tvLocation2;
    @BindView(R.id.tv_location3)
    TextView tvLocation3;
    @BindView(R.id.tv_location4)
    TextView tvLocation4;
    @BindView(R.id.tv_location5)
    TextView tvLocation5;
    @BindView(R.id.tv_location6)
    TextView tvLocation6;
    @BindView(R.id.tv_location7)
    TextView tvLocation7;
    @BindView(R.id.input_layout)
    View inputView;
    @BindView(R.id.et_msg)
    TextEditTextView etMsg;

    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * Home coordinates of the seven seat layouts, index = position - 1, captured in
     * `onWindowFocusChanged`. Seats are slid away by animations and moved back from these values.
     */
    private PointF[] seatPositions = new PointF[7];
    /**
     * The 30-second timer started in `initRoomViews` that keeps the switch button hidden;
     * `leaveRoom` cancels it.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.img_header)
    ImageView imgHeader;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.main_layout)
    ConstraintLayout mainLayout;
    @BindView(R.id.rv_chat)
    RecyclerView recyclerView;
    private RoomMsgAdapter msgAdapter;
    /**
     * Backing list of the adapter with the newest message at index 0; `initRecycler` clears it and
     * `addRoomMsg` inserts into it.
     */
    private List<RoomListMsg> msgList;
    private LinearLayoutManager layoutManager;

    private ChatRoomMsgViewModel viewModel;
    /**
     * Created only once and observed on the view model's room list, so every message posted
     * through `viewModel.addRoomMsg` comes back to `addMessage` on the main thread.
     */
    private android.arch.lifecycle.Observer<RoomListMsg> roomMsgObserver;
    /**
     * Index of the chosen voice-change effect, handed back to the tag dialog so it opens with the
     * current choice selected.
     */
    private int tagPosition;

    /**
     * NetEase receive observer, built on the first successful chat room entry and reused on later
     * entries after a room switch.
     */
    private Observer<List<ChatRoomMessage>> chatRoomObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_chat_room;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // 记录各座位的初始位置
            for (int i = 0; i < 7; i++) {
                PointF pointF = new PointF();
                pointF.x = getSeatLayout(i + 1).getX();
                pointF.y = getSeatLayout(i + 1).getY();
                // The first captured value is kept. Later focus changes happen after seats may
                // have slid out, and reading `getX` then would store a displaced position as home.
                // For example, if seat 3 sits at x=500 while off screen, that value is ignored and
                // its first value stays.
                seatPositions[i] = seatPositions[i] != null ? seatPositions[i] : pointF;
            }
        }
    }


    @Override
    protected void initView() {
        context = this;
        msgList = new ArrayList<>();
        selfUid = APP.getInstance().getUid();
        EventBus.getDefault().register(this);
        showWaiting(true);
        loadCurrentRoom();
        initRecycler();
        etMsg.setOnKeyBoardHideListener((height, event) -> {
            onKeyBoardHide(height, event);
        });
        Glide.with(this)
                .load(R.mipmap.ic_dig_box)
                .into(ivDig);
        viewModel = ViewModelProviders.of(this).get(ChatRoomMsgViewModel.class);
        // Places the 55 dp input bar just above the soft keyboard by pinning it to the parent's
        // top and bottom (id 0) and setting the vertical bias. For example, with a 2000 px screen,
        // an 800 px keyboard and 24 dp = 72 px, bias = 1 - 872/2000 = 0.564, so the bar rises from
        // the bottom.
        KeyboardHeightHelper.register(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShow(int height) {
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(FreeChatRoomActivity.this, 55f)
                );
                layoutParams.topToTop = 0;
                layoutParams.bottomToBottom = 0;
                layoutParams.verticalBias = 1 - (((float) (height + DensityUtils.dp2px(FreeChatRoomActivity.this, 24f))) / screenHeight);
                inputView.setLayoutParams(layoutParams);
            }

            @Override
            public void onKeyboardHide(int height) {
                KeyboardUtils.hideKeyboard(etMsg);
                inputView.setVisibility(View.GONE);
            }
        });
        // The null check keeps one observer instance, so observing again does not register a
        // second copy.
        if (roomMsgObserver == null) {
            roomMsgObserver = roomListMsg -> {
                addMessage(roomListMsg);
            };
        }
        viewModel.getRoomList()
                .observe(this, roomMsgObserver);

    }

    public void enterChatRoom() {

        // 构造进入聊天室数据
        EnterChatRoomData data = new EnterChatRoomData(roomInfo.getRoomId());
        setEnterExtension(data);
        // 进入聊天室，成功后通知会回调
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 3).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                // Entry success is the point at which the waiting overlay is hidden, even if voice
                // has not joined yet.
                showWaiting(false);
                AVChatProfile.getInstance().setAVChatting(true);
                if (chatRoomObserver == null) {
                    chatRoomObserver = (Observer<List<ChatRoomMessage>>) messages -> {
                        for (int i = 0; i < messages.size(); ++i) {
                            //注意这里取值是从后往前取
                            onReceiveMessage(messages.get(messages.size() - 1 - i));
                        }
                    };
                } else {
                    // 注销旧的消息接收观察者
                    NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomObserver, false);
                }
                // 注册新消息接收观察者
                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomObserver, true);

            }

            @Override
            public void onFailed(int code) {
                ToastUtil.showShortToast("进入聊天室失败");
                isSwitching = false;
                leaveRoom();
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                Log.d("xxxx", String.valueOf(exception.getMessage()));
            }
        });
    }

    /**
     * 获取用户扩展字段，进入聊天室时用以标记用户身份。
     */
    @NonNull
    public Map<String, Object> getUserExtension() {
        UserBean userBean = APP.getInstance().getUserBean();
        Map<String, Object> extension = new HashMap<>();
        extension.put("uid", userBean.getUid());
        extension.put("nickname", roomInfo.getRole().getTitle());
        extension.put("genderId", String.valueOf(userBean.getGenderId()));
        return extension;
    }

    // 发送消息
    private void sendText(String text) {
        // 构造聊天室文本消息
        ChatRoomMessage chatRoomMessage = (ChatRoomMessage) TextMessageFactory.createTextMessage(roomInfo.getRoomId(), text, ChatRoomActivity.roleId);
        ChatRoomCommandSender.getInstance().sendMessage(chatRoomMessage);
        handleRoomMessage(chatRoomMessage);
        etMsg.setText("");
        KeyboardUtils.hideKeyboard(etMsg);
        inputView.setVisibility(View.GONE);
    }

    // 只处理文本、进入房间通知和自定义消息
    private void onReceiveMessage(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text
                || (message.getAttachment() instanceof ChatRoomNotificationAttachment
                ? ((ChatRoomNotificationAttachment) message.getAttachment()).getType() == NotificationType.ChatRoomMemberIn
                : message.getMsgType() == MsgTypeEnum.custom)) {
            handleRoomMessage(message);
        }
    }

    /**
     * Turns a chat room message into a `RoomListMsg` for the view model. Custom messages with
     * command 8 (dig result), 7 (gift) or 18 (vote kick) get their text built from the `info` map
     * of the remote extension. Every custom message with a remote extension must carry `command`
     * as an Integer, because the cast unboxes it. All paths except 18 then fall through to the
     * shared sender fields below.
     */
    private void handleRoomMessage(ChatRoomMessage message) {
        RoomListMsg model = new RoomListMsg();
        model.setItemType(0);
        if (message.getMsgType() == MsgTypeEnum.custom && message.getRemoteExtension() != null &&
                8 == (int) (message.getRemoteExtension().get("command"))) {
            Map<String, Object> extension = message.getRemoteExtension();
            Map<String, Object> field = (Map<String, Object>) extension.get("info");
            // The gift list is re-serialized to JSON and parsed into beans, turning the generic
            // map or list into typed objects. A null list drops the message.
            String jsonString = JSON.toJSONString(field.get("giftList"));
            List<DigResultBean> list = JSONArray.parseArray(jsonString, DigResultBean.class);
            if (list == null) return;
            StringBuilder builder = new StringBuilder();
            // Example: sender "A" with gifts X×1 and Y×3 gives the name prefix from
            // `gift_dig_name`, then one `gift_dig` segment per gift with "[X]", "x1 " and "[Y]",
            // "x3 ".
            builder.append(String.format(getResources().getString(R.string.gift_dig_name), field.get("fromname") + " "));
            for (DigResultBean bean : list) {
                builder.append(String.format(getResources().getString(R.string.gift_dig), "[" + bean.getTitle() + "]", "x" + bean.getNumber() + " "));
            }
            // Writing the text into the message as well keeps the later
            // `setContent(message.getContent())` step from replacing it with the original content.
            message.setContent(builder.toString());
            message.setRemoteExtension(extension);
            model.setContent(builder.toString());
            model.setCommond(8);
        } else if (message.getMsgType() == MsgTypeEnum.custom && message.getRemoteExtension() != null &&
                7 == (int) (message.getRemoteExtension().get("command"))) {
            Map<String, Object> extension = message.getRemoteExtension();
            extension.put("command", 7);
            Map<String, Object> field = (Map<String, Object>) extension.get("info");
            String jsonString = JSON.toJSONString(field.get("touid"));
            List<GiftSendBean> list = JSONArray.parseArray(jsonString, GiftSendBean.class);
            if (list == null) return;
            // Loops once per recipient in `touid`, queuing an SVGA and a flying icon for each. The
            // single `model` is overwritten on every pass, so only the last recipient's text is
            // added to the list.
            for (GiftSendBean bean : list) {
                GiftBean builder = new GiftBean();
                String fromUid = (String) field.get("fromuid");
                String toUid = bean.getUid();
                // Display names prefer the seat role titles of seated users and fall back to the
                // names carried in the message.
                String fromName = seatInfoMap.get(fromUid) == null ? (String) field.get("fromname") : seatInfoMap.get(fromUid).getRole().getTitle();
                String toName = seatInfoMap.get(toUid) == null ? bean.getName() : seatInfoMap.get(toUid).getRole().getTitle();
                builder.setName((String) field.get("productName"));
                builder.setId((String) field.get("productId"));
                builder.setUrl((String) field.get("giftIcon"));
                builder.setSvga((String) field.get("giftSvga"));
                builder.setNum((Integer) field.get("number"));
                builder.setFromName((String) field.get("fromname"));
                builder.setToName(bean.getName());
                builder.setFromUid(fromUid);
                builder.setToUid(bean.getUid());
                builder.setFromAvatar((String) field.get("fromAvatar"));
                builder.setToAvatar((String) field.get("toAvatar"));
                message.setRemoteExtension(extension);
                model.setContent(String.format(APP.getInstance().getResources().getString(R.string.gift_send), fromName, toName, field.get("productName"), "x" + field.get("number")));
                model.setCommond(7);
                GiftManager.getInstance().enqueueGiftSvga((Context) APP.getInstance().getActivities().get(0), builder);
                playGiftAnimation(builder);
            }
        } else if (message.getMsgType() == MsgTypeEnum.custom && message.getRemoteExtension() != null &&
                18 == (int) (message.getRemoteExtension().get("command"))) {
            Map<String, Object> extension = message.getRemoteExtension();
            Map<String, Object> field = (Map<String, Object>) extension.get("info");
            String nickName = (String) field.get("name");
            String uid = (String) field.get("uid");
            // A kick for a uid that has no seat here is dropped entirely, with no list entry.
            if (seatInfoMap.get(uid) == null) return;
            int pos = Objects.requireNonNull(seatInfoMap.get(uid)).getPos();
            message.setRemoteExtension(extension);
            model.setContent(nickName + "被投票踢出房间");
            model.setCommond(18);
            model.setItemType(3);

            // When this user is kicked, the own seat slides out at once. `leaveRoom` runs 1000 ms
            // later, with switching off, so checkRoomState finishes the activity.
            if (uid != null && uid.equals(roomInfo.getUid())) {
                ToastUtil.showShortToast("您已被投票踢出该房间！");
                updateSeat(SEAT_EXIT, roomInfo.getPos(), roomInfo.getPos());
                mainLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSwitching = false;
                        leaveRoom();
                    }
                }, 1000);

            } else {
                updateSeat(SEAT_EXIT, pos, pos);
            }
            // Kick notices use item type 3 and return here, so they skip the sender extension and
            // sender fields below.
            viewModel.addRoomMsg(model);
            return;
        }
        // The sender extension map is converted to `ChatRoomExtra` by a JSON round trip. Locally
        // created messages without a message extension use this user's own extension instead.
        model.setChatRoomExtra(JSON.parseObject(JSON.toJSONString(message.getChatRoomMessageExtension() != null ? message.getChatRoomMessageExtension().getSenderExtension() : getUserExtension()), ChatRoomExtra.class));
        model.setMessageType(message.getMsgType().getValue());
        if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
            model.setNotificationType(((ChatRoomNotificationAttachment) message.getAttachment()).getType().getValue());
        }
        if (!TextUtils.isEmpty(message.getContent())) {
            // 接收消息，获取文本内容
            model.setContent(message.getContent());
        }
        model.setFromName(message.getFromNick());
        if (message.getChatRoomMessageExtension() != null) {
            model.setFromAvatar(message.getChatRoomMessageExtension().getSenderAvatar());
        }
        model.setFromUid(message.getFromAccount());
        // Goes through the view model; the observer registered in `initView` brings it back to
        // `addMessage`.
        viewModel.addRoomMsg(model);
    }

    private void addMessage(RoomListMsg roomListMsg) {
        // `leaveRoom` posts null when not switching; it arrives here and is ignored.
        if (roomListMsg != null) {
            addRoomMsg(roomListMsg);
        }

    }

    private void addRoomMsg(RoomListMsg roomListMsg) {
        // Duplicates, judged by `RoomListMsg.equals`, are skipped. New items go to index 0.
        if (!msgList.contains(roomListMsg)) {
            int type = roomListMsg.getItemType();
            msgList.add(0, roomListMsg);
            msgAdapter.notifyItemInserted(0);
        }
        // Scrolls only when index 0 is already the first visible item, so a user looking at other
        // messages is not moved.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            layoutManager.scrollToPosition(0);
        }
    }

    public void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(visibility);
        }
    }

    /**
     * The only seat update type that `animateSeat` acts on.
     */
    private static final int SEAT_EXIT = 2;

    private void startVoice() {
        // Must run after `roomInfo` is set, because joining uses its room id. It is reached from
        // `initRoomViews` when the microphone permission is already granted, or from
        // `onRequestPermissionsResult` when it is granted later.
        createRtcEngine();
        joinRtcChannel();
    }

    private void createRtcEngine() {
        try {
            // Any engine creation failure is rethrown unchecked with its stack trace, which ends
            // the process instead of continuing without voice.
            rtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", rtcEventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void joinRtcChannel() {
        // Joins with the chat room id as the channel name and this user's numeric uid. A
        // non-numeric uid throws `NumberFormatException` here.
        rtcEngine.joinChannel(null, roomInfo.getRoomId(), "Extra Optional Data", Integer.parseInt(selfUid));
        // Asks Agora for volume reports every 1000 ms with smoothing 3; these drive
        // `onAudioVolume`.
        rtcEngine.enableAudioVolumeIndication(1000, 3);
    }

    /**
     * Agora calls these on its own thread. Each handler that touches views forwards to the UI
     * thread with `runOnUiThread`.
     */
    private IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            runOnUiThread(() -> onJoinSuccess());
        }

        @Override
        public void onError(int err) {
        }

        @Override
        public void onConnectionInterrupted() {
            runOnUiThread(() -> onConnectionLost());
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            runOnUiThread(() -> onRejoin());
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            runOnUiThread(() -> onRemoteJoined(uid));
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            runOnUiThread(() -> onRemoteLeft(uid, reason));
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] volumeInfo, int totalVolume) {
            super.onAudioVolumeIndication(volumeInfo, totalVolume);
            runOnUiThread(() -> onVolumeChanged(volumeInfo, totalVolume));
        }
    };

    private void onJoinSuccess() {
        // Once joined, this user's own seat is drawn from `roomInfo`.
        showSeat(roomInfo);
    }

    private void onRemoteJoined(int uid) {
        // A remote user's seat data is fetched from the server by uid, then drawn through
        // `showSeat`.
        loadUserInfo(String.valueOf(uid));
    }


    private void onRemoteLeft(int uid, int reason) {
        onUserLeft(uid, reason);
    }

    private void onUserLeft(int uid, int reason) {
        // Users without a seat entry are ignored; otherwise their seat is reset to the default
        // avatar and the entry removed.
        if (seatInfoMap.get(String.valueOf(uid)) == null) return;
        resetSeatByPos(seatInfoMap.get(String.valueOf(uid)).getPos());
        seatInfoMap.remove(String.valueOf(uid));
    }

    private void onConnectionLost() {
        // Clearing `isSwitching` makes `leaveRoom` finish the activity rather than reload a room.
        isSwitching = false;
        leaveRoom();
        ToastUtil.showShortToast("网络连接中断，退出房间！");
        finish();
    }

    /**
     * Second half of a room switch. The click handler sets `isSwitching`, leaves the channel and
     * nulls the engine. This then clears seats and messages, shows the waiting overlay and calls
     * `leaveRoom`, whose `checkRoomState(true)` waits 2 s before loading a new room.
     */
    private void onRejoin() {
        if (isSwitching) {
            seatInfoMap.clear();
            showWaiting(true);
            resetAllSeats();
            initRecycler();
            leaveRoom();

        }
    }

    private void onVolumeChanged(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        onAudioVolume(speakers, totalVolume);
    }


    private void resetAllSeats() {
        resetSeatByPos(1);
        resetSeatByPos(2);
        resetSeatByPos(3);
        resetSeatByPos(4);
        resetSeatByPos(5);
        resetSeatByPos(6);
        resetSeatByPos(7);
    }

    /**
     * Puts the seat back to its empty look: default avatar, taps disabled, layout at its home
     * position, and name, grade and speak icon hidden. Positions outside 1–7 do nothing.
     */
    private void resetSeatByPos(int pos) {
        switch (pos) {
            case 1:
                resetSeat(img1, 1, layout1);
                setViewsVisibility(View.INVISIBLE, tvName1, imgGrade1, imgSpeak1);
                break;
            case 2:
                resetSeat(img2, 2, layout2);
                setViewsVisibility(View.INVISIBLE, tvName2, imgGrade2, imgSpeak2);
                break;
            case 3:
                resetSeat(img3, 3, layout3);
                setViewsVisibility(View.INVISIBLE, tvName3, imgGrade3, imgSpeak3);
                break;
            case 4:
                resetSeat(img4, 4, layout4);
                setViewsVisibility(View.INVISIBLE, tvName4, imgGrade4, imgSpeak4);
                break;
            case 5:
                resetSeat(img5, 5, layout5);
                setViewsVisibility(View.INVISIBLE, tvName5, imgGrade5, imgSpeak5);
                break;
            case 6:
                resetSeat(img6, 6, layout6);
                setViewsVisibility(View.INVISIBLE, tvName6, imgGrade6, imgSpeak6);
                break;
            case 7:
                resetSeat(img7, 7, layout7);
                setViewsVisibility(View.INVISIBLE, tvName7, imgGrade7, imgSpeak7);
                break;
            default:

                break;
        }
    }

    private void resetSeat(ImageView imageView, int pos, View view) {
        Glide.with(context)
                .load(R.mipmap.chat_room_default)
                .into(imageView);
        // Empty seats are made non-clickable; `bindSeat` turns this back on for other users'
        // seats.
        imageView.setClickable(false);
        moveViewToSeat(pos, view);
        AnimationHelper.scaleInQuick(view);
    }


    private void moveViewToSeat(int pos, View view) {
        // Requires `pos` from 1 to 7 and positions already captured by `onWindowFocusChanged`;
        // otherwise the array access fails.
        view.setX(seatPositions[pos - 1].x);
        view.setY(seatPositions[pos - 1].y);
    }

    private View getSeatLayout(int pos) {
        // Returns null for positions outside 1–7, and callers such as `playGiftAnimation` and
        // `onAnimationEvent` dereference the result directly.
        View layout;
        switch (pos) {
            case 1:
                layout = layout1;
                break;
            case 2:
                layout = layout2;
                break;
            case 3:
                layout = layout3;
                break;
            case 4:
                layout = layout4;
                break;
            case 5:
                layout = layout5;
                break;
            case 6:
                layout = layout6;
                break;
            case 7:
                layout = layout7;
                break;
            default:
                layout = null;
                break;
        }
        return layout;
    }

    private void onKeyBoardHide(int height, KeyEvent event) {
        inputView.setVisibility(View.GONE);
    }

    @OnClick({R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.et_d, R.id.img_micro, R.id.img_switch, R.id.iv_back,
            R.id.img_change_voice, R.id.iv_dig, R.id.tv_send, R.id.img_voice})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img1:
                showUserDialog(1);
                break;
            case R.id.img2:
                showUserDialog(2);
                break;
            case R.id.img3:
                showUserDialog(3);
                break;
            case R.id.img4:
                showUserDialog(4);
                break;
            case R.id.img5:
                showUserDialog(5);
                break;
            case R.id.img6:
                showUserDialog(6);
                break;
            case R.id.img7:
                showUserDialog(7);
                break;
            case R.id.et_d:
                //弹出键盘
                inputView.setVisibility(View.VISIBLE);
                etMsg.setHint("");
                KeyboardUtils.showKeyboard(etMsg);
                break;
            case R.id.iv_dig:
                DigManager.getInstance().showDigDialog(this, roomInfo.getRoomId(), 1, roomInfo.getRole().getTitle());
                break;
            case R.id.iv_back:
                isSwitching = false;
                leaveRoom();
                finish();
                break;
            case R.id.img_micro:
                // Selected means muted. The state flips even when no engine exists, and
                // `initRoomViews` resets it for each room.
                imgMicro.setSelected(!imgMicro.isSelected());
                if (rtcEngine != null) {
                    rtcEngine.muteLocalAudioStream(imgMicro.isSelected());
                }
                break;
            case R.id.img_change_voice:
                ChatRoomDialogs.INSTANCE.showTagDialog(this, tagPosition, position -> setTagPosition(position));
                break;
            case R.id.img_voice:
                // Selected mutes every remote stream. Speak icons are hidden on mute and come back
                // only through later volume reports.
                imgVoice.setSelected(!imgVoice.isSelected());
                if (rtcEngine != null) {
                    rtcEngine.muteAllRemoteAudioStreams(imgVoice.isSelected());
                }
                if (imgVoice.isSelected()) {
                    setViewsVisibility(View.INVISIBLE, imgSpeak1, imgSpeak2, imgSpeak3, imgSpeak4, imgSpeak5, imgSpeak6, imgSpeak7);
                }
                break;
            case R.id.tv_send:
                String msg = etMsg.getText().toString().trim();
                // Blank or all-space input is rejected, and the input bar is closed without
                // sending.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.showShortToast("不能发送空消息");
                    KeyboardUtils.hideKeyboard(etMsg);
                    inputView.setVisibility(View.GONE);
                    return;
                }
                sendText(msg);
                break;
            case R.id.img_switch:
                ToastUtil.showShortToast("切换房间");
                // Only starts the switch. Agora's leave callback then runs `onRejoin`, which
                // carries out the rest.
                isSwitching = true;
                if (rtcEngine != null) {
                    rtcEngine.leaveChannel();
                }
                rtcEngine = null;
                break;
        }
    }

    private void setTagPosition(int position) {
        // The choice is stored before the effect is applied, so the dialog keeps the selection
        // even while `rtcEngine` is null.
        tagPosition = position;
        RoomConstants.applyVoiceChange(rtcEngine, position);
    }

    /**
     * `pos` chooses which seat's views move; `target` is passed on to the slide-out animation.
     */
    private void updateSeat(int type, int pos, int target) {
        switch (pos) {
            case 1:
                animateSeat(type, tvName1, imgGrade1, layout1, target);
                break;
            case 2:
                animateSeat(type, tvName2, imgGrade2, layout2, target);
                break;
            case 3:
                animateSeat(type, tvName3, imgGrade3, layout3, target);
                break;
            case 4:
                animateSeat(type, tvName4, imgGrade4, layout4, target);
                break;
            case 5:
                animateSeat(type, tvName5, imgGrade5, layout5, target);
                break;
            case 6:
                animateSeat(type, tvName6, imgGrade6, layout6, target);
                break;
            case 7:
                animateSeat(type, tvName7, imgGrade7, layout7, target);
                break;
            default:
                break;
        }
    }

    private void animateSeat(int type, TextView tvName, ImageView imgGrade, View layout, int target) {
        // Only `SEAT_EXIT` animates; the name and grade views are passed but not used here.
        if (type == SEAT_EXIT) {
            AnimationHelper.slideOutSeat(layout, ScreenUtil2.getScreenWidth(this), 50f, target);
        }
    }


    /**
     * Gives the view a solid background of `bgColor` with corner radius `width`, used for the name
     * labels.
     */
    private void animateView(View view, int bgColor, float width) {
        ShapeBuilder.create()
                .shape(0)
                .radius(width)
                .solidColor(bgColor)
                .into(view);
    }

    private void showSeat(FreeRoomInfo info) {
        // Routes a seat record to its position's views; positions outside 1–7 draw nothing and
        // leave `seatInfoMap` unchanged.
        switch (info.getPos()) {
            case 1:
                bindSeat(info, img1, imgGrade1, tvName1, layout1, tvLocation1);
                break;
            case 2:
                bindSeat(info, img2, imgGrade2, tvName2, layout2, tvLocation2);
                break;
            case 3:
                bindSeat(info, img3, imgGrade3, tvName3, layout3, tvLocation3);
                break;
            case 4:
                bindSeat(info, img4, imgGrade4, tvName4, layout4, tvLocation4);
                break;
            case 5:
                bindSeat(info, img5, imgGrade5, tvName5, layout5, tvLocation5);
                break;
            case 6:
                bindSeat(info, img6, imgGrade6, tvName6, layout6, tvLocation6);
                break;
            case 7:
                bindSeat(info, img7, imgGrade7, tvName7, layout7, tvLocation7);
                break;
            default:
                break;
        }
    }

    /**
     * Draws one occupied seat and records it. The own seat (same position as `roomInfo`) gets a
     * red name background, the header avatar and a shaking location tag, and it stays
     * non-clickable. Other seats get a dark background and become tappable for `showUserDialog`.
     * The layout's current X/Y are stored in the record before it replaces any earlier entry for
     * the same uid.
     */
    private void bindSeat(FreeRoomInfo info, ImageView imageView, ImageView imageView1, TextView tvName, View child, TextView tvLocation) {
        // If any seat view is missing, nothing is drawn and the uid is not added to the map.
        if (imageView == null || imageView1 == null || tvName == null || child == null || tvLocation == null) {
            return;
        }
        //头像
        Glide.with(context)
                .load(info.getRole().getPlayer())
                .into(imageView);
        //等级
        Glide.with(context)
                .load(info.getUserlevelLogo())
                .into(imageView1);
        AnimationHelper.scaleInQuick(child);
        setViewsVisibility(View.VISIBLE, tvName, imageView1);
        tvName.setText(info.getRole().getTitle());
        if (info.getPos() == roomInfo.getPos()) {
            animateView(tvName, textBgRed, 32f);
            setViewsVisibility(View.VISIBLE, tvLocation);
            Glide.with(context)
                    .load(info.getRole().getAvatar())
                    .into(imgHeader);
            AnimationHelper.shakeAndHide(tvLocation);
        } else {
            imageView.setClickable(true);
            animateView(tvName, textBgColor, 32f);
        }
        info.setX(child.getX());
        info.setY(child.getY());
        seatInfoMap.put(info.getUid(), info);

    }

    private void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        // A null report or a total volume of 0 hides every speak icon. Otherwise only the icons of
        // listed speakers change; seats not in the report keep their last state.
        if (speakers == null) {
            setViewsVisibility(View.INVISIBLE, imgSpeak1, imgSpeak2, imgSpeak3, imgSpeak4, imgSpeak5, imgSpeak6, imgSpeak7);
        } else {
            if (totalVolume == 0) {
                setViewsVisibility(View.INVISIBLE, imgSpeak1, imgSpeak2, imgSpeak3, imgSpeak4, imgSpeak5, imgSpeak6, imgSpeak7);
            } else {
                for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                    //0用户本人
                    FreeRoomInfo info = seatInfoMap.get(speaker.uid == 0 ? selfUid : speaker.uid + "");
                    if (info == null) {
                        continue;
                    }
                    switch (info.getPos()) {
                        case 1:
                            updateVolumeIndicator(speaker, imgSpeak1);
                            break;
                        case 2:
                            updateVolumeIndicator(speaker, imgSpeak2);
                            break;
                        case 3:
                            updateVolumeIndicator(speaker, imgSpeak3);
                            break;
                        case 4:
                            updateVolumeIndicator(speaker, imgSpeak4);
                            break;
                        case 5:
                            updateVolumeIndicator(speaker, imgSpeak5);
                            break;
                        case 6:
                            updateVolumeIndicator(speaker, imgSpeak6);
                            break;
                        case 7:
                            updateVolumeIndicator(speaker, imgSpeak7);
                            break;
                        default:
                            break;

                    }
                }

            }
        }
    }

    private void showUserDialog(int pos) {
        // Tapping your own seat or an empty seat opens nothing; a dialog opens only for another
        // user's occupied seat.
        if (roomInfo == null) return;
        if (pos != roomInfo.getPos()) {
            if (findInfoByPos(pos) != null) {
                ChatRoomDialogs.INSTANCE.show(this, roomInfo, findInfoByPos(pos));
            }
        }
    }

    private FreeRoomInfo findInfoByPos(int pos) {
        // Linear scan over all seats. If two records share a position, the one iterated last wins.
        // It returns null when no seat matches.
        FreeRoomInfo info = null;
        for (FreeRoomInfo roomInfo : seatInfoMap.values()) {
            if (roomInfo.getPos() == pos) info = roomInfo;
        }
        return info;
    }

    private void updateVolumeIndicator(IRtcEngineEventHandler.AudioVolumeInfo volumeInfo, ImageView volumeIndicator) {
        if (volumeIndicator == null) return;
        // Only the speaker's own volume matters: 0 hides the icon, and any other value shows it.
        boolean isSilent = volumeInfo.volume == 0;
        volumeIndicator.setVisibility(isSilent ? View.INVISIBLE : View.VISIBLE);
    }

    private void showWaiting(boolean isWaiting) {
        // While waiting, the overlay images load and the people icon spins; hiding the overlay
        // stops the spin.
        waitingLayout.setVisibility(isWaiting ? View.VISIBLE : View.GONE);
        if (isWaiting) {
            Glide.with(this)
                    .load(R.mipmap.ic_room_waiting)
                    .into(ivWaitBg);
            Glide.with(this)
                    .load(R.mipmap.ic_room_ball)
                    .into(ivBall);
            Glide.with(this)
                    .load(R.mipmap.ic_room_circle_man)
                    .into(ivPeople);
            AnimationHelper.startFastSpin(ivPeople);
        } else {
            AnimationHelper.stopFastSpin();
        }
    }

    private void initRecycler() {
        // Also used by `onRejoin` to empty the message list when switching. A new layout manager
        // and adapter wrap the same `msgList`.
        if (msgList != null) {
            msgList.clear();
        }
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        // The spacing decoration is added only when the list has no adapter yet, so repeated calls
        // do not stack extra 3 dp gaps.
        if (recyclerView.getAdapter() == null) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 3f)));
        }
        msgAdapter = new RoomMsgAdapter(msgList);
        recyclerView.setAdapter(msgAdapter);
    }

    private void initRoomViews() {
        // Requires `roomInfo`. It sets the room background, starts the dig button pulse and starts
        // voice if the microphone permission is already granted; otherwise the permission result
        // continues voice setup.
        ShapeBuilder.create().shape(1).solidColor(textBgRed)
                .radius((float) DensityUtils.dp2px(this, 6.5f))
                .into(tvMine);
        Glide.with(this)
                .load(roomInfo.getBg())
                .into(imgBg);
        AnimationHelper.startPulse(ivDig);
        if (checkPermission(Manifest.permission.RECORD_AUDIO, REQUEST_RECORD_AUDIO)) {
            startVoice();
        }
        // The switch button stays hidden until the 30 s countdown ends.
        imgSwitch.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        imgVoice.setSelected(false);
        imgMicro.setSelected(false);
        countDownTimer = new CountDownTimer(30 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (progressView != null) {
                    // Progress is the elapsed share in percent. For example, with 12000 ms left:
                    // (30000 - 12000) * 100 / 30000 = 60, and the label reads "12S".
                    progressView.setProgress((int) ((30 * 1000L - millisUntilFinished) * 100 / (30 * 1000L)));
                    tvTime.setText(millisUntilFinished / 1000L + "S");

                }
            }

            @Override
            public void onFinish() {
                if (progressView != null)
                    progressView.setVisibility(View.INVISIBLE);
                if (tvTime != null) tvTime.setVisibility(View.INVISIBLE);
                if (imgSwitch != null) imgSwitch.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // The Agora engine is destroyed again on exit, in addition to `leaveRoom`.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RtcEngine.destroy();
    }

    private void loadCurrentRoom() {
        // Both callbacks bail out if the activity is finishing. On success `roomInfo` is set
        // before `initRoomViews` and `enterChatRoom`, because both read it. On error the message
        // is shown and the activity closes.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", selfUid);
        ApiClient.enterAmRoom(params, new ResultCallback<FreeRoomInfo>() {
            @Override
            public void onSuccess(FreeRoomInfo result) {
                if (isFinishing()) return;
                roomInfo = result;
                initRoomViews();
                enterChatRoom();
            }

            @Override
            public void onError(int code, String msg) {
                if (isFinishing()) return;
                ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "进入房间失败" : msg);
                finish();
            }
        });
    }

    private void loadUserInfo(String uid) {
        // Fetches a remote user's seat record. Errors are ignored, so that seat stays empty until
        // another join event.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        ApiClient.getAmUser(params, new ResultCallback<FreeRoomInfo>() {
            @Override
            public void onSuccess(FreeRoomInfo result) {
                if (isFinishing()) return;
                if (result != null) {
                    showSeat(result);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Teardown order: NetEase AV flag off, chat room exit, timer cancel, Agora leave, engine
     * reference cleared, receive observer removed. The server is then told through
     * `checkRoomState`, and the engine is destroyed last. Callers set `isSwitching` first, since
     * it decides between reloading and finishing.
     */
    private void leaveRoom() {
        //离开语音频道
        AVChatProfile.getInstance().setAVChatting(false);
        //退出聊天室
        if (roomInfo != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomInfo.getRoomId());
        }
        //取消定时结束
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        rtcEngine = null;
        //注销消息接收观察者
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomObserver, false);

        // The null posted here when not switching reaches `addMessage`, which drops it.
        if (!isSwitching) {
            viewModel.addRoomMsg(null);
        }
        checkRoomState(isSwitching);
        RtcEngine.destroy();
    }

    /**
     * Tells the server the user left. When reloading, both success and error load a new room after
     * 2000 ms, so a failed leave is retried through a fresh load. When not reloading, success
     * clears queued play messages and finishes; an error does nothing here.
     */
    private void checkRoomState(boolean isReload) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", selfUid);
        ApiClient.leaveAmRoom(params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (isReload) {
                    ivWaitBg.postDelayed(() -> reloadRoom(), 2000);
                } else {
                    ChatRoomPlayManager.getInstance().clearMessages();
                    finish();
                }

            }

            @Override
            public void onError(int code, String msg) {
                if (isReload) {
                    ivWaitBg.postDelayed(() -> retryLoad(), 2000);
                }
            }
        });
    }

    private void retryLoad() {
        loadCurrentRoom();

    }

    private void reloadRoom() {
        loadCurrentRoom();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isSwitching = false;
        leaveRoom();
    }

    /**
     * True only between a switch tap and the next leave. It is read by `onRejoin`, `leaveRoom` and
     * `checkRoomState`, and cleared by every path that should close the activity.
     */
    private boolean isSwitching;


    private void playGiftAnimation(GiftBean bean) {
        // Loads the gift icon asynchronously. It flies only if both sender and recipient are
        // seated, from the sender's current seat layout position to the recipient's; otherwise
        // nothing is shown.
        try {
            String fromUid = bean.getFromUid();
            String toUid = bean.getToUid();
            Glide.with(this)
                    .load(bean.getUrl())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (seatInfoMap.get(fromUid) == null || seatInfoMap.get(toUid) == null) {
                                return;
                            }
                            //礼物横向位置
                            float startX = getSeatLayout(seatInfoMap.get(fromUid).getPos()).getX();
                            //礼物纵向位置
                            float startY = getSeatLayout(seatInfoMap.get(fromUid).getPos()).getY();
                            float endX = getSeatLayout(seatInfoMap.get(toUid).getPos()).getX();
                            float endY = getSeatLayout(seatInfoMap.get(toUid).getPos()).getY();
                            postGiftAnimation(resource, startX, startY, endX, endY);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Forwards the four values in order as start X, start Y, end X and end Y to `addGiftImage` on
     * the UI thread.
     */
    private void postGiftAnimation(Drawable resource, float f, float f2, float f3, float f4) {
        runOnUiThread(() -> addGiftImage(resource, f, f2, f3, f4));
    }

    private void addGiftImage(Drawable drawable, float startX, float startY, float endX, float endY) {
        // An 84×65 dp image is added over the content at the sender's coordinates, and
        // `AnimationHelper` moves it to the recipient, shrinks it and removes it.
        ConstraintLayout.LayoutParams
                layoutParams = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(this, 84f), DensityUtils.dp2px(this, 65f));
        ImageView imageView = new ImageView(this);
        imageView.setImageDrawable(drawable);
        imageView.setX(startX);
        imageView.setY(startY);
        addContentView(imageView, layoutParams);
        AnimationHelper.moveShrinkRemove(imageView, endX, endY);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnimationEvent(EventAnimation animation) {
        // Only animation type 2 is handled. If the event's position is this user's seat, the user
        // leaves the room; otherwise that seat layout is put back at its home position and reset
        // to empty. The position must be 1–7.
        if (animation.getAnimationType() == 2) {
            int upMicPosition = animation.getPostion();
            FreeRoomInfo freeRoomInfo = findInfoByPos(upMicPosition);

            if (roomInfo == null) return;
            if (roomInfo.getPos() == upMicPosition) {
                isSwitching = false;
                leaveRoom();
                finish();
            } else {
                float startX = seatPositions[upMicPosition - 1].x;
                float startY = seatPositions[upMicPosition - 1].y;
                getSeatLayout(upMicPosition).setX(startX);
                getSeatLayout(upMicPosition).setY(startY);
                resetSeatByPos(upMicPosition);
                //显示头像
                AnimationHelper.scaleInQuick(getSeatLayout(upMicPosition));
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDigGiftEvent(EventDigGiftInFreeChatRoom evenDig) {
        // Dig results posted on the bus go through the same path as received chat messages.
        if (evenDig.getMsg() != null) {
            handleRoomMessage(evenDig.getMsg());
        }
    }


    /**
     * Returns true only when the permission is already granted. Otherwise it starts the system
     * request and returns false, and the outcome arrives in `onRequestPermissionsResult`.
     */
    public boolean checkPermission(String PERMISSIONS, int REQUEST_CODE_PERMISSIONS) {
        String permissions = PERMISSIONS;

        int check = ContextCompat.checkSelfPermission(this, permissions);
        if (check != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permissions}, REQUEST_CODE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // Without the microphone permission the room cannot run, so a denial leaves it with
            // switching off and closes the activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startVoice();
            } else {
                ToastUtil.showShortToast("No permission for " + Manifest.permission.RECORD_AUDIO);
                isSwitching = false;
                leaveRoom();
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //设置用户扩展字段
    private void setEnterExtension(EnterChatRoomData data) {
        // Runs before `enterChatRoomEx`, so other members receive this user's uid, role title and
        // gender in the entry data.
        data.setExtension(getUserExtension());
    }

}
