/*
 * Click listener that relays a click to the static GameResourceIndex$1.handleClick and has no
 * logic of its own. It passes the owner, the context, the resource id and the title, root, icon,
 * select, mark, count and price views fixed at construction, with the clicked view last. Each
 * instance is therefore bound to one resource and one set of views.
 */
package com.zalterel.payplay.manager;

public final class ResourceClickListener implements android.view.View.OnClickListener {
  private final GameResourceIndex$1 owner;

  private final android.content.Context context;

  /**
   * Fixed for the listener's lifetime; a row reused for another resource needs a new listener, or
   * clicks would still act on this id.
   */
  private final java.lang.String resourceId;

  private final android.widget.TextView titleView;

  private final android.view.View rootView;

  private final android.widget.ImageView iconView;

  private final android.widget.ImageView selectView;

  private final android.widget.ImageView markView;

  private final android.widget.TextView countView;

  private final android.widget.TextView priceView;

  public ResourceClickListener(GameResourceIndex$1 owner,
      android.content.Context context,
      java.lang.String resourceId,
      android.widget.TextView titleView,
      android.view.View rootView,
      android.widget.ImageView iconView,
      android.widget.ImageView selectView,
      android.widget.ImageView markView,
      android.widget.TextView countView,
      android.widget.TextView priceView) {
    this.owner = owner;
    this.context = context;
    this.resourceId = resourceId;
    this.titleView = titleView;
    this.rootView = rootView;
    this.iconView = iconView;
    this.selectView = selectView;
    this.markView = markView;
    this.countView = countView;
    this.priceView = priceView;
  }

  @java.lang.Override
  public final void onClick(android.view.View v) {
    GameResourceIndex$1.handleClick(owner, context, resourceId, titleView, rootView, iconView, selectView, markView, countView, priceView, v);
  }
}
