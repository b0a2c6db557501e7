/*
 * Connects the twelve annotated view fields of WealthLevelActivity to its layout and clears them
 * again. The constructor finds every id under the root view, casts it to the field's type and
 * fails if any is absent. unbind nulls the same fields and then hands off to the base binding. A
 * second unbind throws, because target is already null.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class WealthLevelActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WealthLevelActivity target;

  @UiThread
  public WealthLevelActivity_ViewBinding(WealthLevelActivity target) {
    // Without a root, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WealthLevelActivity_ViewBinding(WealthLevelActivity target, View source) {
    // The base class binds its own views before this class binds its fields.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWealth = Utils.findRequiredViewAsType(source, R.id.tv_wealth, "field 'tvWealth'", TextView.class);
    target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'tvCurrentLevel'", TextView.class);
    target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tvNextLevel'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tvMoneyType'", TextView.class);
    target.btnUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btnUp'", Button.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    // Here the ids differ from the field names: tv_wealth_num feeds tvMyScore and tv_remain_num
    // feeds tvRemainScore.
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tv_wealth_num, "field 'tvMyScore'", TextView.class);
    target.tvRemainScore = Utils.findRequiredViewAsType(source, R.id.tv_remain_num, "field 'tvRemainScore'", TextView.class);
  }

  @Override
  public void unbind() {
    WealthLevelActivity target = this.target;
    // target is cleared right after this check, so the binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
    target.tvWealth = null;
    target.tvCurrentLevel = null;
    target.tvNextLevel = null;
    target.tvDes = null;
    target.tvMoneyType = null;
    target.btnUp = null;
    target.ivLevel = null;
    target.pb = null;
    target.tvMyScore = null;
    target.tvRemainScore = null;

    // The base fields are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
