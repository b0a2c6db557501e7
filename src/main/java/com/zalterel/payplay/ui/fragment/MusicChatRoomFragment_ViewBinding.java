/*
 * Fills MusicChatRoomFragment's list and refresh-layout fields from a root view and clears them
 * again; findRequiredViewAsType throws if either id is missing or has another type, and a second
 * unbind throws.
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

public class MusicChatRoomFragment_ViewBinding implements Unbinder {
    private MusicChatRoomFragment target;

    @UiThread
    public MusicChatRoomFragment_ViewBinding(MusicChatRoomFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeping target in a local lets the binding mark itself cleared before it nulls the
        // fragment's fields.
        MusicChatRoomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
