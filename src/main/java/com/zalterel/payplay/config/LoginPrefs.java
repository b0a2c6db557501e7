/*
 * Persists the login account, token and a user-info string in the app's private SharedPreferences
 * file "sw", the same file SettingsStore uses, so keys in both classes share one namespace.
 */
package com.zalterel.payplay.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalterel.payplay.APP;

public class LoginPrefs {

    private static final String ACCOUNT_KEY = "account";
    private static final String TOKEN_KEY = "token";
    private static final String USER_INFO_KEY = "userinfo";

    private static String getString(String key) {
        // Returns null when the key has never been written or was removed.
        return getPrefs().getString(key, null);
    }

    private static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but the new value is visible to later reads in
        // this process right away.
        editor.apply();
    }

    private static void removeKey(String key) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(key);
        editor.apply();
    }

    public static String getAccount() {
        return getString(ACCOUNT_KEY);
    }

    public static void setAccount(String account) {
        putString(ACCOUNT_KEY, account);
    }

    public static String getToken() {
        return getString(TOKEN_KEY);
    }

    public static void setToken(String token) {
        putString(TOKEN_KEY, token);
    }

    public static String getUserInfo() {
        return getString(USER_INFO_KEY);
    }

    public static void setUserInfo(String userInfo) {
        putString(USER_INFO_KEY, userInfo);
    }

    /**
     * Removes only the user-info entry, and the account and token remain stored.
     */
    public static void clearUserInfo() {
        removeKey(USER_INFO_KEY);
    }

    static SharedPreferences getPrefs() {
        return APP.getInstance().getSharedPreferences("sw", Context.MODE_PRIVATE);
    }
}
