/*
 * Connects AcceptOrderListActivity's list and title fields to the views with the matching IDs and
 * clears them on unbind, after the base class has bound its own fields.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class AcceptOrderListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AcceptOrderListActivity activity;

  @UiThread
  public AcceptOrderListActivity_ViewBinding(AcceptOrderListActivity target) {
    // With no root given, views are looked up from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptOrderListActivity_ViewBinding(AcceptOrderListActivity target, View source) {
    super(target, source);

    this.activity = target;

    // A missing view, or one of another type, fails here instead of leaving a null field for
    // initView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AcceptOrderListActivity target = this.activity;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.recyclerView = null;
    target.tvTitle = null;

    super.unbind();
  }
}
