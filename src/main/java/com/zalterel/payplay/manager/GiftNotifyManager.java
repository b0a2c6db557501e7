/*
 * Shows two kinds of overlay on the activity at index 0 of APP's activity list. Entrance entries
 * (RoomListMsg) are queued in playQueue, and the head is the entry on screen. For that entry a
 * banner slides across the chat-room layout while a small SVGA plays inside it, and a full-screen
 * SVGA plays behind it when the extra has a bz URL. isPlaying tracks the banner and isBigPlaying
 * the full-screen animation; whichever finishes last removes the head and calls showNextInQueue,
 * and leaving the chat room clears the queue. Like and gift notifications (NotificationData)
 * bypass the queue and replace any earlier banner of the same kind in the window's content frame.
 */
package com.zalterel.payplay.manager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.umeng.analytics.MobclickAgent;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.model.ChatRoomExtra;
import com.zalterel.payplay.model.NotificationData;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.model.RoomListMsg;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.util.AnimationHelper;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.view.CircleImageView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GiftNotifyManager {
    private static GiftNotifyManager instance;
    /**
     * Pending entrance entries. Index 0 is the entry currently shown and stays in the list until
     * both its banner and its full-screen animation have ended, so the duplicate check in
     * enqueueGiftAnimation also covers it.
     */
    public List<RoomListMsg> playQueue = Collections.synchronizedList(new ArrayList<>());
    /**
     * True from showNextInQueue until the banner's slide set ends.
     */
    public boolean isPlaying = false;
    /**
     * True while a full-screen SVGA from showBigSvgaGift is being parsed or played.
     */
    public boolean isBigPlaying = false;

    /**
     * Returns the window's android.R.id.content FrameLayout, or null for a null activity or if the
     * lookup throws.
     */
    private FrameLayout getContentFrame(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            FrameLayout content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lazily created once; the inner null check under the class lock stops two racing callers from
     * each creating an instance.
     */
    public static GiftNotifyManager getInstance() {
        if (instance == null) {
            synchronized (GiftNotifyManager.class) {
                if (instance == null) {
                    instance = new GiftNotifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 显示全屏坐骑动画
     *
     * @param context    上下文
     * @param parentView 添加到view
     * @param data       坐骑信息
     */
    private void showBigSvgaGift(final Context context, ConstraintLayout parentView, final RoomListMsg data, SVGAParser svgaParser) {
        // The full-screen view is added before parsing starts, so it sits under the banner that
        // showNextInQueue adds afterwards.
        final SVGAImageView svgaImageView = new SVGAImageView(context);
        final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        parentView.addView(svgaImageView, params);
        isBigPlaying = true;
        try {
            // Only called when bz is non-empty. A malformed URL throws here and goes to the catch
            // below, which leaves the queue head to the banner's end handler.
            svgaParser.parse(new URL(data.getChatRoomExtra().getBz()), new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    // On a parse failure the flag is cleared. The head is removed and the next
                    // entry started only if the banner has also finished; otherwise the banner's
                    // end handler does it.
                    isBigPlaying = false;
                    if (playQueue.size() != 0 && !isPlaying) {
                        playQueue.remove(0);
                        if (playQueue.size() != 0) {
                            showNextInQueue(playQueue.get(0));
                        }
                    }
                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    // Plays a single pass, so onFinished fires once per entry.
                    svgaImageView.setLoops(1);
                    // 开始播放
                    svgaImageView.startAnimation();
                    // Already set before parsing, so the banner's end handler leaves the queue
                    // to this animation.
                    isBigPlaying = true;

                    svgaImageView.setCallback(new SVGACallback() {
                        @Override
                        public void onStep(int frame, double percentage) {

                        }

                        @Override
                        public void onFinished() {
                            // Treats the activity at index 0 as the current screen; if it is no
                            // longer the chat room, the pending entries are discarded instead of
                            // being shown.
                            if (APP.getInstance().getActivities().get(0) instanceof ChatRoomActivity) {
                                ViewGroup container = (ViewGroup) svgaImageView.getParent();
                                if (container != null) {
                                    container.removeView(svgaImageView);
                                }
                                // If the banner has already ended, its end handler left the
                                // queue alone, so this handler removes the head and starts the
                                // next entry.
                                isBigPlaying = false;
                                if (playQueue.size() != 0 && !isPlaying) {
                                    playQueue.remove(0);
                                    if (playQueue.size() != 0) {
                                        showNextInQueue(playQueue.get(0));
                                    }
                                }
                            } else {
                                playQueue.clear();
                            }
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onPause() {

                        }
                    });
                }
            });
        } catch (Exception e) {
            // When the parse cannot start, the flag is cleared and the head is dropped only if the
            // banner has ended; the next entry is not started from here.
            isBigPlaying = false;
            if (playQueue.size() != 0 && !isPlaying) {
                playQueue.remove(0);
            }
            e.printStackTrace();
            MobclickAgent.reportError(context, e.getMessage());
        }

    }

    /**
     * 点击了进房 进入房间
     */
    private void onNotificationClick(Context context, NotificationData data, View view) {
        // Only the room id from the notification is used; the clicked view is not.
        openChatRoom(context, data.getRoomId());
    }

    /**
     * 打开语音房
     */
    private void openChatRoom(Context context, String roomId) {
        // Returns early while ClickUtils.isFastClick(1500) reports true; otherwise a RoomInfo
        // carrying only the room id is handed to ChatRoomPlayManager.enterRoom.
        if (ClickUtils.isFastClick(1500)) {
            return;
        }
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setRoomId(roomId);
        ChatRoomPlayManager.getInstance().enterRoom(context, roomInfo);
    }

    /**
     * 显示坐骑
     *
     * @param parentView  父布局
     * @param contentView 通知布局
     * @param svgaImageView 坐骑
     */
    private void showSmallSvgaGift(ConstraintLayout parentView, final View contentView, final SVGAImageView
            svgaImageView, SVGAParser svgaParser, final Context context, RoomListMsg data) {

        // The full-screen animation is started first when a bz URL is present. The small one below
        // runs inside the banner either way, since enqueueGiftAnimation only accepts entries with
        // a non-empty sz.
        if (!TextUtils.isEmpty(data.getChatRoomExtra().getBz())) {
            showBigSvgaGift(context, parentView, data, svgaParser);
        }

        try {
            svgaParser.parse(new URL(data.getChatRoomExtra().getSz()), new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    // A small-animation failure removes the head only when neither the banner nor
                    // the full-screen animation is running; the next entry is not started from
                    // here.
                    if (playQueue.size() != 0 && !isPlaying && !isBigPlaying) {
                        playQueue.remove(0);
                    }
                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    // Plays once. Its finish callback does nothing, so the queue advances on the
                    // banner and full-screen callbacks, not on this animation.
                    svgaImageView.setLoops(1);
                    // 开始播放
                    svgaImageView.startAnimation();

                    svgaImageView.setCallback(new SVGACallback() {
                        @Override
                        public void onStep(int frame, double percentage) {

                        }

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onPause() {

                        }
                    });
                }
            });
        } catch (Exception e) {
            // Same rule as onError when the parse cannot start, for example on a malformed sz URL;
            // the error is also reported to MobclickAgent.
            e.printStackTrace();
            MobclickAgent.reportError(context, e.getMessage());
            if (playQueue.size() != 0 && !isPlaying && !isBigPlaying) {
                playQueue.remove(0);
            }
        }
    }

    /**
     * 飞入
     */
    private void startSlideAnimation(View contentView) {
        isPlaying = true;
        DisplayMetrics from = contentView.getContext().getResources().getDisplayMetrics();
        // Example: on a 1080-pixel-wide screen the view moves to translationX -1080 over 1s and
        // holds there for 2s. It then moves on by 355dp (about 1065 px at density 3, ending near
        // -2145) over 1s, about 4s in total.
        float outX = -from.widthPixels;
        // Each animator has a single target value, so it starts from the view's current
        // translationX. The rest animator therefore goes from -width to -width and only holds the
        // position.
        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(contentView, "translationX", outX);
        ObjectAnimator restAnimator = ObjectAnimator.ofFloat(contentView, "translationX", outX);
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(contentView, "translationX", outX - DensityUtils.dp2px(contentView.getContext(), 355));
        inAnimator.setDuration(1000);
        restAnimator.setDuration(2000);
        outAnimator.setDuration(1000);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(inAnimator, restAnimator, outAnimator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // While the chat room is still the activity at index 0, the banner is detached. If
                // the full-screen animation is not running, the head is dropped and the next entry
                // shown; otherwise onFinished in showBigSvgaGift advances the queue. Any other
                // screen clears the queue.
                if (APP.getInstance().getActivities().get(0) instanceof ChatRoomActivity) {
                    ViewGroup container = (ViewGroup) contentView.getParent();
                    if (container != null) {
                        container.removeView(contentView);
                    }
                    isPlaying = false;
                    if (playQueue.size() != 0 && !isBigPlaying) {
                        playQueue.remove(0);
                        if (playQueue.size() != 0) {
                            showNextInQueue(playQueue.get(0));
                        }
                    }
                } else {
                    playQueue.clear();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    /**
     * 显示坐骑信息
     */
    private void showNextInQueue(RoomListMsg data) {
        // Takes the activity at index 0 as the current screen; unless it is the chat room, nothing
        // is shown and the queue is left as it is.
        Context context = (Context) APP.getInstance().getActivities().get(0);

        if (context instanceof ChatRoomActivity) {

            final View contentView = LayoutInflater.from(context).inflate(R.layout.custom_animation_layout, null);
            contentView.setTag("come_in_small");
            final SVGAImageView svgaImageView = contentView.findViewById(R.id.iv_bg);
            TextView nameTextView = contentView.findViewById(R.id.tv_name);
            ImageView levelImageView = contentView.findViewById(R.id.iv_level);
            View innerContentView = contentView.findViewById(R.id.content_view);
            SVGAParser svgaParser = new SVGAParser(context);
            ChatRoomExtra extra = data.getChatRoomExtra();
            // The wealth-level icon URL is the user's icon domain followed by the level and
            // ".png"; level 5 gives the domain plus "5.png".
            String levelUrl = APP.getInstance().getUserBean().getIcondomain() + extra
                    .getWealthLevel() + ".png";
            Glide.with(context).load(levelUrl).into(levelImageView);
            nameTextView.setText(data.getFromName());

            ConstraintLayout parentView = ((Activity) context).findViewById(R.id.parent_view);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Constraining top and bottom to the parent (id 0) with a 0.5 bias centres the banner
            // vertically.
            params.topToTop = 0;
            params.bottomToBottom = 0;
            params.verticalBias = 0.5f;
            // Set before the small animation is started, so its error path, which needs isPlaying
            // to be false, cannot drop the head while this banner is about to slide.
            isPlaying = true;
            showSmallSvgaGift(parentView, innerContentView, svgaImageView, svgaParser, context, data);
            // The banner is added after showSmallSvgaGift has added any full-screen view, so it is
            // drawn above it; the slide then moves the inner content view only.
            parentView.addView(contentView, params);
            startSlideAnimation(innerContentView);
        }
    }

    /**
     * 根据消息类型显示
     */
    private void showNotificationByType(Context context, NotificationData data) {
        // pType 2 shows a like banner and 1 a gift banner; any other value shows nothing.
        if (data.getPType() == 2) {//点赞
            showDigNotification(context, data);
        } else if (data.getPType() == 1) {//礼物
            showSendGiftNotification(context, data);
        }
    }

    /**
     * 点赞
     */
    private void showDigNotification(Context context, NotificationData data) {
        // Builds a like banner from the data's avatar, nickname, title and count; for title Rose
        // and number 3 the texts read Rose in double quotes and x3.
        View contentView = LayoutInflater.from(context).inflate(R.layout.notification_layout, null);
        contentView.setTag("dig");
        ImageView bgImageView = contentView.findViewById(R.id.iv_bg);
        ImageView gifImageView = contentView.findViewById(R.id.iv_gif);
        View innerContentView = contentView.findViewById(R.id.content_view);
        CircleImageView headerImageView = contentView.findViewById(R.id.iv_header);
        TextView nameTextView = contentView.findViewById(R.id.tv_name);
        TextView giftTextView = contentView.findViewById(R.id.tv_gift);
        TextView digNumTextView = contentView.findViewById(R.id.tv_num);

        Glide.with(context).load(R.mipmap.ic_dig_notify_bg).apply(ImageOptions.ratioOptions(context)).into(bgImageView);
        Glide.with(context).load(R.mipmap.ic_dig_notify_gif).into(gifImageView);
        Glide.with(context).load(data.getData().getAvatar()).apply(ImageOptions.circleAvatarOptions(context)).into(headerImageView);
        nameTextView.setText(data.getData().getNickname());
        giftTextView.setText("\"" + data.getData().getTitle() + "\"");
        digNumTextView.setText("x" + data.getData().getNumber());

        // Any earlier like banner, found by its "dig" tag, is removed first, so at most one is
        // present. An exception during the lookup or removal is printed and ignored.
        FrameLayout contentFrame = getContentFrame((Activity) context);
        try {
            View view = (View) contentFrame.findViewWithTag("dig");
            if (view != null) {
                contentFrame.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both banner kinds sit full width at the top of the content frame, 80dp down.
        params.gravity = Gravity.TOP;
        params.topMargin = DensityUtils.dp2px(context, 80);
        contentFrame.addView(contentView, params);
        // The inner content view, not the tagged root, is passed to
        // AnimationHelper.slideAcrossAndRemove.
        AnimationHelper.slideAcrossAndRemove(innerContentView);
    }

    /**
     * 显示送礼物通知
     */
    private void showSendGiftNotification(Context context, NotificationData data) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.send_gift_notification_layout, null);
        contentView.setTag("send");
        ImageView bgImageView = contentView.findViewById(R.id.iv_bg);
        View innerContentView = contentView.findViewById(R.id.content_view);
        // The banner is clickable only when the notification carries a room id; a click opens that
        // room through openChatRoom.
        if (!TextUtils.isEmpty(data.getRoomId())) {
            innerContentView.setOnClickListener((v) -> {
                onNotificationClick(context, data, v);
            });
        }
        CircleImageView headerImageView = contentView.findViewById(R.id.iv_header);
        TextView nameTextView = contentView.findViewById(R.id.tv_name);
        TextView toNameTextView = contentView.findViewById(R.id.tv_toname);
        TextView giftTextView = contentView.findViewById(R.id.tv_gift);

        Glide.with(context).load(R.mipmap.ic_bg_gift_notify).into(bgImageView);
        Glide.with(context).load(data.getData().getAvatar()).into(headerImageView);
        nameTextView.setText(data.getData().getNickname());
        // For number 3 and title Rose this reads "3个Rose", and the recipient line is "送给" followed
        // by the recipient's nickname.
        giftTextView.setText(data.getData().getNumber() + "个" + data.getData().getTitle());
        toNameTextView.setText("送给" + data.getData().getToNickname());
        FrameLayout contentFrame = getContentFrame((Activity) context);
        try {
            // Replaces any earlier gift banner tagged "send", in the same way as the like banner.
            View view = (View) contentFrame.findViewWithTag("send");
            if (view != null) {
                contentFrame.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        params.topMargin = DensityUtils.dp2px(context, 80);
        contentFrame.addView(contentView, params);
        AnimationHelper.slideAcrossAndRemove(innerContentView);
    }

    /**
     * Shows a like banner directly, without the location or type checks of onNotificationReceived.
     */
    public void postDigNotification(Context context, NotificationData data) {
        showDigNotification(context, data);
    }

    public void onNotificationReceived(NotificationData data) {
        Context context = (Context) APP.getInstance().getActivities().get(0);
        // pLocation 1 and 2 are shown only while the chat room is the activity at index 0, 3 on
        // any screen, and other values are dropped.
        if (data.getPLocation() == 1) {
            if (context instanceof ChatRoomActivity) {
                showNotificationByType(context, data);
            }
        } else if (data.getPLocation() == 2) {
            if (context instanceof ChatRoomActivity) {
                showNotificationByType(context, data);
            }
        } else if (data.getPLocation() == 3) {
            showNotificationByType(context, data);
        }
    }

    public void enqueueGiftAnimation(RoomListMsg message) {
        LogUtils.debug("播放列表size：" + playQueue.size() + "isPlay=" + isPlaying + "isBigPlay=" + isBigPlaying);
        // Entries without an extra or without an sz URL are ignored, as are entries that arrive
        // while the chat room is not the activity at index 0.
        if (message.getChatRoomExtra() == null || TextUtils.isEmpty(message.getChatRoomExtra().getSz())) {
            LogUtils.debug("没有坐骑");
            return;
        }
        if (!(APP.getInstance().getActivities().get(0) instanceof ChatRoomActivity)) {
            return;
        }
        //已经播放或者正在播放
        for (int i = 0; i < playQueue.size(); i++) {
            // An entry from a sender already in the queue, including the one on screen, is
            // dropped.
            if (TextUtils.equals(message.getFromUid(), playQueue.get(i).getFromUid())) {
                return;
            }
        }
        playQueue.add(message);
        // Playback starts only when this entry is alone in the queue and neither animation runs.
        // For example, with [A] playing, B is added as [A, B] and is shown when A's last animation
        // ends.
        if (playQueue.size() == 1 && !isPlaying && !isBigPlaying) {
            showNextInQueue(playQueue.get(0));
        }
    }

    /**
     * Same as postDigNotification: always a like banner, whatever the data's pType.
     */
    public void displayNotification(Context context, NotificationData data) {
        showDigNotification(context, data);
    }

}
