// Stand-in for the NetEase IM SDK (not served by any registry): AuthService on the in-process IM (any account logs in with any token).
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

final class AuthServiceImpl implements AuthService {
    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
            return Client.done(Client.WRONG_ACCOUNT, null);
        }
        Client.current = info.getAccount();
        Client.chatting = null;
        Client.status = StatusCode.LOGINED;
        LocalIm.loggedIn(info.getAccount());
        Client.emitLater(Client.STATUS, StatusCode.LOGINED);
        return Client.done(Client.OK, info);
    }

    @Override
    public void logout() {
        String me = Client.current;
        if (me != null) {
            LocalIm.exitAll(me);
            Client.current = null;
            Client.chatting = null;
            Client.status = StatusCode.UNLOGIN;
            Client.emit(Client.STATUS, StatusCode.UNLOGIN);
        }
    }
}
