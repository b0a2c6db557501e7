/*
 * Binds BlackListActivity's list, empty layout and description text to views in its window. unbind
 * nulls them before the base binding releases its own.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class BlackListActivity_ViewBinding extends BaseActivity_ViewBinding  {
    private BlackListActivity target;

    @UiThread
    public BlackListActivity_ViewBinding(BlackListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlackListActivity_ViewBinding(BlackListActivity target, View source) {
        super(target,source);
        this.target = target;

        // Required lookups: a missing id, or a view not of the given class, throws
        // IllegalStateException naming the quoted field; emptyView is taken as a plain View.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);

    }

    @Override
    public void unbind() {
        BlackListActivity target = this.target;
        // A second unbind fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;
        target.tvDes = null;

        super.unbind();
    }

}
