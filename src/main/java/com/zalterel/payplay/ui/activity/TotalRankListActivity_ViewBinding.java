/*
 * Connects the ranking activity's fields to views in its layout and sends clicks on the five tab
 * views to its click method. Each view is looked up as required, so a missing id or a wrong view
 * type fails while binding. unbind must be called at most once: it nulls the activity's fields and
 * detaches every listener, then hands off to the base binding.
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

public class TotalRankListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private TotalRankListActivity target;

  /**
   * The five clickable views are kept so unbind can remove their listeners.
   */
  private View monthView;

  private View dayView;

  private View weekView;

  private View charmView;

  private View contributionView;

  @UiThread
  public TotalRankListActivity_ViewBinding(TotalRankListActivity target) {
    // Binds against the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalRankListActivity_ViewBinding(final TotalRankListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.layoutTab = Utils.findRequiredView(source, R.id.layout_tabs, "field 'layoutTab'");
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'click'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    monthView = view;
    // The debouncing listener collapses rapid repeated clicks before forwarding to target.click,
    // so a double tap does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'click'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'click'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_charm, "field 'tvCharm' and method 'click'");
    target.tvCharm = Utils.castView(view, R.id.tv_charm, "field 'tvCharm'", TextView.class);
    charmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contribution, "field 'tvContribution' and method 'click'");
    target.tvContribution = Utils.castView(view, R.id.tv_contribution, "field 'tvContribution'", TextView.class);
    contributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    TotalRankListActivity target = this.target;
    // A second unbind fails here rather than nulling the fields again.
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
    target.tvTips = null;
    target.ivBg = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold a
    // path back to the activity.
    monthView.setOnClickListener(null);
    monthView = null;
    dayView.setOnClickListener(null);
    dayView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    charmView.setOnClickListener(null);
    charmView = null;
    contributionView.setOnClickListener(null);
    contributionView = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
