/*
 * Click listener for the bag dialog's list tab. It forwards both RecyclerViews, the ScrollView,
 * the context, the bag list, the BagExchangeAdapter and all three tab TextViews to the static
 * BagDialog.showListPanel, with the clicked view last.
 */
package com.zalterel.payplay.manager;

public final class ShowListPanelClickListener implements android.view.View.OnClickListener {
  private final BagDialog owner;

  /**
   * Every panel is passed, not only the list ones, because showListPanel takes all of them.
   */
  private final android.support.v7.widget.RecyclerView bagList;

  private final android.support.v7.widget.RecyclerView exchangeList;

  private final android.widget.ScrollView scrollView;

  private final android.content.Context context;

  /**
   * Unlike the rule-panel listener, this one also carries the bag items and the exchange adapter,
   * since showListPanel takes both.
   */
  private final java.util.List bags;

  private final com.zalterel.payplay.adapter.BagExchangeAdapter adapter;

  private final android.widget.TextView tabBag;

  private final android.widget.TextView tabExchange;

  private final android.widget.TextView tabRule;

  public ShowListPanelClickListener(BagDialog owner,
      android.support.v7.widget.RecyclerView bagList,
      android.support.v7.widget.RecyclerView exchangeList,
      android.widget.ScrollView scrollView,
      android.content.Context context,
      java.util.List bags,
      com.zalterel.payplay.adapter.BagExchangeAdapter adapter,
      android.widget.TextView tabBag,
      android.widget.TextView tabExchange,
      android.widget.TextView tabRule) {
    this.owner = owner;
    this.bagList = bagList;
    this.exchangeList = exchangeList;
    this.scrollView = scrollView;
    this.context = context;
    this.bags = bags;
    this.adapter = adapter;
    this.tabBag = tabBag;
    this.tabExchange = tabExchange;
    this.tabRule = tabRule;
  }

  @java.lang.Override
  public final void onClick(android.view.View v) {
    BagDialog.showListPanel(owner, bagList, exchangeList, scrollView, context, bags, adapter, tabBag, tabExchange, tabRule, v);
  }
}
