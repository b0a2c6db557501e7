/*
 * Runs a drift-bottle screen where the user hears one voice bottle at a time and either dismisses
 * it or sends it to favorites. Two LiveData streams feed it. The drawn-bottle stream fills
 * currentBottle on its first value and nextBottle after that. The shared bottle-detail stream sets
 * selectedBottle and may show a tips dialog. Each accepted like or dislike reports the action to
 * the server, animates the current bottle view away and promotes nextBottle through
 * showNextBottle, which requests another draw so a fresh next bottle gets queued, while the server
 * reply updates bottleCount and loading for the next isActionBlocked check.
 */
package com.zalterel.payplay.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.permission.PermissionRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseChatRoomActivity;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.manager.audio.PlayerListener;
import com.zalterel.payplay.manager.audio.VoicePlayerManager;
import com.zalterel.payplay.model.BottleBean;
import com.zalterel.payplay.netease.customMsg.BottleAttachment;
import com.zalterel.payplay.util.AnimationHelper;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.BubbleView;
import com.zalterel.payplay.viewmodel.CommonCollectionViewModel;
import com.zalterel.payplay.viewmodel.DriftBottleViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DriftBottleActivity extends BaseChatRoomActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    /**
     * Added to bottleLayout's parent rather than to bottleLayout, and replaced by a freshly
     * inflated view when each showNextBottle slide-in animation ends.
     */
    View bottleView;

    /**
     * Cover image inside the current bottleView, shown while playback is stopped or the bottle
     * flies away. It must be looked up again whenever bottleView is swapped.
     */
    ImageView coverView;

    @BindView(R.id.bottle_layout)
    ConstraintLayout bottleLayout;

    @BindView(R.id.iv_like)
    ImageView ivLike;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.iv_pause)
    ImageView ivPause;

    @BindView(R.id.bubble_view)
    BubbleView bubbleView;

    @BindView(R.id.iv_like_small)
    ImageView ivLikeSmall;

    @BindView(R.id.tv_wait)
    TextView tvWait;

    private DriftBottleViewModel viewModel;

    private Observer<BottleBean> bottleObserver;

    private Observer<BottleBean> voiceObserver;

    /**
     * Bottle whose voice is playing; isActionBlocked requires it to have a voice URL before any
     * like or dislike.
     */
    private BottleBean currentBottle;

    /**
     * Latest drawn bottle after the first; it becomes currentBottle on the next like or dislike
     * and is then cleared until the observer refills it.
     */
    private BottleBean nextBottle;

    /**
     * Latest value from the shared bottle-detail LiveData, passed to the my-bottle and favorites
     * screens.
     */
    private BottleBean selectedBottle;

    /**
     * Horizontal shift applied to each new bottle view, measured on the first action as the
     * bottle's left edge minus screen width. With left 200 on a 1080-wide screen it is -880,
     * bringing a view parked at x 1080 back to 200.
     */
    private float startX;
    private float centerX;
    private float centerY;

    /**
     * firstLoad lets only the first drawn-bottle value become currentBottle; firstShow stays true
     * until the first action measures startX and the fly-out offsets.
     */
    private boolean firstLoad = true;
    private boolean firstShow = true;

    /**
     * Count from the server reply. At 30 or more, actions open the charge dialog instead; -1 is
     * used for VIP users so that limit never trips.
     */
    private int bottleCount;
    /**
     * True while a limitAddFriend request is in flight; isActionBlocked refuses actions until it
     * clears.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drift_bottle;
    }

    @Override
    protected void initViews() {
        viewModel = ViewModelProviders.of(this).get(DriftBottleViewModel.class);
        Glide.with(this).load(R.mipmap.ic_drift_bottle_bg).into(ivBg);

        // Inflated without a parent so createBottleLayoutParams alone positions it inside
        // bottleLayout's parent.
        bottleView = LayoutInflater.from(this).inflate(R.layout.bottle_view_layout, null, false);

        coverView = bottleView.findViewById(R.id.iv_cover);

        ConstraintLayout.LayoutParams params = createBottleLayoutParams();

        ViewGroup parent = (ViewGroup) bottleLayout.getParent();

        parent.addView(bottleView, params);

        //获取漂流瓶
        viewModel.fetchDrawnBottle();
        viewModel.fetchDrawnBottle();
        // Uses the app-wide shared instance rather than the activity-scoped viewModel; its
        // LiveData drives prepareBottle.
        DriftBottleViewModel.getInstance(APP.getInstance()).fetchBottleDetail();

        // Action 0 sends no action field and, with currentBottle still null, no otheruid, so it
        // only fetches the count before the first like or dislike.
        sendAction(0);

        if (bottleObserver == null) {
            bottleObserver = bottle -> {
                showBottle(bottle);
            };
        }

        if (voiceObserver == null) {
            voiceObserver = bottle -> {
                prepareBottle(bottle);
            };
        }

        // The detail observer is registered before the drawn-bottle observer, so selectedBottle
        // can be set before the first showBottle runs.
        DriftBottleViewModel.getInstance(APP.getInstance()).getBottleDetail().observe(this, voiceObserver);

        viewModel.getDrawnBottle().observe(this, bottleObserver);
    }

    @OnClick({R.id.iv_close,
            R.id.iv_like,
            R.id.iv_pause,
            R.id.tv_my_bottle,
            R.id.tv_my_love
    })
    void click(View view) {
        switch (view.getId()) {
            // Marks the pause button selected and shows the cover so the screen reads as stopped
            // when it comes back; onPause stops the actual playback.
            case R.id.tv_my_bottle:
                ivPause.setSelected(true);
                coverView.setVisibility(View.VISIBLE);
                bubbleView.setVisibility(View.GONE);
                Intent intent = new Intent(this, MyBottleActivity.class);
                intent.putExtra("bottle", selectedBottle);
                startActivity(intent);
                break;
            case R.id.tv_my_love:
                intent = new Intent(this, MyFavoriteBottleActivity.class);
                intent.putExtra("bottle", selectedBottle);
                startActivity(intent);
                break;
            case R.id.iv_pause:
                // Toggles only when a bottle with voice is loaded; selected means stopped, so the
                // stop and play branches are the reverse of the new state.
                if (currentBottle != null && !TextUtils.isEmpty(currentBottle.getVoiceurl())) {
                    ivPause.setSelected(!ivPause.isSelected());
                    if (ivPause.isSelected()) {
                        VoicePlayerManager.getInstance().stop(this);
                        coverView.setVisibility(View.VISIBLE);
                        bubbleView.setVisibility(View.GONE);
                    } else {
                        playVoice(currentBottle.getVoiceurl());
                        coverView.setVisibility(View.GONE);
                        bubbleView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.iv_like:
                // isActionBlocked also ensures currentBottle and nextBottle both have voice URLs,
                // which animateBottleToLike and showNextBottle rely on.
                if (isActionBlocked()) {
                    return;
                }
                sendAction(2);
                //喜欢
                animateBottleToLike();
                break;
            case R.id.iv_close:
                if (isActionBlocked()) {
                    return;
                }
                sendAction(1);
                //不喜欢
                animateBottleOut();
                break;
            default:
                break;
        }
    }

    /**
     * Sends uid, the current bottle's uid as otheruid when one exists, a fixed from of 2 and, for
     * nonzero actions, the action code.
     */
    private void sendAction(int action) {
        // Set before the request so a second tap during the round trip is refused.
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", APP.getInstance().getUid());
        if (currentBottle != null) {
            params.put("otheruid", currentBottle.getUid());
        }
        params.put("from", "2");
        if (action != 0) {
            params.put("action", "" + action);
        }
        ApiClient.limitAddFriend(params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                loading = false;
                // VIP users get -1 whatever the reply holds, so the limit check never fires for
                // them.
                if (APP.getInstance().getUserBean().getIsVip() == 1) {
                    bottleCount = -1;
                    return;
                }
                // An empty reply leaves bottleCount as it was.
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                JSONObject jsonObject = JSON.parseObject(result);

                if (jsonObject == null) {
                    bottleCount = -1;
                    return;
                }

                // The reply's number field becomes the count; a value of 30 makes the next action
                // show the charge dialog.
                bottleCount = jsonObject.getInteger("number");
            }

            @Override
            public void onError(int code, String errorMsg) {
                // A failed request sets the count to the limit, so the next action opens the
                // charge dialog.
                bottleCount = 30;
                loading = false;
            }
        });
    }

    private void showBottle(BottleBean bottle) {
        // The first value decides the screen. No bottle, or one without voice, shows the waiting
        // background and hides the bottle and both action buttons. Later values only replace
        // nextBottle.
        if (firstLoad) {
            firstLoad = false;
            if (bottle == null || TextUtils.isEmpty(bottle.getVoiceurl())) {
                Glide.with(this).load(R.mipmap.ic_bottle_wait).into(ivBg);
                tvWait.setVisibility(View.VISIBLE);
                bottleView.setVisibility(View.GONE);
                bottleLayout.setVisibility(View.GONE);
                ivLike.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);
            } else {
                currentBottle = bottle;
                tvName.setText(currentBottle.getNickname());
                playVoice(currentBottle.getVoiceurl());
            }
        } else {
            nextBottle = bottle;
        }
    }

    /**
     * A detail bottle with a voice URL returns early. Otherwise the tips dialog appears only while
     * the setting is on: confirm keeps it on and cancel turns it off for later visits.
     */
    private void prepareBottle(BottleBean bottle) {
        selectedBottle = bottle;
        if (selectedBottle != null && !TextUtils.isEmpty(selectedBottle.getVoiceurl())) {
            return;
        }

        if (!SettingsStore.isBottleTips()) {
            return;
        }

        DialogManager2.show().showTipsDialog(this, new DialogManager2.ConfirmListener() {
            @Override
            public void onConfirm() {
                SettingsStore.setBottleTips(true);
            }

            @Override
            public void onCancel() {
                SettingsStore.setBottleTips(false);
            }
        });
    }

    private ConstraintLayout.LayoutParams createBottleLayoutParams() {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // Centers the bottle in its parent, biased slightly above the middle.
        params.verticalBias = 0.48f;
        return params;
    }

    /**
     * Checks run in order and the first failure wins: no current bottle, a tap ClickUtils judges
     * too fast, a pending request, the count limit, then no queued next bottle.
     */
    private boolean isActionBlocked() {
        if (currentBottle == null || TextUtils.isEmpty(currentBottle.getVoiceurl())) {
            ToastUtil.showShortToast("当前没有瓶子了");
            return true;
        }
        if (ClickUtils.isFastClick(1100)) {
            return true;
        }
        if (loading) {
            ToastUtil.showShortToast("正在加载数据...");
            return true;
        }
        if (bottleCount >= 30) {
            DialogManager2.show().showChargeDialog(this, () -> DriftBottleActivity.this.openVip());
            return true;
        }
        if (nextBottle == null || TextUtils.isEmpty(nextBottle.getVoiceurl())) {
            ToastUtil.showShortToast("当前没有瓶子了");
            // Requests another draw so a later tap can find a queued bottle; sendAction has not
            // run yet, so nothing is reported.
            viewModel.fetchDrawnBottle();
            return true;
        }
        return false;
    }

    private void animateBottleOut() {
        // The first call measures positions. Later views were added by showNextBottle, so centerX
        // adds half the bottle width to the layout width, and centerY keeps its first value.
        if (firstShow) {
            startX = bottleView.getLeft() - DensityUtils.getScreenWidth(this);
            centerX = bottleLayout.getMeasuredWidth() / 2;
            centerY = bottleLayout.getMeasuredHeight() / 2;
        } else {
            centerX = bottleLayout.getMeasuredWidth() + bottleView.getMeasuredWidth() / 2;
        }
        firstShow = false;
        coverView.setVisibility(View.VISIBLE);
        bubbleView.setVisibility(View.GONE);
        AnimationHelper.flyOut(bottleView, -centerX, (-centerY));
        showNextBottle();
    }

    /**
     * Flies the bottle toward the small like icon. First time: with icon centre x 900 on a
     * 1080-wide screen, fromX = 900 - 540 = 360. With icon centre y 150 on a 1920-tall screen, toY
     * = 150 - 960 = -810.
     */
    private void animateBottleToLike() {
        float left;
        int offset;
        if (firstShow) {
            startX = bottleView.getLeft() - DensityUtils.getScreenWidth(this);
            centerX = bottleLayout.getMeasuredWidth() / 2;
            centerY = bottleLayout.getMeasuredHeight() / 2;
            left = ivLikeSmall.getX() + ivLikeSmall.getMeasuredWidth() / 2;
            offset = DensityUtils.getScreenWidth(this);
        } else {
            centerX = bottleLayout.getMeasuredWidth() + bottleView.getMeasuredWidth() / 2;
            left = ivLikeSmall.getX() + ivLikeSmall.getMeasuredWidth() / 2 - DensityUtils.getScreenWidth(this);
            offset = bottleView.getMeasuredWidth();
        }

        int fromX = (int) (left - offset / 2);
        int toY = (int) (ivLikeSmall.getY() + ivLikeSmall.getMeasuredHeight() / 2 - DensityUtils.getScreenHeight(this) / 2);
        firstShow = false;
        coverView.setVisibility(View.VISIBLE);
        bubbleView.setVisibility(View.GONE);
        AnimationHelper.flyTo(bottleView, fromX, toY);
        // Must run before showNextBottle, which replaces currentBottle.
        sendBottleMessage(currentBottle.getUid());

        viewModel.saveBottleIfAbsent(currentBottle);
        showNextBottle();
    }

    private void showNextBottle() {
        // Asks for a new draw first so the observer can refill nextBottle. The promoted nextBottle
        // is non-null because isActionBlocked checked it.
        viewModel.fetchDrawnBottle();
        currentBottle = nextBottle;
        nextBottle = null;
        ivPause.setSelected(false);
        tvName.setText(currentBottle.getNickname());
        playVoice(currentBottle.getVoiceurl());
        ViewGroup parent = (ViewGroup) bottleView.getParent();

        // Without a parent no new view is added, though the new bottle's voice is already playing.
        if (parent == null) {
            return;
        }

        View newView = LayoutInflater.from(this).inflate(R.layout.bottle_view_layout, null, false);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // leftToRight on the parent puts the new view's left edge at the parent's right edge;
        // translating it by startX over 1000 ms slides it into place.
        params.leftToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.verticalBias = 0.48f;

        parent.addView(newView, params);

        ViewPropertyAnimator animator = newView.animate().translationXBy(startX).setDuration(1000);

        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The swap waits for the animation end, so until then bottleView and coverView
                // still refer to the outgoing bottle.
                bottleView = newView;
                coverView = bottleView.findViewById(R.id.iv_cover);
                coverView.setVisibility(View.GONE);
                bubbleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Clears the bubble view and restarts floating with four drawables, sized to the bubble view's
     * current width and height.
     */
    private void showBubbles() {
        bubbleView.removeAllViews();
        bubbleView.reset();
        List<Drawable> drawableList = new ArrayList<>();
        drawableList.add(getResources().getDrawable(R.drawable.ic_float_1));
        drawableList.add(getResources().getDrawable(R.drawable.ic_float_2));
        drawableList.add(getResources().getDrawable(R.drawable.ic_float_3));
        drawableList.add(getResources().getDrawable(R.drawable.ic_float_4));
        bubbleView.setDrawableList(drawableList);
        bubbleView.startFloating(bubbleView.getWidth(), bubbleView.getHeight(), 100);
    }

    private void openVip() {
        Intent intent = new Intent(this, VipActivity.class);
        startActivity(intent);
    }

    // Around-body form run by DriftBottleTask.
    static void downloadVoice(DriftBottleActivity self, String url, org.aspectj.lang.JoinPoint joinPoint) {
        // Delegates straight to playVoice on the given activity.
        self.playVoice(url);
    }

    /**
     * Annotated to require storage read and write permissions. Returns at once on an empty URL;
     * bubbles start as soon as playback is requested, not when the player reports it prepared.
     */
    @PermissionRequest({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    private void playVoice(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        VoicePlayerManager.getInstance().play(this.context, Uri.parse(url), 1, new PlayerListener() {
            @Override
            public void onPrepared(Uri uri) {

            }

            @Override
            public void onProgress(Uri uri, long progress) {

            }

            @Override
            public void onComplete(Uri uri) {

            }
        });

        showBubbles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped on both pause and destroy so voice never continues off screen.
        VoicePlayerManager.getInstance().stop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VoicePlayerManager.getInstance().stop(this);
    }

    /**
     * Sends a peer-to-peer custom message carrying a BottleAttachment with a new, empty
     * BottleBean. Only on success does it ask CommonCollectionViewModel to check the relation with
     * type 3; failures are just logged.
     */
    private void sendBottleMessage(String account) {
        BottleAttachment attachment = new BottleAttachment();
        attachment.setMsg(new BottleBean());
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, attachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtils.debug("success");

                CommonCollectionViewModel.getInstance(APP.getInstance()).checkRelationAndPush(account, 3);
            }

            @Override
            public void onFailed(int code) {
                LogUtils.debug("failed");
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.debug("exception");
            }
        });
    }
}
