// Stand-in for the NetEase IM SDK (not served by any registry): direction of a message as seen by its owner.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
