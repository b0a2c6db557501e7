// Stand-in for the NetEase IM SDK (not served by any registry): UserService on the in-process IM.
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

final class UserServiceImpl implements UserService {
    @Override
    public NimUserInfo getUserInfo(String account) {
        return LocalIm.userInfo(account);
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        // Unlike the real SDK, which asks the IM server, this stub reads the in-process data, and
        // it leaves out accounts that have no data.
        return Client.call(() -> {
            List<NimUserInfo> list = new ArrayList<>();
            for (String account : accounts) {
                NimUserInfo info = LocalIm.userInfo(account);
                if (info != null) list.add(info);
            }
            return list;
        });
    }
}
