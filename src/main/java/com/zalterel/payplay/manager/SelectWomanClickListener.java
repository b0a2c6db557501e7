/*
 * Click listener for the woman option of a sex picker. It hands the man and woman icon and text
 * views, the context and the DialogManager2.OnSelectListener to the static
 * SexSelectDialog.selectWoman, with the clicked view last.
 */
package com.zalterel.payplay.manager;

public final class SelectWomanClickListener implements android.view.View.OnClickListener {
  private final android.widget.ImageView manView;

  private final android.widget.ImageView womanView;

  private final android.widget.TextView manText;

  private final android.content.Context context;

  private final android.widget.TextView womanText;

  /**
   * Passed through unchanged; this class never calls it itself.
   */
  private final com.zalterel.payplay.manager.DialogManager2.OnSelectListener listener;

  public SelectWomanClickListener(android.widget.ImageView manView,
  android.widget.ImageView womanView,
  android.widget.TextView manText,
  android.content.Context context,
  android.widget.TextView womanText,
  com.zalterel.payplay.manager.DialogManager2.OnSelectListener listener) {
    this.manView = manView;
    this.womanView = womanView;
    this.manText = manText;
    this.context = context;
    this.womanText = womanText;
    this.listener = listener;
  }

  @java.lang.Override
  public final void onClick(android.view.View v) {
    SexSelectDialog.selectWoman(manView, womanView, manText, context, womanText, listener, v);
  }
}
