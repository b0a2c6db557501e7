/*
 * Looks up the fragment's list view and refresh layout in the inflated view tree and writes them
 * into the fragment's fields, then sets those fields back to null on unbind; each binding object
 * serves one fragment and can be unbound once.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.payplay.R;

public class ConcernDynamicFragment_ViewBinding implements Unbinder {
  private ConcernDynamicFragment target;

  @UiThread
  public ConcernDynamicFragment_ViewBinding(ConcernDynamicFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcernDynamicFragment target = this.target;
    // A second unbind finds target already null and throws, so releasing twice fails loudly
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so the guard above holds even if a later
    // step fails.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
