/*
 * Binds the reset layout to ResetPassWordFragment. It fetches the code label, four input fields
 * and the reset button by id, and routes taps on the label and the button to the fragment's click
 * method through debouncing listeners. unbind clears the fragment's fields and both listeners, and
 * throws if it is called a second time.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;

public class ResetPassWordFragment_ViewBinding implements Unbinder {
  private ResetPassWordFragment target;

  private View tvGetCodeView;

  /**
   * The reset button has no field in the fragment, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View btnResetView;

  @UiThread
  public ResetPassWordFragment_ViewBinding(final ResetPassWordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView throw with the quoted field name if the view is missing or is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'click'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextInputEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", TextInputEditText.class);
    target.etPass1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'etPass1'", TextInputEditText.class);
    target.etPass2 = Utils.findRequiredViewAsType(source, R.id.et_pass2, "field 'etPass2'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'click'");
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPassWordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGetCode = null;
    target.etPhone = null;
    target.etCode = null;
    target.etPass1 = null;
    target.etPass2 = null;

    // The listeners are removed before the views are dropped, so the views no longer reach the
    // fragment through them.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
  }
}
