// Stand-in for the NetEase IM SDK (not served by any registry): which online members a query returns (ONLINE_NORMAL: the room's creator; GUEST: everyone else).
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    ONLINE_NORMAL, GUEST
}
