/*
 * Binds the publish TextView of the personal-post screen into its field and clears it on unbind.
 * The view is looked up under the decor view unless another root is given. The base binding is set
 * up before the field and released after it, and a second unbind throws IllegalStateException.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class PersonalDynamicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalDynamicActivity target;

  @UiThread
  public PersonalDynamicActivity_ViewBinding(PersonalDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDynamicActivity_ViewBinding(PersonalDynamicActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPublish = null;

    super.unbind();
  }
}
