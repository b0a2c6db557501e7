// Stand-in for the FloatWindow library's overlay permission helper (com.yhao.floatwindow, not served by any registry).
package com.yhao.floatwindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

class FloatPermission {
    /** Set by FloatWindow.with. */
    static Context appContext;

    static boolean hasPermission() {
        return hasPermission(appContext);
    }

    static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < 23 || (context != null && Settings.canDrawOverlays(context));
    }

    static void requestPermission(Context context, FloatListener listener) {
        FloatActivity.start(context, listener);
    }
}
