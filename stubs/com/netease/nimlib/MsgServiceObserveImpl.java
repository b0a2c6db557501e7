// Stand-in for the NetEase IM SDK (not served by any registry): MsgServiceObserve on the in-process IM.
package com.netease.nimlib;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

final class MsgServiceObserveImpl implements MsgServiceObserve {
    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        Client.observe(Client.RECEIVE, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        Client.observe(Client.RECENT, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        Client.observe(Client.CUSTOM, observer, register);
    }

    @Override
    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        Client.observe(Client.BROADCAST, observer, register);
    }
}
