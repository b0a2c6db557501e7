/*
 * Stores app settings in the shared "sw" SharedPreferences file: plain strings, a few boolean
 * flags, and category lists kept as JSON text. Typed accessors wrap private get and put helpers
 * keyed by the constants below. getCategories and setMainCategories convert between a Category
 * list and the JSON held under main_type, and getServiceParents parses the service entry into
 * CategoryParent objects.
 */
package com.zalterel.payplay.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.model.Category;
import com.zalterel.payplay.model.CategoryParent;

import java.util.ArrayList;
import java.util.List;

public class SettingsStore {
    private static final String MAIN_TYPE_KEY = "main_type";
    private static final String COMMON_KEY = "common";
    private static final String SERVICE_KEY = "service";

    private static final String CHANNEL_KEY = "channel";
    private static final String MUSIC_LIST_KEY = "music_list";
    private static final String DISPLAY_CATEGORY_KEY = "display_category";

    private static final String FIRST_INSTALL_KEY = "first_install";
    private static final String BOTTLE_TIPS_KEY = "BOTTLE_TIPS";
    private static final String VOTE_ID_KEY = "vote_id";
    private static final String UUID_KEY = "uuid";

    /**
     * Returns null for a key that was never stored.
     */
    private static String getString(String key) {
        return getPrefs().getString(key, null);
    }

    /**
     * Missing flags read as false, and isBottleTips bypasses this helper to use a different
     * default.
     */
    private static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    private static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static String getChannel() {
        return getString(CHANNEL_KEY);
    }

    public static void setChannel(String channel) {
        putString(CHANNEL_KEY, channel);
    }

    public static String getDisplayCategory() {
        return getString(DISPLAY_CATEGORY_KEY);
    }

    public static void setDisplayCategory(String displayCategory) {
        putString(DISPLAY_CATEGORY_KEY, displayCategory);
    }

    public static String getMainType() {
        return getString(MAIN_TYPE_KEY);
    }

    public static void setMainType(String mainType) {
        putString(MAIN_TYPE_KEY, mainType);
    }

    public static String getCommon() {
        return getString(COMMON_KEY);
    }

    public static void setCommon(String common) {
        putString(COMMON_KEY, common);
    }

    public static String getService() {
        return getString(SERVICE_KEY);
    }

    public static void setService(String service) {
        putString(SERVICE_KEY, service);
    }

    public static String getMusicList() {
        return getString(MUSIC_LIST_KEY);
    }

    public static void setMusicList(String musicList) {
        putString(MUSIC_LIST_KEY, musicList);
    }


    public static void setBottleTips(boolean bottleTips) {
        putBoolean(BOTTLE_TIPS_KEY, bottleTips);
    }

    /**
     * Defaults to true, so the tips count as on until setBottleTips(false) is stored.
     */
    public static boolean isBottleTips() {
        return getPrefs().getBoolean(BOTTLE_TIPS_KEY, true);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so with nothing stored a null voteId reports no
     * change, while "7" against a stored "6" or against nothing reports a change.
     */
    public static boolean isVoteChanged(String voteId) {
        return !TextUtils.equals(voteId, getString(VOTE_ID_KEY));
    }

    public static void setVoteId(String voteId) {
        putString(VOTE_ID_KEY, voteId);
    }

    public static String getUuid() {
        return getString(UUID_KEY);
    }

    public static void setUuid(String uuid) {
        putString(UUID_KEY, uuid);
    }

    public static void setFirstInstall(boolean firstInstall) {
        putBoolean(FIRST_INSTALL_KEY, firstInstall);
    }

    /**
     * Reads false until setFirstInstall(true) has been stored.
     */
    public static boolean isFirstInstall() {
        return getBoolean(FIRST_INSTALL_KEY);
    }

    /**
     * Package-private so other classes in config can reach the same preferences file.
     */
    static SharedPreferences getPrefs() {
        return APP.getInstance().getSharedPreferences("sw", Context.MODE_PRIVATE);
    }

    public static List<Category> getCategories() {
        // A null parse result is replaced by an empty mutable list, so callers never get null.
        List<Category> list = JSONArray.parseArray(getMainType(), Category.class);
        return list == null ? new ArrayList<Category>() : list;
    }

    public static List<CategoryParent> getServiceParents() {
        // Applies the same null-to-empty handling to the JSON stored under service.
        List<CategoryParent> list = JSONArray.parseArray(getService(), CategoryParent.class);
        return list == null ? new ArrayList<CategoryParent>() : list;
    }

    /**
     * Serializes the list to JSON under main_type, the key getCategories reads back.
     */
    public static void setMainCategories(List<Category> list) {
        setMainType(JSONArray.toJSONString(list));
    }

    /**
     * Ignores its argument and always returns an empty string.
     */
    public static String emptyString(String ss) {
        return "";
    }
}
