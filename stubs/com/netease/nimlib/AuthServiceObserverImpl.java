// Stand-in for the NetEase IM SDK (not served by any registry): AuthServiceObserver on the in-process IM.
package com.netease.nimlib;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

final class AuthServiceObserverImpl implements AuthServiceObserver {
    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        Client.observe(Client.STATUS, observer, register);
    }
}
