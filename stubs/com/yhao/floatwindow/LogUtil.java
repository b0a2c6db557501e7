// Stand-in for the FloatWindow library's LogUtil (com.yhao.floatwindow, not served by any registry).
package com.yhao.floatwindow;

import android.util.Log;

class LogUtil {
    static void log(String message) {
        Log.e("FloatWindow", message);
    }
}
