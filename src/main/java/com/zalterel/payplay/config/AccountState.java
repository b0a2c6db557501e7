/*
 * Keeps the current instant-messaging account, the status-bar notification config and an init flag
 * in static fields shared by the whole process, with no synchronization. setAccount forwards the
 * account to NimUIKit and AVChatKit so both kits track the same value.
 */
package com.zalterel.payplay.config;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信状态
 */

public class AccountState {
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;
    private static boolean inited;

    /**
     * Only nulls the local copy; the account already passed to NimUIKit and AVChatKit is left
     * unchanged.
     */
    public static void clearAccount() {
        account = null;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        AccountState.notificationConfig = notificationConfig;
    }

    public static void setAccount(String account) {
        AccountState.account = account;
        NimUIKit.setAccount(account);
        AVChatKit.setAccount(account);
    }

    public static void setInited(boolean inited) {
        AccountState.inited = inited;
    }

    public static String getAccount() {
        return account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static boolean isInited() {
        return inited;
    }

}
