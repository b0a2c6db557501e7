// Stand-in for SmartRefreshLayout 1.x (not served by any registry): a ViewGroup around one content view with pull-down refresh and load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private RefreshHeader mRefreshHeader;
    private View mContent;
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true, mEnableLoadMore, mManualLoadMore;
    private final int mHeaderHeight = DensityUtil.dp2px(100), mFooterHeight = DensityUtil.dp2px(60);
    private final int mTouchSlop;
    private float mDownY;
    private int mSpinner;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first RefreshHeader child and the first other child get a role; the library
        // also takes a RefreshFooter child, while here any further child is measured and laid out
        // like the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader == null && child instanceof RefreshHeader) mRefreshHeader = (RefreshHeader) child;
            else if (mContent == null) mContent = child;
        }
        if (mRefreshHeader != null) mRefreshHeader.onInitialized(() -> this, mHeaderHeight, mHeaderHeight);
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) autoLoadMore();
                }
            });
        }
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(0, -mHeaderHeight, child.getMeasuredWidth(), 0);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin, top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        moveSpinner(mSpinner);
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        // Every child moves by the spinner offset whatever getSpinnerStyle returns, whereas the
        // library places the header according to its SpinnerStyle.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(spinner);
        if (spinner >= 0 && mRefreshHeader != null) {
            mRefreshHeader.onMoving(mDragging, spinner / (float) mHeaderHeight, spinner, mHeaderHeight, mHeaderHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return checkDrag(ev);
    }

    private boolean checkDrag(MotionEvent ev) {
        if (!isEnabled() || mContent == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            float dy = ev.getY() - mDownY;
            if (mState == RefreshState.None && ((dy > mTouchSlop && mEnableRefresh && !mContent.canScrollVertically(-1))
                    || (dy < -mTouchSlop && mEnableLoadMore && mLoadMoreListener != null && !mContent.canScrollVertically(1)))) {
                mDragging = true;
                mDownY = ev.getY();
                setState(dy > 0 ? RefreshState.PullDownToRefresh : RefreshState.PullUpToLoad);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) return checkDrag(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled();
        // The drag moves the content by a fixed half of the finger distance and is clamped at
        // twice the header or footer height; the library eases the offset toward its limit instead
        // of clamping it.
        int offset = (int) ((ev.getY() - mDownY) / 2);
        boolean pullDown = mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pullDown) {
                    moveSpinner(Math.max(0, Math.min(offset, mHeaderHeight * 2)));
                    setState(mSpinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    moveSpinner(Math.min(0, Math.max(offset, -mFooterHeight * 2)));
                    setState(-mSpinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else {
                    // The content snaps straight back to 0 here, while the library animates the
                    // spinner back.
                    moveSpinner(0);
                    if (mState == RefreshState.ReleaseToLoad) startLoadMore();
                    else setState(RefreshState.None);
                }
                return true;
        }
        return true;
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        // The header opens at once at its full height with no animation, unlike the library.
        moveSpinner(mHeaderHeight);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, mHeaderHeight);
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight);
        }
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void autoLoadMore() {
        if (mState == RefreshState.None && mEnableLoadMore && mLoadMoreListener != null) startLoadMore();
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    public SmartRefreshLayout finishRefresh() {
        if (mState != RefreshState.Refreshing) return this;
        int keep = mRefreshHeader != null ? mRefreshHeader.onFinish(this, true) : 0;
        setState(RefreshState.RefreshFinish);
        // Only the delay that onFinish returns is waited; after it the spinner jumps to 0 instead
        // of animating closed as in the library.
        postDelayed(() -> {
            if (mState != RefreshState.RefreshFinish) return;
            moveSpinner(0);
            setState(RefreshState.None);
        }, Math.max(0, keep));
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (mState != RefreshState.Loading) return this;
        // Load-more ends at once with no footer to show a finished state, passing through
        // LoadFinish straight to None.
        setState(RefreshState.LoadFinish);
        setState(RefreshState.None);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }
}
