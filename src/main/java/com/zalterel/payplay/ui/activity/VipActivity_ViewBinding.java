/*
 * Assigns VipActivity's plan cards, their labels and the expiry text from views under a root view.
 * Taps on the three cards and the charge button go to the activity's click method through
 * debouncing listeners. Construction throws when a required view is missing or has the wrong type.
 * unbind nulls the fields, removes the four click listeners and then lets the base binding release
 * its part.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class VipActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VipActivity target;

  private View monthLayoutView;
  private View quarterLayoutView;
  private View yearLayoutView;
  private View chargeView;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // The single-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each card is both a field and a click source, so one lookup is stored in the activity and
    // also kept here for removing its listener.
    view = Utils.findRequiredView(source, R.id.month_layout, "field 'monthView' and method 'click'");
    target.monthView = view;
    monthLayoutView = view;
    // Repeat taps in quick succession are dropped, so a double tap on a card runs click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quarter_layout, "field 'quarterView' and method 'click'");
    target.quarterView = view;
    quarterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.year_layout, "field 'yearView' and method 'click'");
    target.yearView = view;
    yearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvMonthTime = Utils.findRequiredViewAsType(source, R.id.tv_month_time, "field 'tvMonthTime'", TextView.class);
    target.tvQuarterTime = Utils.findRequiredViewAsType(source, R.id.tv_quarter_time, "field 'tvQuarterTime'", TextView.class);
    target.tvYearTime = Utils.findRequiredViewAsType(source, R.id.tv_year_time, "field 'tvYearTime'", TextView.class);
    target.tvMonthPrice = Utils.findRequiredViewAsType(source, R.id.tv_month_price, "field 'tvMonthPrice'", TextView.class);
    target.tvQuarterPrice = Utils.findRequiredViewAsType(source, R.id.tv_quarter_price, "field 'tvQuarterPrice'", TextView.class);
    target.tvYearPrice = Utils.findRequiredViewAsType(source, R.id.tv_year_price, "field 'tvYearPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // tv_charge is not an activity field; only its View is kept, so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_charge, "method 'click'");
    chargeView = view;
    // The charge button is debounced the same way, which keeps a quick double tap from calling
    // click twice and so opening the pay dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // target is cleared right after this check, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthView = null;
    target.quarterView = null;
    target.yearView = null;
    target.tvMonthTime = null;
    target.tvQuarterTime = null;
    target.tvYearTime = null;
    target.tvMonthPrice = null;
    target.tvQuarterPrice = null;
    target.tvYearPrice = null;
    target.tvTime = null;

    // Detaching the listeners stops the retained views from calling click on the destroyed
    // activity.
    monthLayoutView.setOnClickListener(null);
    monthLayoutView = null;
    quarterLayoutView.setOnClickListener(null);
    quarterLayoutView = null;
    yearLayoutView.setOnClickListener(null);
    yearLayoutView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;

    super.unbind();
  }
}
