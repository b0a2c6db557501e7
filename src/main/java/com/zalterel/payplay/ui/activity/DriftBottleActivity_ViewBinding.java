/*
 * Connects DriftBottleActivity's view fields and click handler to its inflated layout. The
 * constructor looks up each required view by id, fails with the quoted field description if one is
 * missing or of the wrong type, and routes five clickable views through DebouncingOnClickListener
 * into target.click. unbind clears those fields and listeners and can run only once.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.BubbleView;

public class DriftBottleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DriftBottleActivity target;

  private View viewIvClose;

  private View viewIvLike;

  private View viewIvPause;

  private View viewTvMyBottle;

  private View viewTvMyLove;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  @UiThread
  public DriftBottleActivity_ViewBinding(DriftBottleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriftBottleActivity_ViewBinding(final DriftBottleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.bottleLayout = Utils.findRequiredViewAsType(source, R.id.bottle_layout, "field 'bottleLayout'", ConstraintLayout.class);
    View view;
    // Views that are both a field and a click target are found once, cast, stored for unbinding
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'click'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    viewIvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'click'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'click'");
    target.ivPause = Utils.castView(view, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    viewIvPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubble_view, "field 'bubbleView'", BubbleView.class);
    target.ivLikeSmall = Utils.findRequiredViewAsType(source, R.id.iv_like_small, "field 'ivLikeSmall'", ImageView.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tvWait'", TextView.class);
    // The two text entries have no field; they are kept only so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_my_bottle, "method 'click'");
    viewTvMyBottle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_love, "method 'click'");
    viewTvMyLove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    DriftBottleActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.bottleLayout = null;
    target.ivLike = null;
    target.ivClose = null;
    target.tvName = null;
    target.ivPause = null;
    target.bubbleView = null;
    target.ivLikeSmall = null;
    target.tvWait = null;

    // Listeners are removed so the views no longer call back into the activity.
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvPause.setOnClickListener(null);
    viewIvPause = null;
    viewTvMyBottle.setOnClickListener(null);
    viewTvMyBottle = null;
    viewTvMyLove.setOnClickListener(null);
    viewTvMyLove = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
