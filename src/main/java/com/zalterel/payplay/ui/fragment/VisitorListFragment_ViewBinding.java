/*
 * ButterKnife binding for VisitorListFragment: the constructor finds the RecyclerView, the
 * empty-state layout and the description TextView in the root view and stores them in the
 * fragment; unbind clears target first, so a second call throws, and then nulls the three fields.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;

public class VisitorListFragment_ViewBinding implements Unbinder {
  private VisitorListFragment target;

  @UiThread
  public VisitorListFragment_ViewBinding(VisitorListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field \'recyclerView\'", RecyclerView.class);
    // The empty layout is stored as a plain View, so no type check is made on it.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field \'emptyView\'");
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field \'tvDes\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.tvDes = null;
  }
}
