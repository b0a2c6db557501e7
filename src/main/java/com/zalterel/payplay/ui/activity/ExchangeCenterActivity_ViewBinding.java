/*
 * Binds the exchange screen's views for `ExchangeCenterActivity`. The constructor looks up each
 * required view by id and assigns it to the activity's package-private fields. `unbind` later sets
 * those fields back to null.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.TextEditTextView;

public class ExchangeCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExchangeCenterActivity target;

  /**
   * Uses the window's decor view as the root for all lookups, so it must run after the activity's
   * content view is set.
   */
  @UiThread
  public ExchangeCenterActivity_ViewBinding(ExchangeCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCenterActivity_ViewBinding(ExchangeCenterActivity target, View source) {
    // The base binding runs first, before this class's own views are assigned.
    super(target, source);

    this.target = target;

    // Each lookup fails when the id is missing or the view has the wrong type, naming the field in
    // the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etInput'", TextEditTextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    // Bound as a plain `View`, since the activity only toggles its visibility and layout params.
    target.inputView = Utils.findRequiredView(source, R.id.input_layout, "field 'inputView'");
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeCenterActivity target = this.target;
    // A second call throws, because `target` is nulled on the first, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAll = null;
    target.etInput = null;
    target.tvOk = null;
    target.inputView = null;
    target.tvTotalPrice = null;
    target.tvExchange = null;
    target.ivHeader = null;
    target.tvDes = null;
    target.tvDiamond = null;

    // The parent's bindings are cleared last, after this class's fields.
    super.unbind();
  }
}
