/*
 * Pull-to-refresh header for SmartRefreshLayout, built as a horizontally centred LinearLayout
 * holding two image views. While idle or being pulled it shows a static icon. Once refreshing
 * starts, it swaps to a second icon whose image Glide loaded at construction. Only onStateChanged
 * drives the display, so pull distance and the other callbacks leave it unchanged.
 */
package com.zalterel.payplay.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.zalterel.payplay.R;

public class ElephantHeader extends LinearLayout implements RefreshHeader {


    private ImageView refreshIcon, animationIcon;

    private int iconSize;
    private int contentHeight;
    private int contentWidth;
    private int pullDistance;
    private int refreshDuration;

    public ElephantHeader(Context context) {
        super(context);
        initView(context);
    }

    public ElephantHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ElephantHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        refreshIcon = new ImageView(context);
        animationIcon = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        refreshIcon.setImageResource(R.mipmap.ic_refresh);
        // Glide loads the image once, up front, into the hidden view, so it is ready by the time
        // the Refreshing state makes it visible.
        Glide.with(context).load(R.mipmap.ic_refresh_animation).into(animationIcon);

        animationIcon.setVisibility(GONE);
        refreshIcon.setVisibility(VISIBLE);

        addView(refreshIcon, params);
        addView(animationIcon, params);

        // A minimum height of 50 dp keeps the header from collapsing below the icon size when the
        // layout measures it.
        setMinimumHeight(DensityUtil.dp2px(50));
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // SmartRefreshLayout waits this many milliseconds after the refresh finishes before it
        // hides the header.
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, @NonNull RefreshState newState) {
        // Any state not listed, such as ReleaseToRefresh or RefreshFinish, falls to default and
        // leaves whichever icon is already showing. The animated icon therefore stays up until the
        // state returns to None or PullDownToRefresh.
        switch (newState) {
            default:
                break;
            case None:
            case PullDownToRefresh:
                // The static image is set again here, so the idle icon is restored every time the
                // header goes back to None or PullDownToRefresh.
                refreshIcon.setImageResource(R.mipmap.ic_refresh);
                refreshIcon.setVisibility(VISIBLE);
                animationIcon.setVisibility(GONE);
                break;
            case Refreshing:
                refreshIcon.setVisibility(GONE);
                animationIcon.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // With the Scale style, the layout resizes the header to match the pull distance instead
        // of translating it.
        return SpinnerStyle.Scale;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors( @ColorInt int... colors) {

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is replaced by the full size each spec offers, whatever the children
        // need, so the header fills the space the refresh layout gives it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
