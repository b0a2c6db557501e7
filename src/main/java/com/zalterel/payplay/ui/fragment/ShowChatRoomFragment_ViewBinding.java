/*
 * ButterKnife binding for ShowChatRoomFragment: the constructor finds the RecyclerView and the
 * SmartRefreshLayout in the given root view and assigns them to the fragment's fields, and unbind
 * sets them back to null.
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

public class ShowChatRoomFragment_ViewBinding implements Unbinder {
  private ShowChatRoomFragment target;

  @UiThread
  public ShowChatRoomFragment_ViewBinding(ShowChatRoomFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field \'recyclerView\'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field \'refreshLayout\'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowChatRoomFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
