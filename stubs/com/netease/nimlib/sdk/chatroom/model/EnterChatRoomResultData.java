// Stand-in for the NetEase IM SDK (not served by any registry): result of entering a room (the app reads nothing from it).
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class EnterChatRoomResultData implements Serializable {
}
