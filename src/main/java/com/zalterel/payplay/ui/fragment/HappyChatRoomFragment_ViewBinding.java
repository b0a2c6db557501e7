/*
 * Binds the fragment's recycler view and refresh layout from the inflated layout, and clears both
 * fields when unbind runs. unbind may be called only once.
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

public class HappyChatRoomFragment_ViewBinding implements Unbinder {
  private HappyChatRoomFragment target;

  @UiThread
  public HappyChatRoomFragment_ViewBinding(HappyChatRoomFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappyChatRoomFragment target = this.target;
    // Throws on a repeated unbind, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null checks on refreshLayout treat the view as gone.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
