package com.zalterel.payplay.config;

import android.support.v4.app.NotificationManagerCompat;

import com.zalterel.payplay.APP;

/**
 * Whether message notifications are shown: read from the system's setting for the app at start.
 */
public class PushSettings {
    private static boolean notificationEnabled;

    public static void init() {
        notificationEnabled = NotificationManagerCompat.from(APP.getInstance()).areNotificationsEnabled();
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }
}
