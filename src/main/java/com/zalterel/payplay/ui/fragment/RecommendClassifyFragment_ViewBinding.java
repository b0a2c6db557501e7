/*
 * Connects RecommendClassifyFragment to its layout. The constructor looks up the views with ids rv
 * and refreshLayout in source and assigns them to the fragment's fields, and unbind sets those
 * fields back to null. findRequiredViewAsType fails if a view is missing or has the wrong type,
 * and a second unbind throws IllegalStateException.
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

public class RecommendClassifyFragment_ViewBinding implements Unbinder {
  private RecommendClassifyFragment target;

  @UiThread
  public RecommendClassifyFragment_ViewBinding(RecommendClassifyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
