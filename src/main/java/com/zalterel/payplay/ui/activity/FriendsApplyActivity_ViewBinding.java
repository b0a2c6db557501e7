/*
 * Finds the four views of the friend request screen under a root view and stores them on
 * FriendsApplyActivity, after the base binding has run. No listeners are attached here; the
 * activity wires its own clicks. unbind nulls the four fields, throws if called a second time,
 * then unbinds the base.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class FriendsApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FriendsApplyActivity target;

  @UiThread
  public FriendsApplyActivity_ViewBinding(FriendsApplyActivity target) {
    // Lookups start at the window's decor view, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsApplyActivity_ViewBinding(FriendsApplyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendsApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvClear = null;
    target.emptyView = null;
    target.tvDes = null;

    super.unbind();
  }
}
