/*
 * Fills MeetAcrossActivity's recycler view and filter icon from its layout and clears them on
 * unbind. Both lookups are required, so a layout missing rv or iv_filter fails when the binding is
 * made.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class MeetAcrossActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MeetAcrossActivity target;

  @UiThread
  public MeetAcrossActivity_ViewBinding(MeetAcrossActivity target) {
    // With no root given, the activity window's decor view is searched, which covers the whole
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetAcrossActivity_ViewBinding(MeetAcrossActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
  }

  @Override
  public void unbind() {
    MeetAcrossActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivFilter = null;

    super.unbind();
  }
}
