/*
 * Click listener for the diamond tab of the chat room gift dialog. It forwards the context, the
 * gift and diamond text and underline views, the ViewPagerFixed and the ActiveSlide to the static
 * ChatRoomGiftDialog.switchToDiamond, with the clicked view last.
 */
package com.zalterel.payplay.manager;

public final class SwitchToDiamondClickListener implements android.view.View.OnClickListener {
  private final ChatRoomGiftDialog owner;

  private final android.content.Context context;

  /**
   * Both tabs' text and line views are held, since switchToDiamond receives the gift pair as well
   * as the diamond pair.
   */
  private final android.widget.TextView giftText;

  private final android.view.View giftLine;

  private final android.widget.TextView diamondText;

  private final android.view.View diamondLine;

  private final com.zalterel.payplay.view.ViewPagerFixed pager;

  private final com.zalterel.payplay.view.ActiveSlide slide;

  public SwitchToDiamondClickListener(ChatRoomGiftDialog owner,
  android.content.Context context,
  android.widget.TextView giftText,
  android.view.View giftLine,
  android.widget.TextView diamondText,
  android.view.View diamondLine,
  com.zalterel.payplay.view.ViewPagerFixed pager,
  com.zalterel.payplay.view.ActiveSlide slide) {
    this.owner = owner;
    this.context = context;
    this.giftText = giftText;
    this.giftLine = giftLine;
    this.diamondText = diamondText;
    this.diamondLine = diamondLine;
    this.pager = pager;
    this.slide = slide;
  }

  @java.lang.Override
  public final void onClick(android.view.View v) {
    ChatRoomGiftDialog.switchToDiamond(owner, context, giftText, giftLine, diamondText, diamondLine, pager, slide, v);
  }
}
