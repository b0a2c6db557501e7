/*
 * Connects the eight view fields of InviteFriendsActivity to their layout ids when the activity is
 * bound, and sets the same eight fields back to null on unbind. No click listeners are attached
 * here; the activity sets them itself in initView and showInfo. Every lookup is required and
 * typed, so a missing view or a view of the wrong class fails at bind time with a message naming
 * the field.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class InviteFriendsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InviteFriendsActivity target;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvCode'", TextView.class);
    target.ivQQ = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQQ'", ImageView.class);
    target.ivQZone = Utils.findRequiredViewAsType(source, R.id.iv_qq_zone, "field 'ivQZone'", ImageView.class);
    target.ivWX = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWX'", ImageView.class);
    target.ivWXCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivWXCircle'", ImageView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvMore = null;
    target.tvCode = null;
    target.ivQQ = null;
    target.ivQZone = null;
    target.ivWX = null;
    target.ivWXCircle = null;
    target.tvRule = null;

    super.unbind();
  }
}
