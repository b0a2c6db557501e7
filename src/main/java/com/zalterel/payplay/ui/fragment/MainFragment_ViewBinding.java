/*
 * Connects MainFragment's view fields to the views with matching ids in an inflated layout, and
 * clears them again on unbind. The constructor does every lookup at once. unbind may be called
 * only once per instance.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.payplay.R;
import com.zalterel.payplay.view.ViewPagerFixed;
import com.youth.banner.Banner;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind reads null here as a sign it has already
     * run.
     */
    private MainFragment target;

    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type; the quoted text names
        // the field in the error raised when a required view is missing.
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPagerFixed.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // mainView and errorView are plain Views, so no cast is made.
        target.mainView = Utils.findRequiredView(source, R.id.main_content, "field 'mainView'");
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
        target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
        target.ivBottle = Utils.findRequiredViewAsType(source, R.id.iv_bottle, "field 'ivBottle'", ImageView.class);
        target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the fragment outlive its destroyed views without holding
        // them.
        target.mTab = null;
        target.mViewPager = null;
        target.appBarLayout = null;
        target.banner = null;
        target.mainView = null;
        target.errorView = null;
        target.tvReload = null;
        target.ivBottle = null;
        target.ivRank = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
