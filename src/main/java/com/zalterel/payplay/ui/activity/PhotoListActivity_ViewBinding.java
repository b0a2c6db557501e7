/*
 * Binds the pager, page indicator, title and delete button of the picture viewer into its fields
 * and clears them on unbind. The pager and indicator are looked up as the app's own ViewPagerFixed
 * and ActiveSlide types, so the layout must use those classes for R.id.viewpager and
 * R.id.page_indicator. Lookups run under the decor view unless another root is given. A second
 * unbind throws IllegalStateException.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.ActiveSlide;
import com.zalterel.payplay.view.ViewPagerFixed;

public class PhotoListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhotoListActivity target;

  @UiThread
  public PhotoListActivity_ViewBinding(PhotoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoListActivity_ViewBinding(PhotoListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerFixed.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", ActiveSlide.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.pageIndicator = null;
    target.tvTitle = null;
    target.tvDelete = null;

    super.unbind();
  }
}
