/*
 * Click listener for the bag dialog's rule tab. It forwards both RecyclerViews, the ScrollView,
 * the context and the three tab TextViews to the static BagDialog.showRulePanel, with the clicked
 * view last.
 */
package com.zalterel.payplay.manager;

public final class ShowRulePanelClickListener implements android.view.View.OnClickListener {
  private final BagDialog owner;

  private final android.support.v7.widget.RecyclerView bagList;

  private final android.support.v7.widget.RecyclerView exchangeList;

  private final android.widget.ScrollView scrollView;

  private final android.content.Context context;

  /**
   * All three tabs are held, not only the rule tab, because showRulePanel receives each of them.
   */
  private final android.widget.TextView tabBag;

  private final android.widget.TextView tabExchange;

  private final android.widget.TextView tabRule;

  public ShowRulePanelClickListener(BagDialog owner,
      android.support.v7.widget.RecyclerView bagList,
      android.support.v7.widget.RecyclerView exchangeList,
      android.widget.ScrollView scrollView,
      android.content.Context context,
      android.widget.TextView tabBag,
      android.widget.TextView tabExchange,
      android.widget.TextView tabRule) {
    this.owner = owner;
    this.bagList = bagList;
    this.exchangeList = exchangeList;
    this.scrollView = scrollView;
    this.context = context;
    this.tabBag = tabBag;
    this.tabExchange = tabExchange;
    this.tabRule = tabRule;
  }

  @java.lang.Override
  public final void onClick(android.view.View v) {
    BagDialog.showRulePanel(owner, bagList, exchangeList, scrollView, context, tabBag, tabExchange, tabRule, v);
  }
}
