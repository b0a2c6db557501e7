/*
 * Binds InviteEarningsActivity's list, total label, refresh layout and empty label to their layout
 * ids. On unbind it nulls those four fields before the base class releases its own bindings. Each
 * lookup is required, so a layout missing one of the ids fails at bind time with an error naming
 * the field.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class InviteEarningsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InviteEarningsActivity target;

  @UiThread
  public InviteEarningsActivity_ViewBinding(InviteEarningsActivity target) {
    // Uses the window's decor view as the root for all four lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteEarningsActivity_ViewBinding(InviteEarningsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteEarningsActivity target = this.target;
    // unbind may run only once; the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvDiamond = null;
    target.refreshLayout = null;
    target.tvEmpty = null;

    super.unbind();
  }
}
