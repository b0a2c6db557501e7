/*
 * Assigns each bound view field of UserInfoActivity from a view tree, and clears them all again on
 * unbind. The base class binds its own fields first and clears them last, around this class's
 * work.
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
import com.youth.banner.Banner;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so unbind can clear the same activity's fields; null after unbinding.
   */
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Binds against the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    // The superclass binds its fields before this class binds the activity's own.
    super(target, source);

    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the error when it does not.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvConcern = Utils.findRequiredViewAsType(source, R.id.tv_concern, "field 'tvConcern'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvConcernNum = Utils.findRequiredViewAsType(source, R.id.tv_concern_num, "field 'tvConcernNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.ivWealthLevel = Utils.findRequiredViewAsType(source, R.id.iv_wealth_level, "field 'ivWealthLevel'", ImageView.class);
    target.ivStarLevel = Utils.findRequiredViewAsType(source, R.id.iv_star_level, "field 'ivStarLevel'", ImageView.class);
    target.ivInRoom = Utils.findRequiredViewAsType(source, R.id.iv_in_room, "field 'ivInRoom'", ImageView.class);
    // These three are plain views, so they are bound without a type check.
    target.dynamicLayout = Utils.findRequiredView(source, R.id.layout_dynamic, "field 'dynamicLayout'");
    target.serviceLayout = Utils.findRequiredView(source, R.id.layout_service, "field 'serviceLayout'");
    target.infoLayout = Utils.findRequiredView(source, R.id.layout_info, "field 'infoLayout'");
    target.ivDynamic = Utils.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'ivDynamic'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvDynamicContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_content, "field 'tvDynamicContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.giftLayout = Utils.findRequiredView(source, R.id.layout_gift, "field 'giftLayout'");
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvConcern = null;
    target.tvAdd = null;
    target.tvChat = null;
    target.ivMenu = null;
    target.tvTitle = null;
    target.tvName = null;
    target.ivSex = null;
    target.ivHeader = null;
    target.tvId = null;
    target.tvConcernNum = null;
    target.tvFansNum = null;
    target.ivWealthLevel = null;
    target.ivStarLevel = null;
    target.ivInRoom = null;
    target.dynamicLayout = null;
    target.serviceLayout = null;
    target.infoLayout = null;
    target.ivDynamic = null;
    target.ivPlay = null;
    target.tvDynamicContent = null;
    target.tvTime = null;
    target.giftLayout = null;
    target.rvGift = null;

    // Base-class fields are cleared only after this class's own fields.
    super.unbind();
  }
}
