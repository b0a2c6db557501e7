/*
 * Listener bound to a single member's mute control. It holds the member, the account id, the view
 * holder, the context and two shared arrays, so that each click reaches the handler with the same
 * set of values.
 */
package com.zalterel.payplay.manager;

import com.zalterel.payplay.model.ChatRoomMemberInfo;

/**
 * Forwards a click to ChatRoomCommandSender$20$1.toggleMute with the values captured when this listener
 * was built, passing the clicked view last.
 */
public final class ToggleMuteClickListener implements android.view.View.OnClickListener {
  private final ChatRoomCommandSender$20$1 owner;

  /**
   * Arrays are shared with whoever built this listener, so element changes made on either side are
   * visible to the other.
   */
  private final long[] ids;

  private final String accountId;

  private final ChatRoomMemberInfo member;

  private final com.zalterel.payplay.view.dialog.ViewHolder holder;

  private final android.content.Context context;

  /**
   * Same sharing as ids: this listener only holds the reference and never writes to it.
   */
  private final java.lang.String[] nicknames;

  public ToggleMuteClickListener(ChatRoomCommandSender$20$1 owner, long[] ids,
  java.lang.String accountId, ChatRoomMemberInfo member,
  com.zalterel.payplay.view.dialog.ViewHolder holder,
  android.content.Context context, java.lang.String[] nicknames) {
    this.owner = owner;
    this.ids = ids;
    this.accountId = accountId;
    this.member = member;
    this.holder = holder;
    this.context = context;
    this.nicknames = nicknames;
  }

  @java.lang.Override
  public final void onClick(android.view.View v) {
    ChatRoomCommandSender$20$1.toggleMute(owner, ids, accountId, member, holder, context, nicknames, v);
  }
}
