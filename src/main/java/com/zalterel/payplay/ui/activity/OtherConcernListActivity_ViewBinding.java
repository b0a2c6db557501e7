/*
 * Binds five views of the concern-list screen into fields of the activity and clears them again.
 * The one-argument constructor looks the views up under the window's decor view. The two-argument
 * constructor takes any root, lets the base binding run first, then fills each field through
 * ButterKnife's required-view lookup, which fails if an id is absent or has the wrong type. unbind
 * nulls the same fields before the base class releases its own.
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

public class OtherConcernListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OtherConcernListActivity target;

  @UiThread
  public OtherConcernListActivity_ViewBinding(OtherConcernListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherConcernListActivity_ViewBinding(OtherConcernListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // emptyView is kept as a plain View, so no type is checked for it.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    OtherConcernListActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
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
