/*
 * Binds a profile-info fragment's views by id and connects its gift row to the fragment's click
 * handler. The constructor assigns every @BindView field and installs a debounced listener on the
 * gift row. unbind() reverses this: it nulls each field, detaches that listener and drops the
 * target, so a second call throws.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  private PersonalInfoFragment target;

  /**
   * Holds the gift row only so that unbind() can remove the click listener set on it.
   */
  private View giftClickListener;

  @UiThread
  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    target.layoutInfoView = Utils.findRequiredView(source, R.id.layout_info, "field 'layoutInfoView'");
    target.layoutDynamicView = Utils.findRequiredView(source, R.id.layout_dynamic, "field 'layoutDynamicView'");
    target.tvConcern = Utils.findRequiredViewAsType(source, R.id.tv_concern, "field 'tvConcern'", TextView.class);
    target.ivRoom = Utils.findRequiredViewAsType(source, R.id.iv_in_room, "field 'ivRoom'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    View view;
    // A required lookup throws if the layout lacks this id. The description names both the field
    // and the method that need the view.
    view = Utils.findRequiredView(source, R.id.layout5, "field 'giftView' and method 'click'");
    target.giftView = view;
    giftClickListener = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap reaches click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutInfoView = null;
    target.layoutDynamicView = null;
    target.tvConcern = null;
    target.ivRoom = null;
    target.recyclerView = null;
    target.giftView = null;
    target.tvStar = null;
    target.tvWork = null;
    target.tvInterest = null;
    target.tvSign = null;

    // Detaching the listener releases the anonymous listener's reference to the fragment.
    giftClickListener.setOnClickListener(null);
    giftClickListener = null;
  }
}
