/*
 * Finds the dynamic fragment's tab strip, view pager, avatar views, tip layout and count text in
 * the inflated view tree and writes them into its fields, then nulls all six on unbind. Each
 * binding object serves one fragment and can be unbound only once.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.view.CircleImageView;
import com.zalterel.payplay.view.ViewPagerFixed;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  @UiThread
  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPagerFixed.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    // tipLayout is bound with findRequiredView, so it is stored as a plain View without a type
    // check.
    target.tipLayout = Utils.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
    target.ivHeaderMini = Utils.findRequiredViewAsType(source, R.id.iv_header_mini, "field 'ivHeaderMini'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // A second unbind finds target already null and throws, so a double release is reported
    // instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so the guard holds even if nulling a field afterwards fails.
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
    target.ivHeader = null;
    target.tipLayout = null;
    target.ivHeaderMini = null;
    target.tvNum = null;
  }
}
