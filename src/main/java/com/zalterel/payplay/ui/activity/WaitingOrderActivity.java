/*
 * Runs a simulated order search, then shows a timed order list. On start, a wave animation, a
 * once-per-second Timer counter and three staggered chains of fading avatars run. Each tick
 * reaches setTime, which at ten seconds calls initJoinPoints. That call stops the search effects,
 * shows the list and starts a two-minute CountDownTimer that finishes the activity when it runs
 * out. The matched and destroyed flags are shared state that end the avatar chains, and onDestroy
 * cancels the wave, the Timer and the countdown.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.leo.magic.annotation.RunOnUIThread;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.AuthTagAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.AnimationHelper;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.CircleImageView;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.SwipeItemLayout;
import com.zalterel.payplay.view.WaveView;
import com.zalterel.payplay.view.shape.ShapeBuilder;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class WaitingOrderActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.iv_menu)
    ImageView ivMenu;

    @BindView(R.id.ripple_view)
    WaveView mWaveView;

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.pb)
    ProgressBar pb;

    @BindView(R.id.tv_pb_time)
    TextView pbTime;

    @BindView(R.id.layout_search)
    ConstraintLayout searchLayout;

    private AuthTagAdapter orderAdapter;

    /**
     * One shared source for every avatar position.
     */
    Random random = new Random();

    /**
     * Its task runs on a background thread; the TextView write goes through setTime, which is
     * annotated to run on the UI thread.
     */
    Timer searchTimer = new Timer();

    private CountDownTimer countDownTimer;

    /**
     * Set when the list phase begins; from then on addFloatingAvatar returns at once, so the
     * pending chains die out.
     */
    private boolean matched;

    /**
     * Set in onDestroy. It also stops the floating avatar chain.
     */
    private boolean destroyed;

    /**
     * Counts whole seconds since the search began and is incremented only by searchTimer, so the
     * first tick at delay 0 shows 1.
     */
    long secondsElapsed = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waiting_order;
    }

    @Override
    protected void initView() {
        Glide.with(this).load(R.mipmap.ic_search_bg).into(ivBg);

        mWaveView.setDuration(5000);
        mWaveView.setInitialRadius(DensityUtils.dp2px(this, 20));
        mWaveView.setMaxRadius(DensityUtils.getScreenWidth(this) * 2 / 3);
        mWaveView.setStyle(Paint.Style.STROKE);
        mWaveView.setColor(Color.WHITE);
        mWaveView.setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator());
        mWaveView.start();

        // Delay 0 and period 1000 ms give ticks at 0 s, 1 s, 2 s and so on, so secondsElapsed
        // reaches 10 about nine seconds after start.
        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // update TextView here!
                secondsElapsed++;
                setTime(tvTime, secondsElapsed);
            }
        }, 0, 1000);

        // Starts three independent chains offset by 0, 750 and 1500 ms; each re-adds itself when
        // its avatar is removed, so about three avatars are visible at once.
        addFloatingAvatar();
        tvTime.postDelayed(this::addFloatingAvatar, 750);
        tvTime.postDelayed(this::addFloatingAvatar, 1500);

        ivMenu.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view){
        showOrderMenu();
    }

    /**
     * Adds one 45dp avatar at a random spot and passes itself as the removal callback, so the
     * chain keeps going until the guard at the top fails.
     */
    private void addFloatingAvatar() {
        if (isFinishing() || destroyed || matched) return;
        int w = DensityUtils.getScreenWidth(this);
        int h = DensityUtils.getScreenHeight(this);
        CircleImageView imageView = new CircleImageView(this);
        int size = DensityUtils.dp2px(this, 45);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(size, size);
        Glide.with(this).load(R.mipmap.pic).apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).into(imageView);
        // Keeps a 150 px margin on each side: on a screen 1080 px wide, x falls in [150, 930); y
        // likewise keeps 200 px margins.
        imageView.setX(random.nextFloat() * (w - 300) + 150);
        imageView.setY(random.nextFloat() * (h - 400) + 200);
        searchLayout.addView(imageView, layoutParams);
        AnimationHelper.fadeInOutAndRemove(imageView, this::addFloatingAvatar);
    }

    /**
     * Switches from search to the order list. matched is set first so no new avatars appear, and
     * searchTimer is cancelled so no further ticks reach setTime.
     */
    private void initJoinPoints() {
        matched = true;
        searchLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        pb.setVisibility(View.VISIBLE);
        pbTime.setVisibility(View.VISIBLE);
        mWaveView.stop();
        searchTimer.cancel();
        int millisInTotal = 2 * 60 * 1000;// 2mins
        countDownTimer = new CountDownTimer(millisInTotal, 1000) {
            @Override
            public void onTick(long l) {
                // Elapsed share in percent, computed in long because l is long: with l = 90000
                // left, (120000 - 90000) * 100 / 120000 = 25.
                int progress = (int) ((millisInTotal - l) * 100 / millisInTotal);
                pb.setProgress(progress);
                // Shows the time remaining in whole seconds.
                pbTime.setText(ClickUtils.formatTime(l / 1000));
            }

            @Override
            public void onFinish() {
                ToastUtil.showShortToast("订单已过期");
                finish();
            }
        }.start();

        ShapeBuilder.create().setShape(0).setSolidColor(getResources().getColor(R.color.score_red))
                .setCornerRadius(DensityUtils.dp2px(this, 2))
                .apply(pbTime);
        // The slide lasts as long as the two-minute countdown.
        AnimationHelper.slideHorizontally(pbTime, 2 * 60 * 1000);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 1.5f)));

        // Ten fixed placeholder rows with suffixes 0 to 9.
        List<String> msgs = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            msgs.add("hellohhhhhhhhhh" + i);
        }

        orderAdapter = new AuthTagAdapter(R.layout.item_wait_order, msgs);
        recyclerView.setAdapter(orderAdapter);

        // Lets rows be swiped, while taps still reach onItemClick.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeItemTouchListener(this));
        orderAdapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) this::onItemClick);
    }

    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position){
        showAcceptOrderDialog();
    }

    /**
     * Each resource is null-checked because countDownTimer exists only after the switch to the
     * list and the other fields may already be cleared; nulling them after stopping leaves nothing
     * to stop again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (mWaveView != null) {
            mWaveView.stop();
            mWaveView = null;
        }
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // Around-body form run by WaitingOrderTask.
    static void updateTimeView(WaitingOrderActivity self, TextView tv, long secTime, org.aspectj.lang.JoinPoint joinPoint) {
        self.setTime(tv, secTime);
    }

    /**
     * Called from the Timer thread through the anonymous TimerTask; the annotation keeps the
     * TextView write on the UI thread.
     */
    @RunOnUIThread
    public void setTime(TextView tv, long secTime) {
        tv.setText(ClickUtils.formatTime(secTime));
        // Tests secTime, not the field. The exact match means initJoinPoints runs once, on the
        // tenth tick.
        if (secTime == 10) initJoinPoints();
    }

    /**
     * 显示接单对话框
     */
    private void showAcceptOrderDialog() {
        // The dialog gives tv_auth a white fill, a 1dp tag_red stroke and 7dp corners, and
        // iv_close dismisses it; it opens at the bottom, full width, with a 0.2 dim.
        new BaseDialog(this, R.layout.dialog_accept_order) {
            @Override
            public void bindView(ViewHolder holder) {
                ShapeBuilder.create().setShape(0).setSolidColor(WaitingOrderActivity.this.getResources().getColor(R.color.white))
                        .setStroke(DensityUtils.dp2px(WaitingOrderActivity.this.context, 1),
                                WaitingOrderActivity.this.getResources().getColor(R.color.tag_red))
                        .setCornerRadius(DensityUtils.dp2px(WaitingOrderActivity.this.context, 7))
                        .apply(holder.findView(R.id.tv_auth));

                holder.setOnClickListener2(R.id.iv_close, this::closeDialog);
            }

            private void closeDialog(View view) {
                dismiss();
            }
        }.showAtBottom().setDimAmount(0.2).setFullWidth().show();
    }

    /**
     * 显示菜单对话框
     */
    private void showOrderMenu() {
        // tv_1 dismisses the menu, tv_2 dismisses it and opens OrderListDetailActivity, and tv_3
        // takes the click with no effect.
        new BaseDialog(this, R.layout.dialog_order_menu) {
            @Override
            public void bindView(ViewHolder holder) {
                holder.setOnClickListener2(R.id.tv_1, this::closeDialog);
                holder.setOnClickListener2(R.id.tv_3, WaitingOrderActivity::doNothing);
                holder.setOnClickListener2(R.id.tv_2, this::openOrderDetail);
            }

            private void closeDialog(View view) {
                dismiss();
            }

            private void openOrderDetail(View view) {
                // The menu is dismissed before the new activity starts.
                dismiss();
                WaitingOrderActivity.this.startActivity(
                        new Intent(WaitingOrderActivity.this.context, OrderListDetailActivity.class));
            }
        }.showAtBottom().setDimAmount(0.2).setFullWidth().show();
    }

    /**
     * Click target for tv_3.
     */
    private static void doNothing(View view){}

    public interface OnEndListener {
        void onEnd();
    }
}
