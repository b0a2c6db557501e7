/*
 * Binds an OrderCenterListFragment's list, empty-state view and description text fields to views
 * looked up by id in the inflated layout. The list and text view are type-checked, while the empty
 * view is taken as a plain View. unbind nulls all three fields and releases the fragment
 * reference.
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

public class OrderCenterListFragment_ViewBinding implements Unbinder {
    private OrderCenterListFragment target;

    @UiThread
    public OrderCenterListFragment_ViewBinding(OrderCenterListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCenterListFragment target = this.target;
        // A repeated unbind throws because the reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;
        target.tvDes = null;
    }
}
