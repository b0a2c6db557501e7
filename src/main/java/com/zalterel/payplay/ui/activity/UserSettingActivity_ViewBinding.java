/*
 * Assigns UserSettingActivity's ButterKnife fields from views under a root view and routes taps on
 * the delete, remark, info and report views to the activity's click method. Construction throws
 * when a required id is absent or has the wrong type. unbind reverses every field assignment and
 * listener, so the activity no longer references its views.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class UserSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserSettingActivity target;

  private View tvDeleteView;
  private View remarkLayout;
  private View infoLayout;
  private View reportLayout;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.sexView = Utils.findRequiredView(source, R.id.ll_1, "field 'sexView'");
    // tv_delete is both a bound field and a click source, so it is found once, cast to TextView,
    // and its View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'click'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap cannot
    // trigger click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.blackSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'blackSwitch'", Switch.class);
    // The remark, info and report layouts are not activity fields; their Views are kept here only
    // so unbind can remove the listeners.
    view = Utils.findRequiredView(source, R.id.remark_layout, "method 'click'");
    remarkLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_layout, "method 'click'");
    infoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_layout, "method 'click'");
    reportLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserSettingActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemark = null;
    target.ivHeader = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvAge = null;
    target.sexView = null;
    target.tvDelete = null;
    target.blackSwitch = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the finished activity.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    remarkLayout.setOnClickListener(null);
    remarkLayout = null;
    infoLayout.setOnClickListener(null);
    infoLayout = null;
    reportLayout.setOnClickListener(null);
    reportLayout = null;

    // The base binding releases its own bindings last.
    super.unbind();
  }
}
