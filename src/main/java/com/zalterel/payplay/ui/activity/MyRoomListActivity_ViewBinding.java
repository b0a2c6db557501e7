/*
 * Binds the views with ids rv and btn_room into MyRoomListActivity's fields, and nulls them on
 * unbind.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class MyRoomListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyRoomListActivity target;

  @UiThread
  public MyRoomListActivity_ViewBinding(MyRoomListActivity target) {
    // Searches the window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRoomListActivity_ViewBinding(MyRoomListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if a required view is missing or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.btnRoom = Utils.findRequiredViewAsType(source, R.id.btn_room, "field 'btnRoom'", Button.class);
  }

  @Override
  public void unbind() {
    MyRoomListActivity target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnRoom = null;

    super.unbind();
  }
}
