/*
 * Finds the short-video fragment's list view and refresh layout in the inflated view tree and
 * stores them in its fields, then nulls those fields on unbind; each binding can be unbound only
 * once.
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

public class ConcernShortVideoFragment_ViewBinding implements Unbinder {
  private ConcernShortVideoFragment target;

  @UiThread
  public ConcernShortVideoFragment_ViewBinding(ConcernShortVideoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcernShortVideoFragment target = this.target;
    // A second unbind finds target already null and throws, so a double release is reported
    // instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so the guard holds even if clearing a field later fails.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
