/*
 * Click listener for the gift dialog's submit button. It passes the dialog, the EditText, gift id,
 * context, target id, nickname and count to the static SendGiftDialog.submitGift, with the clicked
 * view last.
 */
package com.zalterel.payplay.manager;

public final class SubmitGiftClickListener implements android.view.View.OnClickListener {
  private final SendGiftDialog owner;

  /**
   * The EditText itself is held rather than its text, so anything read from it reflects the field
   * at click time.
   */
  private final android.widget.EditText input;

  private final java.lang.String giftId;

  private final android.content.Context context;

  private final java.lang.String targetId;

  private final java.lang.String nickname;

  /**
   * Copied as an int at construction, so later changes made elsewhere do not reach this listener.
   */
  private final int count;

  public SubmitGiftClickListener(SendGiftDialog owner,
      android.widget.EditText input,
      java.lang.String giftId,
      android.content.Context context,
      java.lang.String targetId,
      java.lang.String nickname, int count) {
    this.owner = owner;
    this.input = input;
    this.giftId = giftId;
    this.context = context;
    this.targetId = targetId;
    this.nickname = nickname;
    this.count = count;
  }

  @java.lang.Override
  public final void onClick(android.view.View v) {
    SendGiftDialog.submitGift(owner, input, giftId, context, targetId, nickname, count, v);
  }
}
