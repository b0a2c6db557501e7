// Stand-in for the Umeng push SDK's PushAgent (com.umeng, not served by any registry): registration answers with a stable device token on the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.internal.StandInIds;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setNotificaitonOnForeground(boolean show) {
    }

    public void register(final IUmengRegisterCallback callback) {
        final String token = StandInIds.token(context, "umeng-push", 44);
        main.post(() -> callback.onSuccess(token));
    }

    public void setAlias(final String alias, final String type, final UTrack.ICallBack callback) {
        main.post(() -> callback.onMessage(true, "alias " + type + ":" + alias + " set"));
    }
}
