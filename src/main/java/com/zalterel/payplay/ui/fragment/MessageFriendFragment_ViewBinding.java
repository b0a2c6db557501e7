/*
 * Connects MessageFriendFragment's annotated fields and click handler to the views in a layout.
 * The constructor looks up each required id in the source view and assigns it to the fragment's
 * field. It also sets debounced click listeners on the apply and blacklist icons that forward to
 * the fragment's click method. unbind reverses all of this exactly once.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.view.citypicker.view.SideIndexBar;

public class MessageFriendFragment_ViewBinding implements Unbinder {
  private MessageFriendFragment target;

  private View blacklistView;

  private View applyView;

  @UiThread
  public MessageFriendFragment_ViewBinding(final MessageFriendFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is missing or has the wrong type; the text
    // argument names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.sideIndexBar = Utils.findRequiredViewAsType(source, R.id.side_index_bar, "field 'sideIndexBar'", SideIndexBar.class);
    target.tvOverlay = Utils.findRequiredViewAsType(source, R.id.tv_overlay, "field 'tvOverlay'", TextView.class);
    target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.iv_blacklist, "method 'click'");
    blacklistView = view;
    // DebouncingOnClickListener drops taps that come right after one already handled, so quick
    // double taps start one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_apply, "method 'click'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFriendFragment target = this.target;
    // A second unbind call fails here, because target is cleared right after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sideIndexBar = null;
    target.tvOverlay = null;
    target.tvRed = null;
    target.tvDes = null;
    target.emptyView = null;

    // Removing the listeners drops their references to the fragment before the stored views are
    // released.
    blacklistView.setOnClickListener(null);
    blacklistView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
