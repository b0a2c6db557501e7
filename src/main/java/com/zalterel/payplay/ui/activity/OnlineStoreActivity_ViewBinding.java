/*
 * Connects the store activity's fields to views in its layout and routes taps on six views to the
 * activity's single click(View) handler. The two-argument constructor does all the work: it looks
 * up each required view in source, assigns it to the matching activity field, keeps a private
 * reference to every clickable view, and resolves three colors from the layout's context. unbind()
 * reverses this by nulling the activity fields and detaching the stored listeners, and it may be
 * called only once per binding.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.TextEditTextView;

public class OnlineStoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OnlineStoreActivity target;

  /**
   * Clickable views are kept here as well as on the activity so unbind() can remove their
   * listeners. The my-dress and give views have no activity field at all, so this is the only
   * place they are held.
   */
  private View viewTvHeader;

  private View viewTvMount;

  private View viewTvGoldenTag;

  private View viewTvDiamondTag;

  private View viewTvMyDress;

  private View viewIvGive;

  @UiThread
  public OnlineStoreActivity_ViewBinding(OnlineStoreActivity target) {
    // Binding from an activity roots the search at its window's decor view, so every id below is
    // searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineStoreActivity_ViewBinding(final OnlineStoreActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or has the wrong type, and the
    // message names the field, so a layout missing any of these views fails at bind time instead
    // of leaving a null to fail later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etInput'", TextEditTextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.inputView = Utils.findRequiredView(source, R.id.input_layout, "field 'inputView'");
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View, cast to the
    // field type and then wired. Its description names both uses, so an error points at either.
    view = Utils.findRequiredView(source, R.id.tv_header, "field 'tvHeader' and method 'click'");
    target.tvHeader = Utils.castView(view, R.id.tv_header, "field 'tvHeader'", TextView.class);
    viewTvHeader = view;
    // The debouncing listener suppresses repeat taps that arrive before the next main-thread
    // cycle, so a rapid double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click target in this binding calls the same target.click, which must tell the
        // views apart by the id of v.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mount, "field 'tvMount' and method 'click'");
    target.tvMount = Utils.castView(view, R.id.tv_mount, "field 'tvMount'", TextView.class);
    viewTvMount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.tv_golden_tag, "field 'tvGoldenTag' and method 'click'");
    target.tvGoldenTag = Utils.castView(view, R.id.tv_golden_tag, "field 'tvGoldenTag'", TextView.class);
    viewTvGoldenTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diamond_tag, "field 'tvDiamondTag' and method 'click'");
    target.tvDiamondTag = Utils.castView(view, R.id.tv_diamond_tag, "field 'tvDiamondTag'", TextView.class);
    viewTvDiamondTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.iv_svg, "field 'svgaImageView'", SVGAImageView.class);
    // These two views are only click targets, so they are found and wired but not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_my_dress, "method 'click'");
    viewTvMyDress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_give, "method 'click'");
    viewIvGive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });

    // The colors are resolved once at bind time from the view's context into int fields, so they
    // follow that context's theme and configuration.
    Context context = source.getContext();
    target.grayColor = ContextCompat.getColor(context, R.color.gray_color);
    target.themeColor = ContextCompat.getColor(context, R.color.theme_color);
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    OnlineStoreActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAll = null;
    target.etInput = null;
    target.tvOk = null;
    target.inputView = null;
    target.tvTotalPrice = null;
    target.tvExchange = null;
    target.ivHeader = null;
    target.tvDiamond = null;
    target.tvHeader = null;
    target.tvMount = null;
    target.line1 = null;
    target.line2 = null;
    target.tvGoldenTag = null;
    target.tvDiamondTag = null;
    target.svgaImageView = null;

    // Removing the listeners matters because the views would otherwise keep holding the anonymous
    // listeners, and those listeners reference the activity.
    viewTvHeader.setOnClickListener(null);
    viewTvHeader = null;
    viewTvMount.setOnClickListener(null);
    viewTvMount = null;
    viewTvGoldenTag.setOnClickListener(null);
    viewTvGoldenTag = null;
    viewTvDiamondTag.setOnClickListener(null);
    viewTvDiamondTag = null;
    viewTvMyDress.setOnClickListener(null);
    viewTvMyDress = null;
    viewIvGive.setOnClickListener(null);
    viewIvGive = null;

    // Base-class bindings are released last, after this subclass has cleared its own.
    super.unbind();
  }
}
