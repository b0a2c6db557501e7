/*
 * Item-click listener for a countdown list. It carries the item list, a shared counter, the count
 * view, the context, the start and end labels and a CountDownAdapter into the owner's
 * selectCountdown call.
 */
package com.zalterel.payplay.manager;

/**
 * Forwards an item click to ChatRoomCommandSender$28.selectCountdown with the state captured at
 * construction.
 */
public final class SelectCountdownItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
  private final ChatRoomCommandSender$28 owner;

  private final java.util.List items;

  /**
   * Shared by reference, so a value the handler stores in it is seen by the code that built this
   * listener.
   */
  private final java.util.concurrent.atomic.AtomicInteger counter;

  private final android.widget.TextView countView;

  private final android.content.Context context;

  private final java.lang.String startLabel;

  private final java.lang.String endLabel;

  private final com.zalterel.payplay.adapter.CountDownAdapter adapter;

  public SelectCountdownItemClickListener(ChatRoomCommandSender$28 owner,
  java.util.List items,
  java.util.concurrent.atomic.AtomicInteger counter,
  android.widget.TextView countView,
  android.content.Context context,
  java.lang.String startLabel,
  java.lang.String endLabel,
  com.zalterel.payplay.adapter.CountDownAdapter adapter) {
    this.owner = owner;
    this.items = items;
    this.counter = counter;
    this.countView = countView;
    this.context = context;
    this.startLabel = startLabel;
    this.endLabel = endLabel;
    this.adapter = adapter;
  }

  @java.lang.Override
  public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter,
      android.view.View v, int position) {
    // Two adapters are passed: this.adapter is the CountDownAdapter captured at construction,
    // while adapter is the one BaseQuickAdapter reports for the clicked list; the clicked position
    // comes last.
    owner.selectCountdown(items, counter, countView, context, startLabel, endLabel, this.adapter, adapter, v, position);
  }
}
