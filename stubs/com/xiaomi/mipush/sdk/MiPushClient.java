// Stand-in for the Xiaomi push SDK's MiPushClient (com.xiaomi.mipush, not served by any registry): registration answers the app's PushMessageReceiver with a regId.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import com.umeng.commonsdk.internal.StandInIds;

import java.util.ArrayList;
import java.util.Collections;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    /** Sends the register result to the app's receivers of PushMessageReceiver.ACTION_RECEIVE_MESSAGE. */
    public static void registerPush(Context context, String appId, String appKey) {
        String regId = StandInIds.token(context, "mipush", 64);
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER,
                new ArrayList<>(Collections.singletonList(regId)), 0L);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_PAYLOAD, result);
        context.sendBroadcast(intent);
    }
}
