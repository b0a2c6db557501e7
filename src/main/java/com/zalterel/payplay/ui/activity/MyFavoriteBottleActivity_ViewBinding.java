/*
 * Binds the background image, list and waiting text of a MyFavoriteBottleActivity, and routes
 * clicks on the tv_my_bottle view to its click method. That view gets a listener but no field.
 * unbind nulls the three fields and removes the listener, and a second unbind throws. The
 * one-argument constructor searches the window's decor view.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class MyFavoriteBottleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyFavoriteBottleActivity target;

  private View viewTvMyBottle;

  @UiThread
  public MyFavoriteBottleActivity_ViewBinding(MyFavoriteBottleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFavoriteBottleActivity_ViewBinding(final MyFavoriteBottleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tvWait'", TextView.class);
    // The description names only the method, because no field is bound to this view.
    view = Utils.findRequiredView(source, R.id.tv_my_bottle, "method 'click'");
    viewTvMyBottle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyFavoriteBottleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.recyclerView = null;
    target.tvWait = null;

    // The listener captures target, so removing it stops the view from keeping a reference to the
    // activity through it.
    viewTvMyBottle.setOnClickListener(null);
    viewTvMyBottle = null;

    super.unbind();
  }
}
