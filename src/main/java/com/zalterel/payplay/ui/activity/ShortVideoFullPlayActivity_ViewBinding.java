/*
 * Binds ShortVideoFullPlayActivity's niceVideoPlayer field to the R.id.player view and clears it
 * on unbind, chaining to BaseActivity_ViewBinding for the base class's views. The one-argument
 * constructor searches the window's decor view, and each binding can be unbound only once.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class ShortVideoFullPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShortVideoFullPlayActivity activity;

  @UiThread
  public ShortVideoFullPlayActivity_ViewBinding(ShortVideoFullPlayActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ShortVideoFullPlayActivity_ViewBinding(ShortVideoFullPlayActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Binding fails if the layout has no R.id.player view or that view is not a NiceVideoPlayer,
    // so this id and the layout must stay in step.
    activity.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'niceVideoPlayer'", NiceVideoPlayer.class);
  }

  @Override
  public void unbind() {
    ShortVideoFullPlayActivity activity = this.activity;
    // The first unbind nulls the activity reference below, so a second call throws here instead of
    // clearing fields twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.niceVideoPlayer = null;

    super.unbind();
  }
}
