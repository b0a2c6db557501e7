/*
 * Binds a NewsDynamicFragment's list and refresh-layout fields to views looked up by id in the
 * inflated layout, checking each view's type. unbind nulls both fields and its own reference to
 * the fragment, so those views are no longer reachable through the fragment.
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

public class NewsDynamicFragment_ViewBinding implements Unbinder {
    private NewsDynamicFragment target;

    @UiThread
    public NewsDynamicFragment_ViewBinding(NewsDynamicFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDynamicFragment target = this.target;
        // Calling unbind twice fails here rather than silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
