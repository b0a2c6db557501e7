/*
 * Binds the NiceVideoPlayer view with id R.id.player into the video screen's field and nulls it on
 * unbind. The lookup runs under the decor view unless another root is passed. The view must be a
 * NiceVideoPlayer or construction fails. unbind clears the field before the base binding and
 * throws if called twice.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class PlayVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlayVideoActivity target;

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mNiceVideoPlayer'", NiceVideoPlayer.class);
  }

  @Override
  public void unbind() {
    PlayVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNiceVideoPlayer = null;

    super.unbind();
  }
}
