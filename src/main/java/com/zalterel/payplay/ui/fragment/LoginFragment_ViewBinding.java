/*
 * Wires LoginFragment's views. It finds the register button, both text inputs and the WeChat icon
 * and stores them in the fragment's fields. Taps on the register, WeChat, login, forgot-password
 * and QQ views go to target.click through ButterKnife's debouncing listener, which filters out
 * rapid repeated clicks. Each clickable view is also kept in a field of this class so unbind can
 * remove its listener. unbind clears the fields and listeners and may run only once.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View registView;

  private View wechatView;

  private View loginView;

  private View forgetView;

  private View qqView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The register button is both a field and a click source, so it is looked up once, cast to
    // Button and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'click'");
    target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", Button.class);
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", TextInputEditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", TextInputEditText.class);
    // Same pattern as the register button: the WeChat icon is stored in a field and also forwards
    // its clicks.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'click'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The login, forgot-password and QQ views have no fragment fields, only the click handler, so
    // they are held here just for unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'click'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'click'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'click'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Guards against a second call, which would otherwise reach listener views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRegist = null;
    target.etId = null;
    target.etPass = null;
    target.ivWechat = null;

    // Clearing each listener also drops the anonymous listener's reference to the fragment.
    registView.setOnClickListener(null);
    registView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
