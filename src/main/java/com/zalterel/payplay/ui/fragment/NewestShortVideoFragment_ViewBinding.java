/*
 * Binds a NewestShortVideoFragment's list and refresh-layout fields to views found in an inflated
 * layout, then clears them on unbind. The constructor finds each view by id and checks its type.
 * unbind sets the fragment's fields back to null and drops its own reference to the fragment.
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

public class NewestShortVideoFragment_ViewBinding implements Unbinder {
    private NewestShortVideoFragment target;

    @UiThread
    public NewestShortVideoFragment_ViewBinding(NewestShortVideoFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewestShortVideoFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
