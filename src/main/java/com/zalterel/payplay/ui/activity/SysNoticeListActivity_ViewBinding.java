/*
 * Binds SysNoticeListActivity's RecyclerView, clear button, description text and empty-state
 * layout from the window or from a given root view, and nulls those fields on unbind. Only lookups
 * happen here; the activity sets its adapter and listeners afterwards.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class SysNoticeListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SysNoticeListActivity target;

  @UiThread
  public SysNoticeListActivity_ViewBinding(SysNoticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysNoticeListActivity_ViewBinding(SysNoticeListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if its id is missing, and the error message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    SysNoticeListActivity target = this.target;
    // A repeated unbind fails at once because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvClear = null;
    target.tvDes = null;
    target.emptyView = null;

    super.unbind();
  }
}
