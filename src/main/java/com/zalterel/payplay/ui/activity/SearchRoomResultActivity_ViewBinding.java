/*
 * Binds the result grid of SearchRoomResultActivity's layout to its recyclerView field, and clears
 * it in unbind.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class SearchRoomResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchRoomResultActivity target;

  @UiThread
  public SearchRoomResultActivity_ViewBinding(SearchRoomResultActivity target) {
    // Uses the activity's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchRoomResultActivity_ViewBinding(SearchRoomResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if R.id.rv is absent from the layout or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchRoomResultActivity target = this.target;
    // Rejects a second unbind. The target is cleared before its field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
