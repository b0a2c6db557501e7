// Stand-in for the NetEase IM SDK (not served by any registry): entry point; the work is done by the in-process IM in com.netease.nimlib.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.Client;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        Client.init(context, info, options);
    }

    public static <T> T getService(Class<T> clazz) {
        return Client.service(clazz);
    }

    public static void toggleNotification(boolean on) {
        Client.notifyOn = on;
    }

    public static StatusCode getStatus() {
        return Client.status;
    }
}
