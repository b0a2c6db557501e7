/*
 * Binds the views with ids rv, tv_score, tv_today_score, tv_time and ic_filter into
 * MyScoreActivity's fields, and clears them on unbind. Note that tv_today_score goes into the
 * field tvSelectScore.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class MyScoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyScoreActivity target;

  @UiThread
  public MyScoreActivity_ViewBinding(MyScoreActivity target) {
    // With no root view given, the lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyScoreActivity_ViewBinding(MyScoreActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // The id and the field name differ, and the message string names the field 'tvSelectScore'.
    target.tvSelectScore = Utils.findRequiredViewAsType(source, R.id.tv_today_score, "field 'tvSelectScore'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Each lookup throws if the id is missing or the view is not of the requested type.
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ic_filter, "field 'ivFilter'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyScoreActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvScore = null;
    target.tvSelectScore = null;
    target.tvTime = null;
    target.ivFilter = null;

    // The base class unbinds after these five fields are cleared.
    super.unbind();
  }
}
