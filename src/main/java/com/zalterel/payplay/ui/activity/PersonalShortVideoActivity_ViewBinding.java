/*
 * Binds the recorder ImageView of the short-video screen and nulls it on unbind. By default
 * R.id.iv_video_recoder is resolved under the window's decor view. A missing view, or one that is
 * not an ImageView, makes construction fail; a second unbind throws IllegalStateException.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class PersonalShortVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalShortVideoActivity target;

  @UiThread
  public PersonalShortVideoActivity_ViewBinding(PersonalShortVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalShortVideoActivity_ViewBinding(PersonalShortVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivRecorder = Utils.findRequiredViewAsType(source, R.id.iv_video_recoder, "field 'ivRecorder'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalShortVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecorder = null;

    super.unbind();
  }
}
