// Stand-in for the NetEase IM SDK (not served by any registry): FriendService on the in-process IM.
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

final class FriendServiceImpl implements FriendService {
    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        // The verify type is ignored: each call only stores an AddFriend system message for the
        // account and never makes a friendship, whereas the SDK adds the friend at once for a
        // direct add.
        return Client.run(() -> LocalIm.pushSystemMessage(Client.current, data.getAccount(), SystemMessageType.AddFriend, data.getMsg()));
    }

    @Override
    public boolean isInBlackList(String account) {
        return Client.current != null && LocalIm.blacklist(Client.current).contains(account);
    }

    @Override
    public InvocationFuture<Void> addToBlackList(String account) {
        return Client.run(() -> LocalIm.blacklist(Client.current).add(account));
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String account) {
        return Client.run(() -> LocalIm.blacklist(Client.current).remove(account));
    }
}
