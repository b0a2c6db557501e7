/*
 * Binds StrangerMessageActivity's clear button, empty-state layout and description text from the
 * layout, and clears those fields on unbind. No listeners are attached here; the activity sets its
 * own in initView.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class StrangerMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StrangerMessageActivity target;

  @UiThread
  public StrangerMessageActivity_ViewBinding(StrangerMessageActivity target) {
    // With no explicit root view, the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrangerMessageActivity_ViewBinding(StrangerMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    StrangerMessageActivity target = this.target;
    // unbind may run only once; a null target marks bindings that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClear = null;
    target.emptyView = null;
    target.tvDes = null;

    super.unbind();
  }
}
