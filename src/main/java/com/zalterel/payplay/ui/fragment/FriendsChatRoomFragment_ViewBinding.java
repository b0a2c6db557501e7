/*
 * Looks up the fragment's recycler view and refresh layout in the inflated layout, and clears both
 * fields again on unbind. Binding happens in the constructor, and unbind may run only once.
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

public class FriendsChatRoomFragment_ViewBinding implements Unbinder {
  private FriendsChatRoomFragment target;

  @UiThread
  public FriendsChatRoomFragment_ViewBinding(FriendsChatRoomFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsChatRoomFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes the fragment's refreshLayout == null checks come out true
    // after the view is gone.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
