// Stand-in for the NetEase IM SDK (not served by any registry): how a friend is added (VERIFY_REQUEST: the other account gets an AddFriend system message).
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    VERIFY_REQUEST
}
