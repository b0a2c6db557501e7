/*
 * Binds GiftListActivity's RecyclerView field to the view with id rv when the activity is bound,
 * and clears that field again on unbind. The base binding handles whatever views the base activity
 * declares.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class GiftListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GiftListActivity target;

  @UiThread
  public GiftListActivity_ViewBinding(GiftListActivity target) {
    // The one-argument form searches the whole window's decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftListActivity_ViewBinding(GiftListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GiftListActivity target = this.target;
    // unbind may run only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
