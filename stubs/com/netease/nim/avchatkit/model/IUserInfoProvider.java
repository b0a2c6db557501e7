// Stand-in for NetEase AVChatKit (not served by any registry): app-side user data for the call screen.
package com.netease.nim.avchatkit.model;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public abstract class IUserInfoProvider {
    public abstract UserInfo getUserInfo(String account);

    public abstract String getUserDisplayName(String account);
}
