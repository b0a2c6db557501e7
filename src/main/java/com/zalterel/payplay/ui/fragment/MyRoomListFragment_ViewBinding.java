/*
 * Fills MyRoomListFragment's list, create button and group fields from a root view and clears them
 * again on unbind. findRequiredViewAsType throws, naming the field, if an id is missing or its
 * view has another type. A second unbind throws because target is already null.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;

public class MyRoomListFragment_ViewBinding implements Unbinder {
    private MyRoomListFragment target;

    @UiThread
    public MyRoomListFragment_ViewBinding(MyRoomListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.btnRoom = Utils.findRequiredViewAsType(source, R.id.btn_room, "field 'btnRoom'", TextView.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRoomListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeat call fail at the check above.
        this.target = null;

        target.recyclerView = null;
        target.btnRoom = null;
        target.group = null;
    }
}
