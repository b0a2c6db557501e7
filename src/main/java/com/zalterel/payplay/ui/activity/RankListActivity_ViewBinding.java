/*
 * Connects RankListActivity's annotated fields and click handler to views. The constructor finds
 * each required view by id in source, casts it to the field's type and assigns it. For the five
 * tab views it also keeps the view and sets a debouncing click listener that calls target.click.
 * unbind reverses this exactly once: it clears the fields, detaches the listeners and then calls
 * the base unbind; a second call throws.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class RankListActivity_ViewBinding extends BaseActivity_ViewBinding {


    /**
     * The bound activity; unbind nulls it and uses that null state to detect a repeated call.
     */
    private RankListActivity target;

    @UiThread
    public RankListActivity_ViewBinding(RankListActivity target) {
        // With no explicit source, views are searched in the window's decor view, the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RankListActivity_ViewBinding(RankListActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView fails if the id is absent from source, and the description string names
        // the field in that failure.
        target.layoutTab = Utils.findRequiredView(source, R.id.layout_tabs, "field 'layoutTab'");
        View view;
        // One local view serves both the field cast and the listener; castView fails if the view
        // is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'click'");
        target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
        this.tvMonthView = view;
        // Ignores rapid repeat clicks and passes each accepted click to doClick, which hands the
        // clicked view to click so it can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'click'");
        target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
        this.tvDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'click'");
        target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
        this.tvWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        // Views without a click handler are looked up and cast in a single call.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_charm, "field 'tvCharm' and method 'click'");
        target.tvCharm = Utils.castView(view, R.id.tv_charm, "field 'tvCharm'", TextView.class);
        this.tvCharmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contribution, "field 'tvContribution' and method 'click'");
        target.tvContribution = Utils.castView(view, R.id.tv_contribution, "field 'tvContribution'", TextView.class);
        this.tvContributionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        RankListActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTab = null;
        target.tvMonth = null;
        target.tvDay = null;
        target.tvWeek = null;
        target.recyclerView = null;
        target.tvCharm = null;
        target.tvContribution = null;
        target.line1 = null;
        target.line2 = null;
        target.ivHeader = null;
        target.tvName = null;
        target.tvValue = null;
        target.tvRank = null;
        target.tvDes = null;
        target.tvTips = null;
        target.ivBg = null;

        // Listeners are removed through the kept view references, because the activity's fields
        // are already null at this point.
        this.tvMonthView.setOnClickListener(null);
        this.tvMonthView = null;
        this.tvDayView.setOnClickListener(null);
        this.tvDayView = null;
        this.tvWeekView.setOnClickListener(null);
        this.tvWeekView = null;
        this.tvCharmView.setOnClickListener(null);
        this.tvCharmView = null;
        this.tvContributionView.setOnClickListener(null);
        this.tvContributionView = null;

        // The base binding is released after this class's own fields and listeners.
        super.unbind();
    }

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View tvMonthView;
    private View tvDayView;
    private View tvWeekView;
    private View tvCharmView;
    private View tvContributionView;
}
