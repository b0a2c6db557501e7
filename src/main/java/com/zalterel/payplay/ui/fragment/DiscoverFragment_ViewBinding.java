/*
 * Finds the discover fragment's list, refresh layout, error view and reload text in the inflated
 * view tree and writes them into its fields, then nulls them on unbind; each binding can be
 * unbound only once.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.payplay.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // errorView is bound with findRequiredView, so it is stored as a plain View with no type
    // check.
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind finds target already null and throws, so a double release is reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so the guard holds even if a later step
    // fails.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.errorView = null;
    target.tvReload = null;
  }
}
