/*
 * Binds the cancel text, the search icon and the tag cloud of SearchRoomActivity's layout to its
 * fields, and clears them in unbind.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.TagCloudView;

public class SearchRoomActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchRoomActivity target;

  @UiThread
  public SearchRoomActivity_ViewBinding(SearchRoomActivity target) {
    // Uses the activity's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchRoomActivity_ViewBinding(SearchRoomActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // Each lookup throws if the id is missing or the view is not the declared type.
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagview, "field 'tagView'", TagCloudView.class);
  }

  @Override
  public void unbind() {
    SearchRoomActivity target = this.target;
    // Guards against unbinding twice. The target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.ivSearch = null;
    target.tagView = null;

    // The superclass bindings are released last.
    super.unbind();
  }
}
