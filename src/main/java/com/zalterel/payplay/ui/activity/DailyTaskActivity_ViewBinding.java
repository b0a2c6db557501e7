/*
 * ButterKnife binding for DailyTaskActivity: the constructors look up each annotated view by id
 * and store it in the activity's fields, and unbind clears them. Only views are bound here; click
 * handling is set up in the activity itself.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class DailyTaskActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DailyTaskActivity target;

  @UiThread
  public DailyTaskActivity_ViewBinding(DailyTaskActivity target) {
    // With no source view given, lookups search the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyTaskActivity_ViewBinding(DailyTaskActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, naming the field in
    // its message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.rvSign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'rvSign'", RecyclerView.class);
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvTask'", RecyclerView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvSignDes = Utils.findRequiredViewAsType(source, R.id.tv_sign_des, "field 'tvSignDes'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyTaskActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the activity object lives on.
    target.ivBg = null;
    target.tvCurrent = null;
    target.rvSign = null;
    target.rvTask = null;
    target.tvSign = null;
    target.tvSignDes = null;
    target.tvRule = null;

    super.unbind();
  }
}
