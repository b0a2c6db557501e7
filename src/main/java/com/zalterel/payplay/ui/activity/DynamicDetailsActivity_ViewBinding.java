/*
 * Binds the four views that DynamicDetailsActivity marks with @BindView by looking up their ids in
 * a root view and assigning them to the activity's fields; unbind clears them again. The
 * one-argument constructor uses the window's decor view as that root, and the superclass binds and
 * releases what BaseActivity declares.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class DynamicDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DynamicDetailsActivity target;

  @UiThread
  public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, naming the
    // quoted field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DynamicDetailsActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etMsg = null;
    target.tvSend = null;
    target.refreshLayout = null;

    // The activity's own fields are cleared before the superclass releases its bindings.
    super.unbind();
  }
}
