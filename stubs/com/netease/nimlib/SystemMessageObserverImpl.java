// Stand-in for the NetEase IM SDK (not served by any registry): SystemMessageObserver on the in-process IM.
package com.netease.nimlib;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;

final class SystemMessageObserverImpl implements SystemMessageObserver {
    @Override
    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        Client.observe(Client.SYS_UNREAD, observer, register);
    }
}
