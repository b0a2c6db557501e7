/*
 * Assigns VisitorListActivity's tvClear from a root view and nulls it again on unbind; no click
 * listener is set here, because the activity attaches its own.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class VisitorListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VisitorListActivity target;

  @UiThread
  public VisitorListActivity_ViewBinding(VisitorListActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorListActivity_ViewBinding(VisitorListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitorListActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClear = null;

    super.unbind();
  }
}
