// Stand-in for the NetEase IM SDK (not served by any registry): a user's data held by the in-process IM.
package com.netease.nimlib;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

final class UserInfoImpl implements NimUserInfo {
    final String name;
    final String avatar;

    UserInfoImpl(String name, String avatar) {
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String getName() {
        return name;
    }
}
