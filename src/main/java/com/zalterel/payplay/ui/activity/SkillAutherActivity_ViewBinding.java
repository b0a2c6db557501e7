/*
 * Binds SkillAutherActivity's recyclerView and tvTitle to R.id.rv and R.id.tv_title, after
 * BaseActivity_ViewBinding has bound the base class's views, and nulls both fields on unbind. If
 * either view is missing or has the wrong type, the constructor fails. Calling unbind twice
 * throws.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class SkillAutherActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SkillAutherActivity activity;

  @UiThread
  public SkillAutherActivity_ViewBinding(SkillAutherActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SkillAutherActivity_ViewBinding(SkillAutherActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Both lookups must succeed for the activity's initView to use these fields.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SkillAutherActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what lets a repeated unbind be detected
    // above.
    this.activity = null;

    activity.recyclerView = null;
    activity.tvTitle = null;

    super.unbind();
  }
}
