// Stand-in for NetEase AVChatKit (not served by any registry): the kit's options.
package com.netease.nim.avchatkit.config;

import android.app.Activity;
import android.content.Context;

public class AVChatOptions {
    public Class<? extends Activity> entranceActivity;
    public int notificationIconRes;

    /** Called when the account is logged out during a call. */
    public void logout(Context context) {
    }
}
