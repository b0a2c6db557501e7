/*
 * Binds ConcernListActivity's list, title, refresh layout, description text and empty layout to
 * its fields by id, with the window's decor view as the default root. unbind nulls each field and
 * then runs the base unbind. The target reference is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class ConcernListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConcernListActivity target;

    @UiThread
    public ConcernListActivity_ViewBinding(ConcernListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConcernListActivity_ViewBinding(ConcernListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // refreshLayout is checked against SmartRefreshLayout, while emptyView below is fetched as
        // a plain View with no type check. Any missing id fails with the quoted field description.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        ConcernListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvTitle = null;
        target.refreshLayout = null;
        target.tvDes = null;
        target.emptyView = null;

        super.unbind();
    }
}
