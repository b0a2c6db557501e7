// Stand-in for the OPPO push SDK's PushManager (com.coloros.mcssdk, not served by any registry): registration and aliases answer through the PushCallback on the main thread.
package com.coloros.mcssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.umeng.commonsdk.internal.StandInIds;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private PushCallback callback;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The stand-in is the push service, so every device supports it. */
    public static boolean isSupportPush(Context context) {
        return true;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback pushCallback) {
        callback = pushCallback;
        final String id = StandInIds.token(context, "oppo-push", 32);
        main.post(() -> pushCallback.onRegister(0, id));
    }

    public void setAliases(List<String> aliases) {
        final PushCallback target = callback;
        if (target == null) {
            return;
        }
        final List<SubscribeResult> results = new ArrayList<>();
        for (String alias : aliases) {
            results.add(new SubscribeResult(String.valueOf(alias.hashCode()), alias));
        }
        main.post(() -> target.onSetAliases(0, results));
    }
}
