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

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, UMAuthListener.ACTION_AUTHORIZE, identity(platform), listener);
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

    private static SHARE_MEDIA account(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN_CIRCLE ? SHARE_MEDIA.WEIXIN : platform == SHARE_MEDIA.QZONE ? SHARE_MEDIA.QQ : platform;
    }

    /** The account of this device on the platform: the same values on every sign-in, different for WeChat and QQ. */
    private Map<String, String> identity(SHARE_MEDIA platform) {
        boolean weixin = account(platform) == SHARE_MEDIA.WEIXIN;
        String scope = weixin ? "weixin" : "qq";
        String openid = weixin ? "o" + StandInIds.token(context, scope + "-openid", 27)
                : StandInIds.token(context, scope + "-openid", 32).toUpperCase();
        String unionid = weixin ? "u" + StandInIds.token(context, scope + "-unionid", 27) : openid;
        String name = (weixin ? "微信用户" : "QQ用户") + openid.substring(openid.length() - 4);
        String accessToken = StandInIds.token(context, scope + "-token", weixin ? 40 : 32);
        String gender = Character.digit(openid.charAt(openid.length() - 1), 16) % 2 == 0 ? "男" : "女";
        Map<String, String> data = new HashMap<>();
        data.put("uid", unionid);
        data.put("openid", openid);
        data.put("unionid", unionid);
        data.put("name", name);
        data.put("screen_name", name);
        data.put("iconurl", "");
        data.put("profile_image_url", "");
        data.put("gender", gender);
        data.put("accessToken", accessToken);
        data.put("access_token", accessToken);
        data.put("refreshToken", StandInIds.token(context, scope + "-refresh", 40));
        data.put("expiration", String.valueOf(System.currentTimeMillis() + 7200_000L));
        return data;
    }
}
