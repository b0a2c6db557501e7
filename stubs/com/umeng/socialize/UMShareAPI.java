// Stand-in for the Umeng share SDK's UMShareAPI (com.umeng, not served by any registry): WeChat/QQ sign-in completes with a stable identity for this device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.internal.StandInIds;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, UMAuthListener.ACTION_GET_PROFILE, identity(platform), listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>(), listener);
    }

    /** Nothing is pending here: sign-in and share finish without leaving the app. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void complete(SHARE_MEDIA platform, int action, Map<String, String> data, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        main.post(() -> listener.onComplete(platform, action, data));
    }

    /** The account of this device on the platform (what the app reads): the same on every sign-in, different for WeChat and QQ. */
    private Map<String, String> identity(SHARE_MEDIA platform) {
        boolean weixin = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
        String scope = weixin ? "weixin" : "qq";
        String openid = StandInIds.token(context, scope + "-openid", 32);
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("name", (weixin ? "微信用户" : "QQ用户") + openid.substring(28));
        data.put("accessToken", StandInIds.token(context, scope + "-token", 32));
        return data;
    }
}
