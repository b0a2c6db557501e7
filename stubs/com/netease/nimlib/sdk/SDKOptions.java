// Stand-in for the NetEase IM SDK (not served by any registry): SDK options the app sets.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public boolean preloadAttach;
    public UserInfoProvider userInfoProvider;
}
