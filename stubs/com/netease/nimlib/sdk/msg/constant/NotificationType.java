// Stand-in for the NetEase IM SDK (not served by any registry): kinds of chat-room notification.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn(301), ChatRoomMemberExit(302), ChatRoomInfoUpdated(311), ChatRoomQueueChange(317), ChatRoomQueueBatchChange(318);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
