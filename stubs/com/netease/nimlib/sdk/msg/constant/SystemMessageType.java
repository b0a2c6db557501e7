// Stand-in for the NetEase IM SDK (not served by any registry): kinds of system message.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    AddFriend
}
