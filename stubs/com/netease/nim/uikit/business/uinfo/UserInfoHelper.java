// Stand-in for NetEase's UIKit (not served by any registry): names of users for display.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {
    /** The user's name, or the account itself when no name is known. */
    public static String getUserDisplayName(String account) {
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }

    /** Title of a session: the peer's display name; a chat with oneself is "我的电脑". */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            return id != null && id.equals(NimUIKit.getAccount()) ? "我的电脑" : getUserDisplayName(id);
        }
        return id;
    }
}
