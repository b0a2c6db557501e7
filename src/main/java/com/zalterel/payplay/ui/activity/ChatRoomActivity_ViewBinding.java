/*
 * ButterKnife binding for ChatRoomActivity: the constructor finds the three required views in the
 * source view, the window's decor view by default, and assigns them to the activity's fields;
 * unbind nulls them before delegating to the base binding.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.ViewPagerFixed;

public class ChatRoomActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatRoomActivity target;

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if a view is missing or of another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFixed.class);
    target.giftParent = Utils.findRequiredViewAsType(source, R.id.ll_gift_parent, "field 'giftParent'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatRoomActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.giftParent = null;
    target.ivBg = null;

    super.unbind();
  }
}
