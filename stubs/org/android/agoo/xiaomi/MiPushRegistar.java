// Stand-in for the Umeng push Xiaomi channel's MiPushRegistar (org.android.agoo, not served by any registry): registers with the Xiaomi push client.
package org.android.agoo.xiaomi;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        MiPushClient.registerPush(context, appId, appKey);
    }
}
