/*
 * Connects a MyDressActivity to its layout. It looks up the grid, the header image, both tab
 * labels, both underline views and the SVGA view by id. It sets click handlers on the two tab
 * labels that forward to the activity's click method, and it resolves three colours from the
 * source view's context. unbind reverses this by nulling the fields and detaching the two
 * listeners it kept references to. The one-argument constructor searches the window's decor view.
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

public class MyDressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyDressActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the header tab label.
   */
  private View viewTvHeader;

  private View viewTvMount;

  @UiThread
  public MyDressActivity_ViewBinding(MyDressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDressActivity_ViewBinding(final MyDressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // Looked up as a plain View first because it is both a field and a click target. The cast
    // follows with its own error text.
    view = Utils.findRequiredView(source, R.id.tv_header, "field 'tvHeader' and method 'click'");
    target.tvHeader = Utils.castView(view, R.id.tv_header, "field 'tvHeader'", TextView.class);
    viewTvHeader = view;
    // The debouncing listener filters repeated clicks that arrive in quick succession before
    // forwarding to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.iv_svg, "field 'svgaImageView'", SVGAImageView.class);

    // Colours are read through ContextCompat from the source view's context, so they follow that
    // context's resources and theme.
    Context context = source.getContext();
    target.grayColor = ContextCompat.getColor(context, R.color.gray_color);
    target.themeColor = ContextCompat.getColor(context, R.color.theme_color);
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    MyDressActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivHeader = null;
    target.tvHeader = null;
    target.tvMount = null;
    target.line1 = null;
    target.line2 = null;
    target.svgaImageView = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // anonymous listeners, which capture target.
    viewTvHeader.setOnClickListener(null);
    viewTvHeader = null;
    viewTvMount.setOnClickListener(null);
    viewTvMount = null;

    super.unbind();
  }
}
