/*
 * Binds the three inputs and four texts of SendRedPacketActivity's layout to its fields by id.
 * unbind later nulls every one of them, which releases the views when the activity is done.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class SendRedPacketActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SendRedPacketActivity target;

  @UiThread
  public SendRedPacketActivity_ViewBinding(SendRedPacketActivity target) {
    // Without an explicit root, the views are looked up under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendRedPacketActivity_ViewBinding(SendRedPacketActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not the
    // expected type, so a layout change shows up here when the activity is created.
    target.editText1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'editText1'", EditText.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'editText2'", EditText.class);
    target.editText3 = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'editText3'", EditText.class);
    target.tvLuckyDes = Utils.findRequiredViewAsType(source, R.id.tv_lucky_des, "field 'tvLuckyDes'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
  }

  @Override
  public void unbind() {
    SendRedPacketActivity target = this.target;
    // A second unbind throws. The target reference is cleared first so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText1 = null;
    target.editText2 = null;
    target.editText3 = null;
    target.tvLuckyDes = null;
    target.tvNum = null;
    target.tv1 = null;
    target.tv2 = null;

    // The superclass bindings are released after this class's own fields.
    super.unbind();
  }
}
