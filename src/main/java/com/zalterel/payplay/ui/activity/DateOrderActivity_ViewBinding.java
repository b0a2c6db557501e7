/*
 * ButterKnife binding for DateOrderActivity: the constructor fills the activity's view fields by
 * id and wires seven clickable views so each tap calls the activity's click method, which switches
 * on the view id. This object also keeps those clickable views so unbind can detach their
 * listeners before dropping the references. Construction needs the layout already in place, and
 * unbind may run only once.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.CircleImageView;

public class DateOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Nulled by unbind; its null state marks the binding as already cleared.
   */
  private DateOrderActivity target;

  /**
   * These seven fields are kept only so unbind can remove the listeners the constructor sets.
   */
  private View rlType;
  private View rlTime;
  private View rlNum;
  private View rlPrice;
  private View rlCoupon;
  private View rlTotal;
  private View btnMakeOrder;

  @UiThread
  public DateOrderActivity_ViewBinding(DateOrderActivity target) {
    // With no source view given, lookups search the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateOrderActivity_ViewBinding(final DateOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view in turn before it is stored in its own field.
    View view;
    // findRequiredViewAsType throws if a view is missing or of another type, naming the field in
    // its message.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    // findRequiredView throws when the id is absent, naming the click method that needed it.
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'click'");
    rlType = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap normally
    // reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on so click can switch on its id.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'click'");
    rlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_num, "method 'click'");
    rlNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_price, "method 'click'");
    rlPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'click'");
    rlCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_toal, "method 'click'");
    rlTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Each tap here reaches submitOrder through click.
    view = Utils.findRequiredView(source, R.id.btn_makeorder, "method 'click'");
    btnMakeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    DateOrderActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the activity object lives on.
    target.ivHeader = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvAge = null;
    target.ll1 = null;
    target.tvCategory = null;
    target.tvTime = null;
    target.tvUnit = null;
    target.tvPrice = null;
    target.tvTotalPrice = null;
    target.etMark = null;
    target.tvNums = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    rlType.setOnClickListener(null);
    rlType = null;
    rlTime.setOnClickListener(null);
    rlTime = null;
    rlNum.setOnClickListener(null);
    rlNum = null;
    rlPrice.setOnClickListener(null);
    rlPrice = null;
    rlCoupon.setOnClickListener(null);
    rlCoupon = null;
    rlTotal.setOnClickListener(null);
    rlTotal = null;
    btnMakeOrder.setOnClickListener(null);
    btnMakeOrder = null;

    // The base class clears its own bindings last, after this class's fields.
    super.unbind();
  }
}
