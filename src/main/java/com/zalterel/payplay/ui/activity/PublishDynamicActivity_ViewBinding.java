/*
 * Binds five views of the publish screen into the activity's fields: the content panel as a plain
 * View, the picture grid, the text input, the counter and the publish button. Each lookup runs
 * under the window's decor view unless a root is passed, and fails if the id is missing or the
 * view has another type. unbind clears the fields, then the base binding, and throws
 * IllegalStateException if called a second time.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class PublishDynamicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PublishDynamicActivity target;

  @UiThread
  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target, View source) {
    super(target, source);

    this.target = target;

    target.contentView = Utils.findRequiredView(source, R.id.layout_content, "field 'contentView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et, "field 'etInput'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.recyclerView = null;
    target.etInput = null;
    target.tvNum = null;
    target.tvPublish = null;

    super.unbind();
  }
}
