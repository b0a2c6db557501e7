/*
 * Finds ChooseShortVideoFragment's RecyclerView and SmartRefreshLayout by id in its inflated view
 * and assigns them to the fragment's fields, failing at once if either id is missing or has the
 * wrong type. unbind nulls both fields so the fragment keeps no views after its view is gone, and
 * it throws if called a second time.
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

public class ChooseShortVideoFragment_ViewBinding implements Unbinder {
    private ChooseShortVideoFragment target;

    @UiThread
    public ChooseShortVideoFragment_ViewBinding(ChooseShortVideoFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseShortVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
