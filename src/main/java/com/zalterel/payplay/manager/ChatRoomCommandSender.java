/*
 * Turns chat-room actions into network traffic and on-screen overlays, from one lazily created
 * instance shared by the whole process. Room-wide actions become custom chat-room messages whose
 * remote extension holds a numeric "command" and, usually, an "info" JSON object; one-to-one
 * actions become P2P custom notifications of the same shape; and votes, roles and room state go
 * through ApiClient requests. Most room messages, once sent, are passed to
 * ChatRoomPlayManager.onChatRoomMessage so the sender's own screen handles them like received
 * ones, while kick, some gift and some dig messages go to EventBus instead. Overlay methods add,
 * find and remove views on a host ConstraintLayout or its grandparent by tag or id. queueMap and
 * uidToPosMap must be filled through updateQueueMap before the seat queries give real answers, and
 * voteId carries the current vote from start to stop, end and casting.
 */
package com.zalterel.payplay.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.Entry;
import com.umeng.analytics.MobclickAgent;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ChatRoomMsgAdapter;
import com.zalterel.payplay.adapter.ChatRoomSeatAdapter;
import com.zalterel.payplay.adapter.TagAdapter;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.callback.SuccessCallback;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.model.ChatRoomQueue;
import com.zalterel.payplay.model.DigResultBean;
import com.zalterel.payplay.model.EventDigGiftInFreeChatRoom;
import com.zalterel.payplay.model.EventRefreshMember;
import com.zalterel.payplay.model.GiftBean;
import com.zalterel.payplay.model.GiftSendBean;
import com.zalterel.payplay.model.RoomBgModel;
import com.zalterel.payplay.model.RoomListMsg;
import com.zalterel.payplay.model.RoomMenuItem;
import com.zalterel.payplay.model.ThreeBallBean;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.model.VoteBean;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.ui.activity.LocalMusicListActivity;
import com.zalterel.payplay.ui.activity.MusicListActivity;
import com.zalterel.payplay.ui.fragment.ChatRoomFragment;
import com.zalterel.payplay.util.AnimationHelper;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.WolfKillMenuView;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.view.shape.ShapeBuilder;
import com.zalterel.payplay.view.wheelview.widget.WheelView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ChatRoomCommandSender {

    /**
     * Seat entries keyed by MASTER_KEY or "micN"; null until updateQueueMap runs, and read by
     * isMaster, isMasterUid, isInQueue and getPosByUid.
     */
    public HashMap<String, ChatRoomQueue> queueMap;
    /**
     * Set from the start-vote response, even to an empty or null value when the server sends none;
     * sent with the stop and end requests and required to be non-empty by requestVoteInfo.
     */
    public String voteId;
    private static final String TAG_FLOAT_WINDOW = "FloatWindow";
    /**
     * Queue key for seat 0. updateQueue builds "mic" plus the seat number for every other seat, so
     * MIC_1 to MIC_8 match seats 1 to 8.
     */
    public static final String MASTER_KEY = "master";
    public static final String MIC_1 = "mic1";
    public static final String MIC_2 = "mic2";
    public static final String MIC_3 = "mic3";
    public static final String MIC_4 = "mic4";
    public static final String MIC_5 = "mic5";
    public static final String MIC_6 = "mic6";
    public static final String MIC_7 = "mic7";
    public static final String MIC_8 = "mic8";
    /**
     * Built again from scratch on each updateQueueMap call, mapping a seated user's uid to that
     * seat number.
     */
    public HashMap<String, Integer> uidToPosMap = new HashMap<>();
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static ChatRoomCommandSender instance;


    /**
     * Assigned in showFloatWindow before the window is built, so the onShow callback of
     * floatStateListener has views to spin.
     */
    private View floatRingView;
    private ImageView floatPicView;

    /**
     * Touch-down coordinates inside the vote menu, taken from MotionEvent.getX/getY, which are
     * relative to the menu view itself.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Newest message first; created on the first addRoomMessage call. The same list object is
     * given to ChatRoomMsgAdapter, so inserting here and then notifying keeps the list and the
     * screen in step.
     */
    private List<RoomListMsg> roomMessages;

    /**
     * A single counter used by every updateQueue call in flight. It is reset to 0 on success or
     * once the retries are given up.
     */
    private int retryCount = 0;


    /**
     * The outer null check skips the lock after the first call, and the second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static ChatRoomCommandSender getInstance() {
        if (instance == null) {
            synchronized (ChatRoomCommandSender.class) {
                if (instance == null) {
                    instance = new ChatRoomCommandSender();
                }
            }
        }
        return instance;
    }

    /**
     * Sends a P2P notification to uid with info holding roomid, roleId and optvalue. The send
     * result is ignored, so a failed delivery is silent. setRoomRole calls it with command 4 and
     * role 3.
     */
    private void sendRoleOptionNotification(int command, String uid, String roomId, int roleId, int optvalue) {
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(uid);
        customNotification.setSessionType(SessionTypeEnum.P2P);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_COMMAND, command);
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put(KEY_ROOM_ID, roomId);
        jsonObject1.put(KEY_ROLE_ID, roleId);
        jsonObject1.put("optvalue", optvalue);
        jsonObject.put(KEY_INFO, jsonObject1);
        customNotification.setContent(jsonObject.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }


    /**
     * backgroundColor and strokeColor are color resource ids, resolved here, not ARGB values. The
     * stroke width and the four corner radii are converted from dp to px; the radii go in the
     * order left-top, right-top, right-bottom, left-bottom.
     */
    final void applyRoundedBackground(Context context, int backgroundColor, float strokeDp, int strokeColor, int leftTopDp, int rightTopDp, int rightBottomDp, int leftBottomDp, View target) {
        ShapeBuilder.create()
                .setShape(GradientDrawable.RECTANGLE)
                .solidColor(context.getResources().getColor(backgroundColor))
                .stroke(DensityUtils.dp2px(context, strokeDp), context.getResources().getColor(strokeColor))
                .cornerRadius(DensityUtils.dp2px(context, leftTopDp),
                        DensityUtils.dp2px(context, rightTopDp),
                        DensityUtils.dp2px(context, rightBottomDp),
                        DensityUtils.dp2px(context, leftBottomDp))
                .apply(target);
    }

    /**
     * Static entry point that forwards to the private instance overload, so other code in the
     * package can reach it through an instance.
     */
    static void updateFollowButton(ChatRoomCommandSender self, Context context, TextView followButton, boolean isAttention) {
        self.updateFollowButton(context, followButton, isAttention);
    }

    /**
     * Switches the button between its two text and color states: R.color.room_dialog_color when
     * isAttention is false, R.color.tab_normal_color when it is true.
     */
    private void updateFollowButton(Context context, TextView followButton, boolean isAttention) {
        if (!isAttention) {
            followButton.setText("关注TA");
            followButton.setTextColor(context.getResources().getColor(R.color.room_dialog_color));

        } else {
            followButton.setText("已关注");
            followButton.setTextColor(context.getResources().getColor(R.color.tab_normal_color));
        }
    }

    /**
     * Values written under KEY_COMMAND. Every receiver must use the same numbers. sendGift writes
     * the literal 7 and sendChatMessage(String, String) writes the literal 2 instead of using a
     * named constant.
     */
    private static final int CMD_DICE = 6;

    private static final int CMD_DIG = 8;
    private static final int CMD_PRIVATE_CHAT = 9;
    private static final int CMD_ROOM_BG = 10;
    private static final int CMD_DRAW_LOTS = 14;
    private static final int CMD_GAME = 15;
    private static final int CMD_GAME_EXT = 16;
    private static final int CMD_THREE_BALL = 17;
    private static final int CMD_KICK = 18;
    private static final int CMD_TIMER = 20;
    private static final int CMD_SHUFFLE = 21;

    /**
     * Keys used inside the info object and the command envelope of both room messages and P2P
     * notifications.
     */
    public static final String KEY_INFO = "info";
    private static final String KEY_NICKNAME = "nickname";
    public static final String KEY_ROOM_ID = "roomid";
    public static final String KEY_ROLE_ID = "roleId";
    public static final String KEY_GENDER_ID = "genderId";

    /**
     * 动作1 : 分配角色
     */
    public static final int PHASE_ASSIGN_ROLE = 1;

    /**
     * 动作2 : 狼人发言中
     */
    public static final int PHASE_WOLF_SPEAK = 2;

    /**
     * 动作3 : 女巫发言中
     */
    public static final int PHASE_WITCH_SPEAK = 3;

    /**
     * 动作4 : 预言家发言中
     */
    public static final int PHASE_PROPHET_SPEAK = 4;

    /**
     * Further command codes for a round's start, end, speech, position and seat. Of these, this
     * class itself sends only CMD_SAY, CMD_POS and CMD_SEAT.
     */
    public static final int CMD_ROUND_START = 22;
    public static final int CMD_ROUND_END = 23;
    public static final int CMD_SAY = 24;
    public static final int CMD_POS = 25;
    public static final int CMD_SEAT = 26;
    //投票流程信息
    public static final int CMD_VOTE_STEP = 31;
    /**
     * Public constants kept here for code that reads or builds these payloads.
     */
    public static final int TYPE_ROLE_ASSIGN = 2;
    public static final String KEY_STYLE = "style";
    public static final String KEY_COMMAND = "command";
    public static final String KEY_UID = "uid";
    public static final String KEY_POS = "pos";

    /**
     * Static, so every caller shares one map. setAllMicStatus writes the keys "mic1" to "mic8"; 8
     * is only the initial capacity.
     */
    public static Map<String, Integer> micStatusMap = new HashMap<>(8);
    public static List<String> micNames = new ArrayList<>();
    //头像
    public static final String KEY_AVATAR = "avatar";
    //年龄
    public static final String KEY_AGE = "age";

    /**
     * True only after a move has passed the 3 px threshold. ACTION_DOWN, ACTION_UP and small moves
     * set it back to false.
     */
    private boolean voteMenuDragged = false;
    /**
     * Permission result callbacks passed nowhere in this class; both bodies are empty.
     */
    private com.yhao.floatwindow.PermissionListener floatListener = new com.yhao.floatwindow.PermissionListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFail() {

        }
    };
    /**
     * Passed to the floating window in showFloatWindow. It spins the avatar and ring while the
     * window is shown and stops the spin when it is hidden or dismissed; the other callbacks do
     * nothing.
     */
    private com.yhao.floatwindow.ViewStateListener floatStateListener = new com.yhao.floatwindow.ViewStateListener() {
        @Override
        public void onPositionUpdate(int i, int i1) {

        }

        @Override
        public void onShow() {
            AnimationHelper.startSlowSpin(floatRingView);
            AnimationHelper.startSlowSpin(floatPicView);

        }

        @Override
        public void onHide() {
            // stopSlowSpin takes no view, so it stops whatever AnimationHelper is spinning rather
            // than just these two views.
            AnimationHelper.stopSlowSpin();
        }

        @Override
        public void onDismiss() {
            AnimationHelper.stopSlowSpin();
        }

        @Override
        public void onMoveAnimStart() {

        }

        @Override
        public void onMoveAnimEnd() {

        }

        @Override
        public void onBackToDesktop() {

        }
    };


    /**
     * 隐藏悬浮层
     *
     * @param root
     */
    public void hideFloatLayers(ConstraintLayout root) {
        // The top cover and the phase label live on root's grandparent, while the bottom cover
        // lives in root itself, which matches where showWolfCover and updateDisplayText add them.
        // The cast assumes that grandparent is a ConstraintLayout. Each view is removed only if
        // found, so calling this twice does no harm.
        ConstraintLayout parent = (ConstraintLayout) root.getParent().getParent();
        View topFloatLayout = parent.findViewWithTag("top_layout");
        View bottomFloatLayout = root.findViewWithTag("bottom_layout");
        TextView tvDisplay = (TextView) parent.findViewWithTag("tv_display");
        if (topFloatLayout != null) {
            parent.removeView(topFloatLayout);
        }
        if (bottomFloatLayout != null) {
            root.removeView(bottomFloatLayout);
        }
        if (tvDisplay != null) {
            parent.removeView(tvDisplay);
        }
        // Reverses what showWolfCover and setWolfMicVisible(false) set, so voice handling resumes
        // and remote audio is heard again.
        ChatRoomPlayManager.voiceMapPaused = false;
        ChatRoomPlayManager.getInstance().muteRemoteAudio(false);

    }

    /**
     * 显示当前阶段的文字
     *
     * @param root
     * @param action
     */
    public void updateDisplayText(ConstraintLayout root, int action) {
        // The label is looked up by its tag on the grandparent, so repeated calls reuse one
        // TextView and only change its text.
        ConstraintLayout parent = (ConstraintLayout) root.getParent().getParent();
        TextView tvDisplay = (TextView) parent.findViewWithTag("tv_display");
        if (tvDisplay == null) {
            tvDisplay = new TextView(parent.getContext());
            tvDisplay.setTag("tv_display");
            tvDisplay.setTextSize(20);
            tvDisplay.setTextColor(parent.getContext().getResources().getColor(R.color.mode_color));
            tvDisplay.setText(getPhaseName(action));
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // Constraining both left and right to the parent (id 0) centers the label
            // horizontally; it sits 70 dp below the top.
            layoutParams.leftToLeft = 0;
            layoutParams.rightToRight = 0;
            layoutParams.topToTop = 0;
            layoutParams.topMargin = DensityUtils.dp2px(parent.getContext(), 70);
            parent.addView(tvDisplay, layoutParams);
        } else {
            tvDisplay.setText(getPhaseName(action));
        }
    }

    /**
     * Maps 1 to 6 to stage labels, with 1 to 4 matching the PHASE_ constants. Any other action
     * returns the empty string, which blanks the label shown by updateDisplayText.
     */
    private String getPhaseName(int action) {
        String name = "";
        switch (action) {
            case 1:
                name = "分配角色";
                break;
            case 2:
                name = "狼人发言中";
                break;
            case 3:
                name = "女巫发言中";
                break;
            case 4:
                name = "预言家发言中";
                break;
            case 5:
                name = "群组讨论中";
                break;
            case 6:
                name = "公布身份";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * posValue must hold an integer string. Otherwise Integer.parseInt throws
     * NumberFormatException before any dialog appears. The dialog is 85% of the screen width with
     * a 0.3 dim behind it.
     */
    public void showUserInfoDialog(Context mContext, android.support.v4.app.Fragment fragmentManager, String roomid, String uid, int position, String posValue) {
        // One-element arrays serve as writable holders that callbacks inside the dialog can
        // change, since lambdas and inner classes may only capture effectively final locals.
        long[] voiceTime = {0};
        String[] selectedVoteValue = new String[1];
        String[] selectedVoteText = new String[1];
        int phaseFromName = Integer.parseInt(posValue);

        // Starts at 1 until the dialog writes the loaded value into it.
        int[] gender = {1};

        // Request parameters for the dialog: the current user's uid, the viewed user's uid as
        // otheruid, and the room id.
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_UID, APP.getInstance().getUid());
        params.put("otheruid", uid);
        params.put("roomId", roomid);
        new ChatRoomCommandSender$20(this, mContext, R.layout.dialog_chatroom_userinfo, mContext, uid, gender, position, roomid,
                selectedVoteValue, selectedVoteText, fragmentManager, params, phaseFromName, voiceTime).setWidthPercent(mContext, 85).setDimAmount(0.3).show();
    }

    /**
     * Tapping the floating window reopens ChatRoomActivity from the application context.
     * FLAG_ACTIVITY_NEW_TASK is needed because an activity started from a non-activity context
     * must begin a new task.
     */
    private View.OnClickListener onFloatTouchClickListener = v -> {
        Intent intent = new Intent(APP.getInstance(), ChatRoomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        APP.getInstance().startActivity(intent);
    };

    /**
     * Builds a desktop-visible floating window tagged "chatroom". Its size and position are given
     * as screen fractions (0.35 for width and height, 0.01 for x, 0.77 for y), and the filter
     * lists the chat-room and music-list activities. The window uses the application context so it
     * is not tied to the calling activity.
     */
    public void showFloatWindow(Context context, String avatar) {
        View view = LayoutInflater.from(context).inflate(R.layout.float_layout, null);

        floatPicView = view.findViewById(R.id.iv_pic);
        // The avatar is loaded with the circle options from ImageOptions into the center image.
        Glide.with(context).load(avatar)
                .apply(ImageOptions.circleAvatarOptions(context))
                .into(floatPicView);
        floatRingView = view.findViewById(R.id.iv_ring);
        View floatCloseView = view.findViewById(R.id.iv_close);
        com.yhao.floatwindow.FloatWindow.with(context.getApplicationContext()).setView(view).setTag("chatroom").setWidth(0, 0.35f).setHeight(0, 0.35f)
                .setX(0, 0.01f).setY(1, 0.77f).setMoveType(2, 0, 0)
                .setFilter(false, ChatRoomActivity.class, MusicListActivity.class, LocalMusicListActivity.class)
                .setViewStateListener(floatStateListener).setDesktopShow(true).build();
        view.setOnClickListener(onFloatTouchClickListener);
        // The close button leaves the room through ChatRoomPlayManager instead of only hiding the
        // window.
        floatCloseView.setOnClickListener(ChatRoomCommandSender::onFloatCloseClick);
    }

    private static void onFloatCloseClick(View v) {
        ChatRoomPlayManager.getInstance().leaveRoom();
    }


    /**
     * Wired to the menu's overBtn. Taps within 1000 ms of the previous one, or after the button is
     * already selected, are ignored. Otherwise it calls startVote with step 0, which goes to the
     * end-vote request with the current voteId, and then calls showVoteMenu with action 2, which
     * removes the existing menu.
     */
    private void onVoteStartClick(TextView overBtn, ConstraintLayout rootView, int laststep, View v) {
        if (!ClickUtils.isFastClick(1000) && !(overBtn.isSelected())) {
            overBtn.setSelected(true);
            startVote(ChatRoomPlayManager.getInstance().roomInfo.getRoomId(), voteId, 0);
            showVoteMenu(rootView, 2, laststep);
        }
    }


    /**
     * If the menu is already present, action 2 removes it and every other action leaves it alone.
     * If it is absent, only action 1 builds it. The lookup relies on the inflated room_vote_layout
     * carrying the vote_menu id. The menu is 87 x 138 dp, pinned to the right edge just above
     * iv_fee.
     */
    public void showVoteMenu(ConstraintLayout rootView, int action, int laststep) {
        View voteMenu = rootView.findViewById(R.id.vote_menu);
        if (voteMenu != null) {
            if (action == 2) {
                rootView.removeView(voteMenu);
            }
            return;
        }
        if (action == 1) {
            View view = LayoutInflater.from(rootView.getContext()).inflate(R.layout.room_vote_layout, rootView, false);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(rootView.getContext(), 87), DensityUtils.dp2px(rootView.getContext(), 138));
            layoutParams.rightToRight = 0;
            layoutParams.bottomToTop = R.id.iv_fee;
            rootView.addView(view, layoutParams);
            TextView startBtn = view.findViewById(R.id.tv_start_vote);
            TextView stopBtn = view.findViewById(R.id.tv_stop_vote);
            TextView overBtn = view.findViewById(R.id.tv_over_vote);
            // laststep restores progress when the menu is rebuilt: 0 means nothing done yet, 1
            // means start was pressed, 2 means start and stop were pressed. Other values leave the
            // buttons in their inflated state.
            if (laststep == 0) {
                startBtn.setSelected(false);
                stopBtn.setSelected(false);
                overBtn.setSelected(false);
            } else if (laststep == 1) {
                startBtn.setSelected(true);
                stopBtn.setSelected(false);
                overBtn.setSelected(false);
            } else if (laststep == 2) {
                startBtn.setSelected(true);
                stopBtn.setSelected(true);
                overBtn.setSelected(false);
            }

            // Button mapping: startBtn runs step 1 (start), stopBtn runs step 2 (stop), and
            // overBtn runs step 0 (end, then the menu closes). A selected button blocks further
            // taps on it.
            startBtn.setOnClickListener(v -> onVoteOverClick(startBtn, v));
            stopBtn.setOnClickListener(v -> onVoteStopClick(stopBtn, v));
            overBtn.setOnClickListener(v -> onVoteStartClick(overBtn, rootView, laststep, v));


            // 拖动投票菜单，移动距离很小时当作点击
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // This local action is the touch event type and hides the method's action
                    // parameter inside the listener.
                    int action = event.getAction();
                    switch (action) {

                        case MotionEvent.ACTION_DOWN:
                            voteMenuDragged = false;
                            touchDownX = event.getX();
                            touchDownY = event.getY();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // Deltas are measured from the touch-down point inside the view.
                            // Because the view moves with the finger, each move is measured
                            // against the point where it was grabbed.
                            float xDiff = event.getX() - touchDownX;
                            float yDiff = event.getY() - touchDownY;
                            // Example: with getLeft()=500 and xDiff=20, left becomes 520 and right
                            // becomes 520 plus the measured width. A drag that would give left=-10
                            // is clamped to 0, and right is kept one width further on.
                            if (Math.abs(xDiff) > 3 || Math.abs(yDiff) > 3) {

                                int left = (int) (v.getLeft() + xDiff);
                                int right = v.getMeasuredWidth() + left;
                                int top = (int) (v.getTop() + yDiff);
                                int bottom = v.getMeasuredHeight() + top;

                                if (left < 0) {
                                    left = 0;
                                    right = left + v.getMeasuredWidth();
                                } else if (right > DensityUtils.getScreenWidth(rootView.getContext())) {
                                    right = DensityUtils.getScreenWidth(rootView.getContext());
                                    left = right - v.getMeasuredWidth();
                                }
                                if (top < 0) {
                                    top = 0;
                                    bottom = top + v.getMeasuredHeight();
                                } else if (bottom > DensityUtils.getScreenHeight(rootView.getContext())) {
                                    bottom = DensityUtils.getScreenHeight(rootView.getContext());
                                    top = bottom - v.getMeasuredHeight();
                                }
                                // layout() moves the view at once. The new params below pin it by
                                // its top-left margins so the next layout pass keeps it there
                                // instead of snapping it back to the right-edge, above-iv_fee
                                // anchoring.
                                v.layout(left, top, right, bottom);

                                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(rootView.getContext(), 87), DensityUtils.dp2px(rootView.getContext(), 138));
                                layoutParams.topToTop = 0;
                                layoutParams.leftToLeft = 0;
                                layoutParams.leftMargin = left;
                                layoutParams.topMargin = top;
                                v.setLayoutParams(layoutParams);
                                voteMenuDragged = true;

                            } else {
                                // Moves of 3 px or less on both axes call performClick on the menu
                                // container, not on one of its buttons.
                                voteMenuDragged = false;
                                v.performClick();
                            }
                            break;
                        // ACTION_UP deliberately falls through into ACTION_CANCEL so both clear
                        // the pressed state.
                        case MotionEvent.ACTION_UP:
                            voteMenuDragged = false;
                        case MotionEvent.ACTION_CANCEL:
                            v.setPressed(false);
                            break;
                        default:
                            break;
                    }
                    // Returning true for every event means the listener consumes the whole
                    // gesture.
                    return true;
                }
            });


        }
    }

    /**
     * The "menu" tag stops a second menu from being added. The menu is 123 x 330 dp in the
     * bottom-right corner with 8 dp margins.
     */
    public void showWolfMenu(ConstraintLayout rootView, Context context) {
        if (rootView.findViewWithTag("menu") != null) {
            return;
        }
        WolfKillMenuView wolfKillMenuView = new WolfKillMenuView(context);
        wolfKillMenuView.setTag("menu");
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(context, 123), DensityUtils.dp2px(context, 330));
        layoutParams.bottomToBottom = 0;
        layoutParams.rightToRight = 0;
        layoutParams.rightMargin = DensityUtils.dp2px(context, 8);
        layoutParams.bottomMargin = DensityUtils.dp2px(context, 8);
        rootView.addView(wolfKillMenuView, layoutParams);
    }

    /**
     * The message is stored even when rv_vote is absent, so messages queue up and all of them
     * appear once an adapter is created over the same list.
     */
    public void addRoomMessage(ConstraintLayout root, RoomListMsg msg) {
        if (roomMessages == null) {
            roomMessages = new ArrayList<>();
        }
        roomMessages.add(0, msg);
        RecyclerView rvVote = root.findViewById(R.id.rv_vote);
        if (rvVote == null) {
            return;
        }
        // With an adapter already in place, only position 0 is announced and the list is scrolled
        // to the top to show the newest message.
        if (rvVote.getAdapter() != null) {
            rvVote.getAdapter().notifyItemInserted(0);
            if (rvVote.getLayoutManager() != null) {
                rvVote.getLayoutManager().scrollToPosition(0);
            }
        } else {
            rvVote.setAdapter(new ChatRoomMsgAdapter(R.layout.item_chatroom_list, roomMessages));
        }
    }

    /**
     * 显示倒计时弹窗
     *
     * @param context
     */
    public void showCountdownTag(Context context, String roomId, String myUid) {
        // A bottom sheet whose tv_count button opens the minute picker, which sends the timer
        // message on confirm.
        new BaseDialog(context, R.layout.dialog_tag_countdown) {
            @Override
            public void bindView(ViewHolder holder) {
                holder.setOnClickListener2(R.id.tv_count, v -> {
                    showCountdownDialog(context, roomId, myUid);
                });
            }
        }.showAtBottom().setDimAmount(0.2).setFullWidth().show();

    }

    /**
     * 显示自定义倒计时弹窗
     *
     * @param mContext
     * @param roomId
     * @param myUid
     */
    void showCountdownDialog(Context mContext, String roomId, String myUid) {
        // Fills the wheel with 60 entries for 1 to 60 minutes. index[0] holds minutes rather than
        // the list position, so it is the selected position plus 1.
        final List<String> list = new ArrayList<>();
        // Starts at 3 to match setItems(list, 2): position 2 is the third entry, 3 minutes, so
        // confirming without scrolling sends 3.
        int[] index = {3};
        for (int i = 1; i < 61; i++) {
            list.add(i + "分钟");
        }
        new BaseDialog(mContext, R.layout.dialog_tag_def_countdown) {
            @Override
            public void bindView(ViewHolder holder) {
                holder.setOnClickListener2(R.id.iv_close, v -> {
                    dismiss();
                });
                WheelView wheelView = (WheelView) holder.findView(R.id.wheel);
                WheelView.DividerConfig line = new WheelView.DividerConfig();
                line.setFill(true);
                wheelView.setGravity(Gravity.CENTER_HORIZONTAL);
                // The divider fills the row and uses a 1/10 ratio. Offset 2 shows two items on
                // each side of the selection, and disabling cycling stops the list wrapping from
                // 60 back to 1.
                line.setRatio(1f / 10);
                line.setColor(mContext.getResources().getColor(R.color.tab_normal_color));
                wheelView.setLineSpaceMultiplier(2f);
                wheelView.setTextPadding(1);
                wheelView.setTextSize(16);
                wheelView.setTypeface(Typeface.DEFAULT);
                wheelView.setTextColor(0XFFBBBBBB, 0XFF666666);
                wheelView.setDividerConfig(line);
                wheelView.setOffset(2);
                wheelView.setCycleDisable(true);

                wheelView.setUseWeight(true);
                wheelView.setTextSizeAutoFit(true);
                wheelView.setItems(list, 2);
                wheelView.setOnWheelListener(new WheelView.OnWheelListener() {
                    @Override
                    public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                        // Example: selecting the entry at position 9 ("10分钟") sets index[0] to 10,
                        // and confirm calls sendTimer with 10 minutes.
                        index[0] = selectedIndex + 1;
                    }
                });
                holder.setOnClickListener2(R.id.tv_confirm, v -> {
                    if (index[0] == 0) return;
                    sendTimer(roomId, myUid, index[0]);
                    dismiss();
                });
            }
        }.showAtBottom().setDimAmount(0.2).setFullWidth().show();

    }

    /**
     * Wired to startBtn. It calls startVote with step 1 and an empty id, so no voteid parameter is
     * sent and the id comes back in the start response.
     */
    private void onVoteOverClick(TextView startBtn, View v) {
        if (!ClickUtils.isFastClick(1000) && !(startBtn.isSelected())) {
            startBtn.setSelected(true);
            startVote(ChatRoomPlayManager.getInstance().roomInfo.getRoomId(), "", 1);
        }
    }

    /**
     * Wired to stopBtn. It calls startVote with step 2, sending the voteId stored from the start
     * response.
     */
    private void onVoteStopClick(TextView stopBtn, View v) {
        if (!ClickUtils.isFastClick(1000) && !(stopBtn.isSelected())) {
            stopBtn.setSelected(true);
            startVote(ChatRoomPlayManager.getInstance().roomInfo.getRoomId(), voteId, 2);
        }
    }

    /**
     * Posts through collectAction with type "1" and a null callback, so the server's answer is not
     * examined.
     */
    void updateRoleStatus(String soleId, String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_UID, APP.getInstance().getUid());
        params.put("soleid", soleId);
        params.put("type", "1");
        params.put("status", status);
        ApiClient.collectAction(params, null);
    }

    /**
     * Sets role "3" for uid in the room through the server. The P2P notification with command 4
     * reaches the affected user only after the server accepts the change; an error shows the
     * server's message.
     */
    void setRoomRole(String uid, String roomId, int optValue) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operator", APP.getInstance().getUid());
        params.put("roomId", roomId);
        params.put("roleId", "3");
        params.put("optvalue", "" + optValue);
        params.put(KEY_UID, uid);
        ApiClient.setRoomRole(params, new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(String response) {
                sendRoleOptionNotification(4, uid, roomId, 3, optValue);
            }
        });
    }

    /**
     * Static entry point that forwards to the private kickMember, so other code in the package can
     * reach it through an instance.
     */
    static void kickMember(ChatRoomCommandSender self, String uid, String nickname, String roomId) {
        self.kickMember(uid, nickname, roomId);
    }

    /**
     * Records the operator, the target and a timestamp through MobclickAgent.reportError before
     * kicking, so the action is logged even if the kick fails. The chat-room SDK carries out the
     * kick. On success, listeners get EventRefreshMember for the uid and the room gets a system
     * text naming both users; failures are silent.
     */
    private void kickMember(String uid, String nickname, String roomId) {
        MobclickAgent.reportError(APP.getInstance(), System.currentTimeMillis() + "---" + APP.getInstance().getUid() + "踢了" + uid);
        NIMClient.getService(ChatRoomService.class).kickMember(roomId, uid, null).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                EventBus.getDefault().post(new EventRefreshMember(uid));
                sendChatMessage(roomId, "系统提示：【" + APP.getInstance().getUserBean().getNickname() + "】把【" + nickname + "】踢出房间");
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * 投票流程操作
     *
     * @param roomId
     * @param voteId
     * @param step 0 结束 1 开始 2 终止
     */
    private void startVote(String roomId, String voteId, int step) {
        // The step selects one of three server calls, and each success broadcasts the same step
        // through sendVoteStep. Steps other than 0, 1 and 2 do nothing.
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_UID, APP.getInstance().getUid());
        // voteid is sent only when present. The start call from onVoteOverClick passes an empty
        // id, so it omits the parameter.
        if (!TextUtils.isEmpty(voteId)) {
            params.put("voteid", voteId);
        }
        params.put("roomId", roomId);
        if (step == 0) {
            ApiClient.endVote(params, new ResultCallback<String>() {
                @Override
                public void onError(int code, String msg) {
                    ToastUtil.showShortToast(msg);
                }

                @Override
                public void onSuccess(String response) {
                    // Uses the voteId parameter captured at call time, not the field, which a
                    // later start could change.
                    sendVoteStep(roomId, 0, voteId);
                }
            });
        } else if (step == 1) {
            ApiClient.startVote(params, new ResultCallback<String>() {
                @Override
                public void onError(int code, String msg) {
                    ToastUtil.showShortToast(msg);
                }

                @Override
                public void onSuccess(String response) {
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    if (jsonObject == null) {
                        ToastUtil.showShortToast("开启投票失败");
                        return;
                    }
                    // The field is overwritten before the empty check, so a start response without
                    // voteid also clears the previous id, and requestVoteInfo will then refuse to
                    // cast.
                    String newVoteId = jsonObject.getString("voteid");
                    ChatRoomCommandSender.this.voteId = newVoteId;
                    if (TextUtils.isEmpty(newVoteId)) {
                        ToastUtil.showShortToast("开启投票失败");
                        return;
                    }
                    sendVoteStep(roomId, 1, newVoteId);
                }
            });
        } else if (step == 2) {
            ApiClient.stopVote(params, new ListCallback<VoteBean>() {
                @Override
                public void onError(int code, String msg) {
                    ToastUtil.showShortToast(msg);
                }

                @Override
                public void onSuccess(List<VoteBean> list) {
                    // The returned VoteBean list is not used; only the step is broadcast.
                    sendVoteStep(roomId, 2, voteId);
                }
            });
        }
    }


    /**
     * Only acts if root contains iv_wolf_mic, which is inside the bottom cover added by
     * showWolfCover. It always resets the button to unselected and mutes remote audio whenever the
     * button is hidden.
     */
    public void setWolfMicVisible(ConstraintLayout root, boolean visible) {
        ImageView ivWolfMic = root.findViewById(R.id.iv_wolf_mic);
        if (ivWolfMic != null) {
            ivWolfMic.setVisibility(visible ? View.VISIBLE : View.GONE);
            ivWolfMic.setSelected(false);
            ChatRoomPlayManager.getInstance().muteRemoteAudio(!visible);
        }
    }


    /**
     * 显示悬浮层
     *
     * @param recyclerView
     * @param root
     * @param context
     * @param position
     */
    public void showWolfCover(RecyclerView recyclerView, ConstraintLayout root, Context context, int position) {
        // position is 1-based: position 1 reads bigRoleIcons[0], and 0 or a value past the array
        // length throws. voiceMapPaused is set before anything else, so even the refresh-only path
        // pauses it; hideFloatLayers clears it.
        View bottomFloatCover = root.findViewWithTag("bottom_layout");
        ChatRoomPlayManager.voiceMapPaused = true;
        // An existing bottom cover only has its images refreshed, so repeated calls never stack
        // covers.
        if (bottomFloatCover != null) {
            setupWolfCover(bottomFloatCover, context, ChatRoomSeatAdapter.bigRoleIcons[position - 1]);
        } else {
            bottomFloatCover = LayoutInflater.from(context).inflate(R.layout.wolf_kill_bottom_cover_layout, root, false);
            bottomFloatCover.setTag("bottom_layout");
            setupWolfCover(bottomFloatCover, context, ChatRoomSeatAdapter.bigRoleIcons[position - 1]);
            ImageView topFloatCover = new ImageView(context);
            topFloatCover.setTag("top_layout");
            topFloatCover.setImageResource(R.mipmap.ic_wolf_cover_top);
            topFloatCover.setScaleType(ImageView.ScaleType.FIT_XY);
            // Full width with zero height lets dimensionRatio 750:322 decide the height. For
            // example, a 1080 px wide parent gives 1080 × 322 / 750 ≈ 464 px.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.dimensionRatio = "750:322";
            layoutParams.topToTop = 0;
            topFloatCover.setLayoutParams(layoutParams);

            // The bottom cover stretches from just below the seat RecyclerView to the bottom of
            // root.
            ConstraintLayout.LayoutParams bottomLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            bottomLayoutParams.bottomToBottom = 0;
            bottomLayoutParams.topToBottom = recyclerView.getId();
            root.addView(bottomFloatCover, bottomLayoutParams);
            ((ConstraintLayout) root.getParent().getParent()).addView(topFloatCover);

        }
    }

    /**
     * Loads the cover background and the role image, and makes the mic button toggle the local
     * microphone.
     */
    private void setupWolfCover(View bottomFloatLayout, Context context, int bigRoleIcon) {
        ImageView ivWolfBottomCover = bottomFloatLayout.findViewById(R.id.iv_bottom_bg);
        ImageView ivWolfId = bottomFloatLayout.findViewById(R.id.iv_wolf_id);
        ImageView ivWolfMic = bottomFloatLayout.findViewById(R.id.iv_wolf_mic);

        Glide.with(context)
                .load(R.mipmap.ic_wolf_cover_bottom)
                .into(ivWolfBottomCover);
        Glide.with(context)
                .load(bigRoleIcon)
                .into(ivWolfId);
        ivWolfMic.setOnClickListener(v -> {
            // A dead player (muted) and a user banned from the mic (onMic) each get a toast, and
            // the button state does not change.
            if (ChatRoomPlayManager.muted) {
                ToastUtil.showShortToast("您已死亡,不能说话");
                return;
            }
            if (ChatRoomPlayManager.onMic) {
                ToastUtil.showShortToast("您处于禁麦中");
                return;
            }
            // Selected means speaking: selecting unmutes the mic and deselecting mutes it.
            ivWolfMic.setSelected(!ivWolfMic.isSelected());
            ChatRoomPlayManager.getInstance().setMicMuted(!ivWolfMic.isSelected());
        });
    }

    /**
     * Removes the given panel and resets rv_chat's bottom margin to 0. It expects rootView to
     * contain rv_chat.
     */
    private static void removeBottomCover(ConstraintLayout rootView, View view, View v) {
        rootView.removeView(view);
        RecyclerView chatRecyclerView = rootView.findViewById(R.id.rv_chat);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) chatRecyclerView.getLayoutParams();
        layoutParams.bottomMargin = 0;
        chatRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Notifies the queue entry's user on behalf of byUid, with profile, seat, the static
     * ChatRoomActivity.roleId and the room id. Success passes a null Void to resultCallback;
     * failure passes the SDK code, and an exception passes -1, both with the same message.
     */
    public void sendMicInfo(int operate, int pos, ChatRoomQueue roomQueue, UserBean byUid, ResultCallback resultCallback) {
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(roomQueue.getUid());
        customNotification.setSessionType(SessionTypeEnum.P2P);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_COMMAND, operate);
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put(KEY_UID, byUid.getUid());
        jsonObject1.put(KEY_NICKNAME, byUid.getNickname());
        jsonObject1.put(KEY_AVATAR, byUid.getAvatar());
        jsonObject1.put(KEY_AGE, byUid.getAge());
        jsonObject1.put(KEY_POS, pos);
        jsonObject1.put(KEY_ROLE_ID, ChatRoomActivity.roleId);
        jsonObject1.put(KEY_ROOM_ID, roomQueue.getRoomid());
        jsonObject1.put(KEY_GENDER_ID, byUid.getGenderId());
        jsonObject.put(KEY_INFO, jsonObject1);
        customNotification.setContent(jsonObject.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                resultCallback.onSuccess(aVoid);
            }

            @Override
            public void onFailed(int i) {
                resultCallback.onError(i, "申请失败");
            }

            @Override
            public void onException(Throwable throwable) {
                resultCallback.onError(-1, "申请失败");
            }
        });
    }


    /**
     * 更新用户位置
     *
     * @param operate
     * @param roomQueue
     */

    public void sendUserPosition(int operate, ChatRoomQueue roomQueue, UserBean byUid, String uid, int position) {
        // Same payload as sendMicInfo but without roleId. It goes to the uid argument rather than
        // to roomQueue's user, and roomQueue only supplies the room id. The result is ignored.
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(uid);
        customNotification.setSessionType(SessionTypeEnum.P2P);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_COMMAND, operate);
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put(KEY_UID, byUid.getUid());
        jsonObject1.put(KEY_NICKNAME, byUid.getNickname());
        jsonObject1.put(KEY_AVATAR, byUid.getAvatar());
        jsonObject1.put(KEY_AGE, byUid.getAge());
        jsonObject1.put(KEY_POS, position);
        jsonObject1.put(KEY_ROOM_ID, roomQueue.getRoomid());
        jsonObject1.put(KEY_GENDER_ID, byUid.getGenderId());
        jsonObject.put(KEY_INFO, jsonObject1);
        customNotification.setContent(jsonObject.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Smallest P2P form: the command plus the room id in info. The send result is ignored.
     */
    public void sendRoomIdCommand(int command, String uid, String roomId) {
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(uid);
        customNotification.setSessionType(SessionTypeEnum.P2P);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_COMMAND, command);
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put(KEY_ROOM_ID, roomId);
        jsonObject.put(KEY_INFO, jsonObject1);
        customNotification.setContent(jsonObject.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Sends an already built message with no local echo. Code 13004 gets its own toast, and other
     * codes are shown with their number.
     */
    public void sendMessage(ChatRoomMessage message) {
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int i) {
                ToastUtil.showShortToast(i == 13004 ? "用户被禁言" : "消息发送失败：code:" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtil.showShortToast("消息发送失败！");
            }
        });
    }

    /**
     * 显示快速输入框
     *
     * @param fragment
     * @param rootView
     */
    public void showFastMsgPanel(ChatRoomFragment fragment, ConstraintLayout rootView) {
        // The "msg_view" tag keeps a single panel. It is 35 dp tall above layout_footer, and its
        // close button removes it through removeBottomCover.
        if (rootView.findViewWithTag("msg_view") != null) {
            return;
        }
        String[] strings = {"这个怎么玩？", "这个咋充值？", "这个咋上麦？", "主播棒棒哒"};
        View msgView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.layout_chatroom_fast_msg, rootView, false);
        msgView.setTag("msg_view");
        ImageView ivClose = msgView.findViewById(R.id.iv_close);
        RecyclerView rvFastMsg = msgView.findViewById(R.id.rv_fast);
        ivClose.setOnClickListener(v -> removeBottomCover(rootView, msgView, v));
        rvFastMsg.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(rootView.getContext(), 6), DensityUtils.dp2px(rootView.getContext(), 5)));
        TagAdapter tagAdapter = new TagAdapter(R.layout.item_tag_fast_msg, Arrays.asList(strings));
        rvFastMsg.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Taps less than 1500 ms apart are refused with a toast.
            if (ClickUtils.isFastClick(1500)) {
                ToastUtil.showShortToast("操作太频繁了");
                return;
            }
            // position indexes the same array the adapter was built from, so the preset shown is
            // the one sent.
            fragment.sendChatMessage(strings[position], 0);
        });
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(rootView.getContext(), 35));
        layoutParams.bottomToTop = R.id.layout_footer;
        rootView.addView(msgView, layoutParams);

    }

    /**
     * 发送抽麦序
     *
     * @param roomId
     */
    public void sendDrawLots(String roomId) {
        // sendTime is in whole seconds. nextInt(9) returns 0 to 8, so count is 1 to 9.
        JSONObject data = new JSONObject();
        data.put("sendTime", System.currentTimeMillis() / 1000);
        Random random = new Random();
        int count = random.nextInt(9) + 1;
        data.put("count", count);
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, CMD_DRAW_LOTS);
        content.put(KEY_INFO, data);

        // A custom message with a null attachment: the whole payload travels in the remote
        // extension, and setContent gives it a readable text.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        message.setContent("[抽麦序]");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Passes the sent message to the local handler, since the sender does not receive
                // its own room message back through the receive path.
                ChatRoomPlayManager.getInstance().onChatRoomMessage(message);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * 发送只带命令的消息
     *
     * @param roomId
     * @param command
     */
    public void sendChatMessage(String roomId, int command) {

        // Carries only the command, with no info object, for signals that need no data.
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, command);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ChatRoomPlayManager.getInstance().onChatRoomMessage(message);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });


    }

    /**
     * CMD_SEAT with the seat number and an action type, echoed locally after sending.
     */
    public void sendSeatAction(String roomId, int pos, int type) {
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, CMD_SEAT);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_POS, pos);
        jsonObject.put("type", type);
        content.put(KEY_INFO, jsonObject);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ChatRoomPlayManager.getInstance().onChatRoomMessage(message);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });


    }

    /***
     *
     *  投票流程信息
     * @param roomId
     * @param step 0 结束 1 开始 2 终止
     *  @param voteId
     */

    public void sendVoteStep(String roomId, int step, String voteId) {
        // The voteId may be empty, for example when the vote is ended before any id was stored.
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, CMD_VOTE_STEP);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("step", step);
        jsonObject.put("voteId", voteId);
        content.put(KEY_INFO, jsonObject);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ChatRoomPlayManager.getInstance().onChatRoomMessage(message);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });


    }

    /***
     *
     * 发送玩游戏
     * @param roomId
     * @param gameType
     */
    public void sendGame(String roomId, int gameType, boolean fromPrievate, JSONArray netNumbers) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_UID, APP.getInstance().getUid());
        // getPosByUid returns 0 when the user is not seated or queueMap is null, and 0 is also the
        // master seat.
        int pos = getPosByUid(APP.getInstance().getUid());
        jsonObject.put(KEY_POS, pos);
        jsonObject.put("type", gameType);
        JSONArray jsonArray = new JSONArray();
        // Without netNumbers the values are rolled here: type 1 gives three values from 1 to 6,
        // type 2 five values from 1 to 6, type 3 three values from 1 to 13, type 4 five values
        // from 1 to 13. Example: type 3 could send [7, 13, 2]. Any other type sends an empty
        // array.
        if (netNumbers == null) {
            if (gameType == 1) {
                jsonArray.add(rollDice(6));
                jsonArray.add(rollDice(6));
                jsonArray.add(rollDice(6));
            } else if (gameType == 2) {
                jsonArray.add(rollDice(6));
                jsonArray.add(rollDice(6));
                jsonArray.add(rollDice(6));
                jsonArray.add(rollDice(6));
                jsonArray.add(rollDice(6));
            } else if (gameType == 3) {
                jsonArray.add(rollDice(13));
                jsonArray.add(rollDice(13));
                jsonArray.add(rollDice(13));
            } else if (gameType == 4) {
                jsonArray.add(rollDice(13));
                jsonArray.add(rollDice(13));
                jsonArray.add(rollDice(13));
                jsonArray.add(rollDice(13));
                jsonArray.add(rollDice(13));
            }
        } else {
            // When netNumbers are given they replace the local roll.
            jsonArray = netNumbers;
        }
        jsonObject.put("numbers", jsonArray);
        LogUtils.log(jsonArray.toJSONString());
        Map<String, Object> content = new HashMap<>();
        // fromPrievate selects CMD_GAME_EXT (16) instead of CMD_GAME (15).
        content.put(KEY_COMMAND, fromPrievate ? CMD_GAME_EXT : CMD_GAME);
        content.put(KEY_INFO, jsonObject);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        message.setContent("[游戏]");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ChatRoomPlayManager.getInstance().onChatRoomMessage(message);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });


    }

    /***
     *
     * 返回 1 到 range 之间的随机数
     * @param range
     * @return
     */
    private int rollDice(int range) {
        // nextInt(range) yields 0 to range - 1, so the result is 1 to range; range must be
        // positive or nextInt throws.
        Random rand = new Random();
        return rand.nextInt(range) + 1;
    }


    /**
     * 发送位置信息
     *
     * @param roomId
     * @param pos
     */
    public void sendPosAction(String roomId, int pos) {
        // CMD_POS with only the seat number, echoed locally after sending.
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, CMD_POS);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_POS, pos);
        content.put(KEY_INFO, jsonObject);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ChatRoomPlayManager.getInstance().onChatRoomMessage(message);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * 更新麦位队列，失败时最多重试 5 次
     *
     * @param roomId
     * @param queue
     */
    public void updateQueue(String roomId, ChatRoomQueue queue) {
        int pos = queue.getPos();
        // Seat 0 uses the key "master"; any other seat uses "mic" plus its number, so seat 3 gives
        // "mic3". The value is the whole entry as JSON, and the final flag is true only for the
        // master seat.
        String key = pos == 0 ? MASTER_KEY : "mic" + pos;
        NIMClient.getService(ChatRoomService.class).updateQueueEx(roomId, key, JSON.toJSONString(queue), pos == 0).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                retryCount = 0;
            }

            @Override
            public void onFailed(int i) {
                // Trace: failures raise the counter to 1, 2, 3 and 4, and each re-sends the same
                // entry. The fifth failure resets it to 0 and reports the code. Because the
                // counter is shared, failures of calls for different seats add to the same count.
                retryCount++;
                if (retryCount < 5) {
                    updateQueue(roomId, queue);
                } else {
                    retryCount = 0;
                    MobclickAgent.reportError(APP.getInstance(), "加入队列失败，code=" + i);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                retryCount++;
                if (retryCount < 5) {
                    updateQueue(roomId, queue);
                } else {
                    retryCount = 0;
                    // An exception follows the same retry count as a failed result and reports the
                    // throwable when it gives up.
                    MobclickAgent.reportError(APP.getInstance(), throwable);
                }
            }
        });
    }

    /**
     * 发送房间背景信息
     *
     * @param roomId
     * @param model
     */
    public void sendRoomBg(String roomId, RoomBgModel model) {
        // Copies the room look and text fields into CMD_ROOM_BG. There is no local echo, and the
        // result is ignored.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", model.getType());
        jsonObject.put("roomName", model.getRoomName());
        jsonObject.put("notice", model.getNotice());
        jsonObject.put("modelId", model.getModelId());
        jsonObject.put("background", model.getBackground());
        jsonObject.put("rgb", model.getRgb());
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, CMD_ROOM_BG);
        content.put(KEY_INFO, jsonObject);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Sends the bet's name, type and reward and its three numbers under CMD_THREE_BALL, echoed
     * locally after sending.
     */
    public void sendThreeBall(String roomId, ThreeBallBean betting) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_UID, APP.getInstance().getUid());
        jsonObject.put("name", betting.getName());
        jsonObject.put("type", betting.getType());
        jsonObject.put("reward", betting.getReward());
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(betting.getA());
        jsonArray.add(betting.getB());
        jsonArray.add(betting.getC());
        jsonObject.put("numbers", jsonArray);
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, CMD_THREE_BALL);
        content.put(KEY_INFO, jsonObject);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        message.setContent("[开开乐]");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ChatRoomPlayManager.getInstance().onChatRoomMessage(message);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });

    }

    /**
     * Command 2 with the text under "msg". kickMember and muteMember use it for their system
     * notices, and it is echoed locally.
     */
    public void sendChatMessage(String roomId, String text) {
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, 2);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msg", text);
        content.put(KEY_INFO, jsonObject);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ChatRoomPlayManager.getInstance().onChatRoomMessage(message);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }


    /**
     * time is in minutes, as picked in showCountdownDialog; sendTime is the send moment in whole
     * seconds.
     */
    public void sendTimer(String roomId, String uid, int minute) {
        JSONObject data = new JSONObject();
        data.put("sendTime", System.currentTimeMillis() / 1000);
        data.put("time", minute);
        data.put(KEY_UID, uid);
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, CMD_TIMER);
        content.put(KEY_INFO, data);

        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        message.setContent("[计时]");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ChatRoomPlayManager.getInstance().onChatRoomMessage(message);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }


    /**
     * Posts a cast-vote request for mUid under the stored voteId. Without a voteId it only shows a
     * toast and never calls the callback.
     */
    public void requestVoteInfo(String mUid, String mRoomId, ResultCallback<String> ResultCallback) {
        if (TextUtils.isEmpty(voteId)) {
            ToastUtil.showShortToast("正在获取投票信息");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_UID, APP.getInstance().getUid());
        params.put("otheruid", mUid);
        params.put("voteid", voteId);
        params.put("roomId", mRoomId);
        ApiClient.castVote(params, ResultCallback);

    }

    /**
     * Errors show a toast and do not reach successCallback; success passes the raw response
     * string.
     */
    public void updateRoomOpen(String state, String roomId, SuccessCallback successCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_UID, APP.getInstance().getUid());
        params.put("roomId", roomId);
        params.put("open", state);
        ApiClient.consoleRoom(params, new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(String response) {
                successCallback.onSuccess(response);
            }
        });
    }


    /**
     * 发送踢人消息
     *
     * @param roomId
     * @param uid
     * @param nickname
     */
    public void sendKickMessage(String roomId, String uid, String nickname) {
        // CMD_KICK with the target's uid and name. On success it is posted to EventBus instead of
        // the local handler.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_UID, uid);
        jsonObject.put("name", nickname);
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, CMD_KICK);
        content.put(KEY_INFO, jsonObject);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        message.setContent("踢人");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                EventBus.getDefault().post(new EventDigGiftInFreeChatRoom(message));
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * 禁言
     *
     * @param roomId
     * @param nickname
     * @param uid
     * @param muteTime
     */
    public void muteMember(String roomId, String nickname, String uid, long muteTime) {
        // A muteTime of 0 takes the unmute path: it is not reported, shows the success toast for
        // lifting the mute, and sends no room notice. Any other value is reported, toasted and
        // announced to the room.
        if (muteTime != 0) {
            MobclickAgent.reportError(APP.getInstance(), System.currentTimeMillis() + "---" + APP.getInstance().getUid() + "禁言了" + uid);
        }
        MemberOption option = new MemberOption(roomId, uid);
        NIMClient.getService(ChatRoomService.class).markChatRoomTempMute(true, muteTime, option).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ToastUtil.showShortToast(muteTime == 0 ? "解除禁言成功" : "已禁言");
                if (muteTime != 0) {
                    sendChatMessage(roomId, "系统提示：【" + APP.getInstance().getUserBean().getNickname() + "】禁言了【" + nickname + "】");
                }
            }

            @Override
            public void onFailed(int i) {
                ToastUtil.showShortToast("失败" + i);
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Sent as a room message, not P2P, so the payload names both sender and recipient; it is
     * echoed locally after sending.
     */
    public void sendPrivateChat(String roomid, String uid, String nickname, String text) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fromname", APP.getInstance().getUserBean().getNickname());
        jsonObject.put("fromuid", APP.getInstance().getUid());
        jsonObject.put("toname", nickname);
        jsonObject.put("touid", uid);
        jsonObject.put("text", text);
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, CMD_PRIVATE_CHAT);
        content.put(KEY_INFO, jsonObject);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomid, null);
        message.setRemoteExtension(content);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ChatRoomPlayManager.getInstance().onChatRoomMessage(message);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Removes the entry under mainSeatKey from the queue. The room is exited whenever isMain is
     * true, whether the removal succeeds, fails or throws, so a failed removal never blocks
     * leaving.
     */
    public void pollAndExit(String roomId, String mainSeatKey, boolean isMain) {
        NIMClient.getService(ChatRoomService.class).pollQueue(roomId, mainSeatKey).setCallback(new RequestCallback<Entry<String, String>>() {
            @Override
            public void onSuccess(Entry<String, String> stringStringEntry) {
                if (isMain) {
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                }
            }

            @Override
            public void onFailed(int i) {
                if (isMain) {
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (isMain) {
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                }
            }
        });
    }


    public void sendDigResult(String roomId, List<DigResultBean> result, int item, String otherNickname) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fromuid", APP.getInstance().getUid());
        // item 0 uses the current user's nickname, and any other item uses otherNickname.
        if (item == 0) {
            jsonObject.put("fromname", APP.getInstance().getUserBean().getNickname());
        } else {
            jsonObject.put("fromname", otherNickname);
        }

        // The beans are serialized and parsed back so the extension holds a plain JSONArray rather
        // than bean objects.
        jsonObject.put("giftList", JSONArray.parseArray(JSON.toJSONString(result)));
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, CMD_DIG);
        content.put(KEY_INFO, jsonObject);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        message.setContent("[挖矿]");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // item 0 goes to the local handler; any other value goes to EventBus as
                // EventDigGiftInFreeChatRoom.
                if (item == 0) {
                    ChatRoomPlayManager.getInstance().onChatRoomMessage(message);
                } else {
                    EventBus.getDefault().post(new EventDigGiftInFreeChatRoom(message));
                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Builds one gift message for all recipients. It differs from the other senders here by
     * passing true as the second sendMessage argument.
     */
    public void sendGift(String roomid, List<ChatRoomQueue> giftUsers, GiftBean giftBean, int item) {
        UserBean user = APP.getInstance().getUserBean();


        List<GiftSendBean> list = new ArrayList<>();
        for (ChatRoomQueue value : giftUsers) {

            // Queue entries whose uid is the string "-1" are left out of the recipient list.
            if (!"-1".equals(value.getUid())) {
                GiftSendBean userBean = new GiftSendBean();
                userBean.setName(value.getNickname());
                userBean.setUid(value.getUid());
                list.add(userBean);
            }
        }


        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fromname", user.getNickname());
        jsonObject.put("fromuid", user.getUid());
        jsonObject.put("fromAvatar", user.getAvatar());
        jsonObject.put("touid", JSONArray.parseArray(JSON.toJSONString(list)));
        jsonObject.put("productId", giftBean.getId());
        // Only item 0 adds the room role and the sender's wealth and star levels.
        if (item == 0) {
            jsonObject.put(KEY_ROLE_ID, ChatRoomPlayManager.getInstance().roomInfo.getRoleId());
            jsonObject.put("wealthLevel", user.getWealthLevel());
            jsonObject.put("starLevel", user.getStarLevel());
        }
        jsonObject.put("productName", giftBean.getName());
        jsonObject.put("number", giftBean.getNum());
        jsonObject.put("giftSvga", giftBean.getSvga());
        jsonObject.put("giftIcon", giftBean.getUrl());

        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, 7);
        content.put(KEY_INFO, jsonObject);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomid, null);
        message.setRemoteExtension(content);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (item == 0) {
                    ChatRoomPlayManager.getInstance().onChatRoomMessage(message);
                } else {
                    EventBus.getDefault().post(new EventDigGiftInFreeChatRoom(message));
                }


            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });

    }


    /**
     * The same map is used as the room extension and as the notification extension; the outcome is
     * only logged.
     */
    public void updateRoomInfo2(String mRoomId, Map<String, Object> map) {
        ChatRoomUpdateInfo info = new ChatRoomUpdateInfo();
        info.setExtension(map);
        NIMClient.getService(ChatRoomService.class).updateRoomInfo(mRoomId, info, true, map).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

                LogUtils.log("成功");
            }

            @Override
            public void onFailed(int i) {
                LogUtils.log("失败" + i);


            }

            @Override
            public void onException(Throwable throwable) {
                LogUtils.log("异常" + throwable.getMessage());

            }
        });

    }

    public void updateQueueMap(HashMap<String, ChatRoomQueue> queueMap) {
        // The uid index is cleared first so users who left do not keep a seat. Null entries are
        // skipped, and if one uid appears twice, the entry iterated last wins.
        uidToPosMap.clear();
        for (ChatRoomQueue chatRoomQueue : queueMap.values()) {
            if (chatRoomQueue != null) {
                uidToPosMap.put(chatRoomQueue.getUid(), chatRoomQueue.getPos());
            }
        }

        // Stores the caller's map object itself, so later changes made through that reference are
        // visible here.
        this.queueMap = queueMap;
    }

    /**
     * Example: a non-master with roleMode 1 gets ids 1 to 7, seven items; the master gets all
     * nine; everyone else gets ids 2 to 7.
     */
    public List<RoomMenuItem> buildMenuItems(int roleMode) {
        List<RoomMenuItem> list = new ArrayList<>();

        if (isMaster() || roleMode == 1) {
            list.add(new RoomMenuItem("房间管理", R.mipmap.ic_dialog_room_manager, 1));
        }
        list.add(new RoomMenuItem("摇筛盅", R.mipmap.ic_dialog_game1, 2));
        list.add(new RoomMenuItem("摇筛盅", R.mipmap.ic_dialog_game2, 3));
        list.add(new RoomMenuItem("幸运球", R.mipmap.ic_dialog_game3, 4));
        list.add(new RoomMenuItem("幸运球", R.mipmap.ic_dialog_game4, 5));
        list.add(new RoomMenuItem("开开乐", R.mipmap.ic_dialog_game5, 6));
        list.add(new RoomMenuItem("碎片背包", R.mipmap.ic_dialog_bag, 7));

        //房主显示
        if (isMaster()) {
            list.add(new RoomMenuItem("狼人杀", R.mipmap.ic_wolf_kill, 8));
        }
        //房主显示
        if (isMaster()) {
            list.add(new RoomMenuItem("投票模式", R.mipmap.ic_dialog_vote, 9));
        }
        return list;
    }

    /**
     * 发送骰子
     *
     * @param roomId
     */
    public void sendDice(String roomId) {

        // nextInt(6) + 1 gives a single die value from 1 to 6, sent with the time in seconds and
        // echoed locally.
        JSONObject data = new JSONObject();
        data.put("sendTime", System.currentTimeMillis() / 1000);
        Random random = new Random();
        // 生成一个1到6之间的随机整数
        int count = random.nextInt(6) + 1;
        data.put("count", count);
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, CMD_DICE);
        content.put(KEY_INFO, data);

        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        message.setContent("[骰子]");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ChatRoomPlayManager.getInstance().onChatRoomMessage(message);

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });


    }

    /**
     * CMD_SAY with a single "say" value, echoed locally after sending.
     */
    public void sendSayCommand(String roomId, int say) {
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, CMD_SAY);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("say", say);
        content.put(KEY_INFO, jsonObject);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ChatRoomPlayManager.getInstance().onChatRoomMessage(message);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });

    }

    public boolean isMaster() {
        // True only when the master seat exists, has a uid and that uid equals the current user's.
        return queueMap != null && queueMap.get(MASTER_KEY) != null && queueMap.get(MASTER_KEY).getUid() != null && queueMap.get(MASTER_KEY).getUid().equals(APP.getInstance().getUid());
    }

    /**
     * Empties the list in place. Any adapter over it is not notified here.
     */
    public void clearRoomMessages() {
        if (roomMessages != null) {
            roomMessages.clear();
        }
    }

    /**
     * 发送打乱后的角色列表
     *
     * @param roomId
     */
    public void sendRoleShuffle(String roomId) {
        // Eight roles, one per seat: three 5s, two 1s and one each of 3, 2 and 4. A new list is
        // built on each call, and shuffling it in place works because Arrays.asList supports set.
        List<Integer> list = Arrays.asList(5, 5, 5, 1, 1, 3, 2, 4);
        JSONObject data = new JSONObject();
        Map<String, Object> content = new HashMap<>();
        content.put(KEY_COMMAND, CMD_SHUFFLE);
        Collections.shuffle(list);
        data.put("role", list);
        content.put(KEY_INFO, data);

        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        message.setRemoteExtension(content);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ChatRoomPlayManager.getInstance().onChatRoomMessage(message);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });


    }


    /**
     * 清空麦序
     *
     * @param roomId
     */
    public void dropQueue2(String roomId) {
        // After the queue is emptied, the room is marked with open state "2" through
        // updateRoomOpen, whose success callback does nothing. A failed drop skips that update.
        NIMClient.getService(ChatRoomService.class).dropQueue(roomId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ChatRoomCommandSender.getInstance().updateRoomOpen("2", roomId, o -> {
                });

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }


    /**
     * 用户是否在麦序中
     *
     * @return
     */
    public boolean isInQueue(String uid) {
        // TextUtils.equals accepts a null uid. The loop scans every entry even after a match.
        if (queueMap == null) {
            return false;
        }
        boolean isInQueue = false;
        for (ChatRoomQueue queue : queueMap.values()) {
            if (queue != null) {
                if (TextUtils.equals(uid, queue.getUid())) {
                    isInQueue = true;
                }
            }
        }
        return isInQueue;
    }

    /**
     * Returns the matching seat number, or 0 when queueMap is null or no entry matches. uid must
     * be non-null because uid.equals is called on it.
     */
    public int getPosByUid(String uid) {
        if (queueMap == null) {
            return 0;
        }
        int micIndex = 0;
        for (ChatRoomQueue queue : queueMap.values()) {
            if (queue != null) {
                if (uid.equals(queue.getUid())) {
                    micIndex = queue.getPos();
                }
            }
        }
        return micIndex;
    }

    /**
     * 是否是主持人
     *
     * @param uid
     * @return
     */
    public boolean isMasterUid(String uid) {
        // Reads queueMap without a null check, so updateQueueMap must have run first.
        return queueMap.get(MASTER_KEY) != null && queueMap.get(MASTER_KEY).getUid() != null && queueMap.get(MASTER_KEY).getUid().equals(uid);
    }

    /**
     * Sets the same status for seats 1 to 8 in the shared static map; the master seat is not
     * included.
     */
    public void setAllMicStatus(int status) {
        for (int i = 1; i < 9; i++) {
            micStatusMap.put("mic" + i, status);
        }
    }


}
