/*
 * Fills MineInfoActivity's fields from its layout, routes taps on six views to its click method,
 * and undoes both in unbind. A view that is both a field and a click target is found once, then
 * cast, stored and given a listener. rl_gift, rl_video and rl_dynamic have no activity field and
 * are kept only here. Each listener is a DebouncingOnClickListener that drops rapid repeat taps
 * before forwarding to target.click.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.youth.banner.Banner;

public class MineInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MineInfoActivity target;

  /**
   * These six references exist so unbind can detach the listeners. Three of the views have no
   * field on the activity, so this is the only place they are held.
   */
  private View modifyView;
  private View concernView;
  private View fansView;
  private View giftView;
  private View videoView;
  private View dynamicView;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // With no root given, the activity window's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // view is reused for each click target, holding it between lookup, cast, storage and listener
    // setup.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // The description names both the field and the method. If the view is missing, the error shows
    // both uses.
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'click'");
    target.tvModify = Utils.castView(view, R.id.tv_modify, "field 'tvModify'", TextView.class);
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so while it stays attached the view keeps the
        // activity reachable.
        target.click(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_concern_num, "field 'tvConcern' and method 'click'");
    target.tvConcern = Utils.castView(view, R.id.tv_concern_num, "field 'tvConcern'", TextView.class);
    concernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans_num, "field 'tvFans' and method 'click'");
    target.tvFans = Utils.castView(view, R.id.tv_fans_num, "field 'tvFans'", TextView.class);
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // sexView is declared as a plain View, so no cast is needed.
    target.sexView = Utils.findRequiredView(source, R.id.ll_1, "field 'sexView'");
    // rl_gift is only a click target. It is found as a View and never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.rl_gift, "method 'click'");
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video, "method 'click'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dynamic, "method 'click'");
    dynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvModify = null;
    target.tvName = null;
    target.tvAge = null;
    target.ivSex = null;
    target.tvId = null;
    target.tvConcern = null;
    target.tvFans = null;
    target.sexView = null;

    // Removing the listeners drops the views' references to the listeners that capture the
    // activity. Each view reference is then nulled.
    modifyView.setOnClickListener(null);
    modifyView = null;
    concernView.setOnClickListener(null);
    concernView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    dynamicView.setOnClickListener(null);
    dynamicView = null;

    // The parent's unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
