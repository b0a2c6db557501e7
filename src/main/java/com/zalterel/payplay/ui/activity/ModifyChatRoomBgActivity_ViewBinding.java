/*
 * Fills ModifyChatRoomBgActivity's recycler view and OK button from its layout and clears them on
 * unbind. Both lookups are required, so a layout without rv or tv_ok fails when the binding is
 * made, with an error naming the field.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class ModifyChatRoomBgActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModifyChatRoomBgActivity target;

  @UiThread
  public ModifyChatRoomBgActivity_ViewBinding(ModifyChatRoomBgActivity target) {
    // With no root given, the activity window's decor view is searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyChatRoomBgActivity_ViewBinding(ModifyChatRoomBgActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyChatRoomBgActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvOk = null;

    super.unbind();
  }
}
