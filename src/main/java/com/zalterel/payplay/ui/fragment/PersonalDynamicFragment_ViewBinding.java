/*
 * Wires the views of a personal-dynamic fragment layout into that fragment's fields and clears
 * them again on unbind. The constructor looks up the list, refresh layout, description text and
 * empty layout by id. unbind() nulls those four fields and may be called only once.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.payplay.R;

public class PersonalDynamicFragment_ViewBinding implements Unbinder {
  private PersonalDynamicFragment target;

  @UiThread
  public PersonalDynamicFragment_ViewBinding(PersonalDynamicFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDynamicFragment target = this.target;
    // A second unbind() throws here, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvDes = null;
    target.emptyView = null;
  }
}
