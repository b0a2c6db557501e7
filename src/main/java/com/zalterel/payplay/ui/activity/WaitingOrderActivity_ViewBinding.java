/*
 * Connects the eight annotated view fields of WaitingOrderActivity to its layout and disconnects
 * them. The constructor looks up each id under the root view, casts it to the field's type and
 * fails on any missing one. unbind nulls the same fields and then hands off to the base binding; a
 * second unbind throws.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.WaveView;

public class WaitingOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WaitingOrderActivity target;

  @UiThread
  public WaitingOrderActivity_ViewBinding(WaitingOrderActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingOrderActivity_ViewBinding(WaitingOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup names its field in the message, so a missing or mistyped view is reported by
    // field.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.ripple_view, "field 'mWaveView'", WaveView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'searchLayout'", ConstraintLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.pbTime = Utils.findRequiredViewAsType(source, R.id.tv_pb_time, "field 'pbTime'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    WaitingOrderActivity target = this.target;
    // Clearing target first makes the binding one-shot; the exception marks a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.mWaveView = null;
    target.tvTime = null;
    target.recyclerView = null;
    target.searchLayout = null;
    target.pb = null;
    target.pbTime = null;
    target.ivMenu = null;

    // The base fields are released after this class's own.
    super.unbind();
  }
}
