/*
 * Binds an OrderChatRoomFragment's grid and refresh-layout fields to views found by id, checking
 * each view's type. unbind nulls both fields; the fragment's onRoomsLoaded and finishRefresh check
 * for that null before using refreshLayout.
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

public class OrderChatRoomFragment_ViewBinding implements Unbinder {
    private OrderChatRoomFragment target;

    @UiThread
    public OrderChatRoomFragment_ViewBinding(OrderChatRoomFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderChatRoomFragment target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
