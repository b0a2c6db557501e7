/*
 * Binds the registration layout to RegistFragment. The constructor looks up each required view in
 * source, stores it in the fragment's field, and routes clicks on eight views to the fragment's
 * click method through debouncing listeners. unbind undoes this by clearing the fragment's fields
 * and those listeners, and it may run only once per binding. Each view that has a click listener
 * is also kept here so that its listener can be removed later.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;

public class RegistFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * cleared.
   */
  private RegistFragment target;

  private View btnRegistView;

  private View tvGetCodeView;

  private View ckManView;

  private View ckWomanView;

  private View tvAgeView;

  private View btnNextView;

  /**
   * The back arrow and the agreement link have no field in the fragment, so these are the only
   * references unbind can use to detach their listeners.
   */
  private View ivBackView;

  private View tvProtocolView;

  @UiThread
  public RegistFragment_ViewBinding(final RegistFragment target, View source) {
    this.target = target;

    // This variable is reused for each lookup. If a view is missing, findRequiredView throws with
    // the description string, which names the field and method that needed it.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'click'");
    // castView throws if the found view is not a Button, and the message uses the same field name.
    target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", Button.class);
    btnRegistView = view;
    // Each listener forwards the clicked view, so click can branch on its id. A second click that
    // arrives before the first has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // RegistFragment replaces this listener with its own after a valid phone check, so later taps
    // on the code label no longer reach click.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'click'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_man, "field 'checkBoxMan' and method 'click'");
    target.checkBoxMan = Utils.castView(view, R.id.ck_man, "field 'checkBoxMan'", CheckBox.class);
    ckManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_woman, "field 'checkBoxWoman' and method 'click'");
    target.checkBoxWoman = Utils.castView(view, R.id.ck_woman, "field 'checkBoxWoman'", CheckBox.class);
    ckWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // Views without click handling are fetched and cast in one step.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextInputEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", TextInputEditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextInputEditText.class);
    target.etPass1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'etPass1'", TextInputEditText.class);
    target.etPass2 = Utils.findRequiredViewAsType(source, R.id.et_pass2, "field 'etPass2'", TextInputEditText.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", TextInputEditText.class);
    target.layoutPass = Utils.findRequiredView(source, R.id.layout_pass, "field 'layoutPass'");
    target.layoutPhone = Utils.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone'");
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tvAge' and method 'click'");
    target.tvAge = Utils.castView(view, R.id.tv_age, "field 'tvAge'", TextView.class);
    tvAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'click'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvWoman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tvWoman'", TextView.class);
    // The back arrow and the agreement link are wired for clicks only.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'click'");
    tvProtocolView = view;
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
    RegistFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views after its view is gone; code that reads
    // them later must expect null.
    target.btnRegist = null;
    target.tvGetCode = null;
    target.checkBoxMan = null;
    target.checkBoxWoman = null;
    target.etPhone = null;
    target.etCode = null;
    target.etName = null;
    target.etPass1 = null;
    target.etPass2 = null;
    target.etInviteCode = null;
    target.layoutPass = null;
    target.layoutPhone = null;
    target.tvAge = null;
    target.btnNext = null;
    target.tvMan = null;
    target.tvWoman = null;

    // Each listener is removed from the stored view. For the code label this removes whichever
    // listener was set last, including the fragment's own.
    btnRegistView.setOnClickListener(null);
    btnRegistView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ckManView.setOnClickListener(null);
    ckManView = null;
    ckWomanView.setOnClickListener(null);
    ckWomanView = null;
    tvAgeView.setOnClickListener(null);
    tvAgeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
