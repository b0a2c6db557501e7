/*
 * Binds the tab strip, pager and avatar view that DynamicNewsActivity marks with @BindView, from a
 * given root or from the window's decor view by default. unbind sets those fields to null before
 * the superclass releases its own bindings.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.ViewPagerFixed;

public class DynamicNewsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DynamicNewsActivity target;

  @UiThread
  public DynamicNewsActivity_ViewBinding(DynamicNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicNewsActivity_ViewBinding(DynamicNewsActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a wrong view type throws, and the message names the quoted field.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPagerFixed.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
  }

  @Override
  public void unbind() {
    DynamicNewsActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
    target.ivHeader = null;

    super.unbind();
  }
}
