// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng, not served by any registry): error reports go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void reportError(Context context, String error) {
        Log.e("MobclickAgent", "reportError: " + error);
    }

    public static void reportError(Context context, Throwable error) {
        Log.e("MobclickAgent", "reportError", error);
    }
}
