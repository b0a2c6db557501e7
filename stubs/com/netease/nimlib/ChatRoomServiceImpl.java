// Stand-in for the NetEase IM SDK (not served by any registry): ChatRoomService on the in-process IM.
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.util.Entry;

import java.util.List;
import java.util.Map;

final class ChatRoomServiceImpl implements ChatRoomService {
    @Override
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        // retryCount is ignored and the entry is answered at once, whereas the SDK retries a
        // failed entry that many times.
        return Client.call(() -> LocalIm.enter(data.getRoomId(), Client.current, data.getExtension()));
    }

    @Override
    public void exitChatRoom(String roomId) {
        if (Client.current != null) {
            LocalIm.exit(roomId, Client.current);
        }
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        return Client.run(() -> LocalIm.sendRoomMessage((ChatRoomMessageImpl) message, Client.current));
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        return Client.call(() -> LocalIm.roomInfo(roomId));
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        return Client.call(() -> LocalIm.members(roomId, type, limit));
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        return Client.call(() -> LocalIm.members(roomId, accounts));
    }

    @Override
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        // No permission check is made and notifyExtension is dropped, whereas the SDK lets only
        // the creator and managers kick a member.
        return Client.run(() -> LocalIm.kick(roomId, account));
    }

    @Override
    public InvocationFuture<Void> markChatRoomTempMute(boolean needNotify, long duration, MemberOption option) {
        // needNotify is ignored and no notice goes out, whereas the SDK broadcasts a mute
        // notification to the room when it is true.
        return Client.run(() -> LocalIm.mute(option.getRoomId(), option.getAccount(), duration));
    }

    @Override
    public InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify, Map<String, Object> notifyExtension) {
        return Client.run(() -> LocalIm.updateMember(roomId, Client.current, update.getExtension()));
    }

    @Override
    public InvocationFuture<Void> updateRoomInfo(String roomId, ChatRoomUpdateInfo info, boolean needNotify, Map<String, Object> notifyExtension) {
        return Client.run(() -> LocalIm.updateRoom(roomId, Client.current, info.getExtension(), needNotify, notifyExtension));
    }

    @Override
    public InvocationFuture<Void> updateQueueEx(String roomId, String key, String value, boolean isTransient) {
        return Client.run(() -> LocalIm.offerQueue(roomId, Client.current, key, value, isTransient));
    }

    @Override
    public InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        return Client.call(() -> LocalIm.pollQueue(roomId, Client.current, key));
    }

    @Override
    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        return Client.call(() -> LocalIm.fetchQueue(roomId));
    }

    @Override
    public InvocationFuture<Void> dropQueue(String roomId) {
        return Client.run(() -> LocalIm.dropQueue(roomId, Client.current));
    }
}
