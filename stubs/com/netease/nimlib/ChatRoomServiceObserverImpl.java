// Stand-in for the NetEase IM SDK (not served by any registry): ChatRoomServiceObserver on the in-process IM.
package com.netease.nimlib;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

final class ChatRoomServiceObserverImpl implements ChatRoomServiceObserver {
    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        Client.observe(Client.ROOM_MESSAGE, observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        Client.observe(Client.KICK_OUT, observer, register);
    }
}
