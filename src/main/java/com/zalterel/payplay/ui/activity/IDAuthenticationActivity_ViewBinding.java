/*
 * Wires IDAuthenticationActivity's form fields to their layout views. Clicks on the three photo
 * slots and on the confirm button are routed to the activity's click method. The clickable views
 * are also kept in fields of their own, so unbind can detach their listeners after it clears every
 * bound field on the activity. Each lookup is required, so a layout missing one of these ids fails
 * at bind time with an error naming the field.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class IDAuthenticationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IDAuthenticationActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those fields before it removes the
   * listeners from these views.
   */
  private View viewFront;

  private View viewBackground;

  private View viewHand;

  private View viewConfirm;

  @UiThread
  public IDAuthenticationActivity_ViewBinding(IDAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDAuthenticationActivity_ViewBinding(final IDAuthenticationActivity target, View source) {
    super(target, source);

    this.target = target;

    // view is reused for each clickable id: the view is found, cast into the activity field,
    // stored here for unbind, then given a listener.
    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_front, "field 'ivFront' and method 'click'");
    target.ivFront = Utils.castView(view, R.id.iv_front, "field 'ivFront'", ImageView.class);
    viewFront = view;
    // DebouncingOnClickListener drops a rapid repeat click before it reaches doClick, so a double
    // tap does not open the gallery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_background, "field 'ivBackground' and method 'click'");
    target.ivBackground = Utils.castView(view, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    viewBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hand, "field 'ivHand' and method 'click'");
    target.ivHand = Utils.castView(view, R.id.iv_hand, "field 'ivHand'", ImageView.class);
    viewHand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'click'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // ivWait is looked up by the iv_close id and gets no click handler.
    target.ivWait = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivWait'", ImageView.class);
  }

  @Override
  public void unbind() {
    IDAuthenticationActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etCard = null;
    target.ivFront = null;
    target.ivBackground = null;
    target.ivHand = null;
    target.btnConfirm = null;
    target.ivWait = null;

    // The listeners are removed so these views no longer call back into the released activity.
    viewFront.setOnClickListener(null);
    viewFront = null;
    viewBackground.setOnClickListener(null);
    viewBackground = null;
    viewHand.setOnClickListener(null);
    viewHand = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    super.unbind();
  }
}
