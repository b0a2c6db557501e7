/*
 * Binds the list, confirm button and diamond text view of a MyDiamondActivity to views found by id
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * and the two-argument one lets a caller pass any root view. Each lookup is required, so a missing
 * or differently typed view fails when binding rather than later.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class MyDiamondActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyDiamondActivity target;

  @UiThread
  public MyDiamondActivity_ViewBinding(MyDiamondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDiamondActivity_ViewBinding(MyDiamondActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDiamondActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnConfirm = null;
    target.tvDiamond = null;

    super.unbind();
  }
}
