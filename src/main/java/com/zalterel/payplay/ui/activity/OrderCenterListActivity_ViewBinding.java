/*
 * Binds the order list activity's delete icon from its layout and clears that field again on
 * unbind, which throws if called a second time. Base-class bindings are set up first and released
 * last.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class OrderCenterListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderCenterListActivity target;

  @UiThread
  public OrderCenterListActivity_ViewBinding(OrderCenterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCenterListActivity_ViewBinding(OrderCenterListActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the layout has no ic_delet ImageView.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ic_delet, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderCenterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;

    super.unbind();
  }
}
