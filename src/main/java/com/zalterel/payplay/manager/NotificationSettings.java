/*
 * Checks whether the app may post notifications. If it may not, it shows a permission dialog whose
 * confirm action opens the most specific settings screen the running Android version offers. If
 * starting that screen throws, it falls back to the general settings screen.
 */
package com.zalterel.payplay.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.zalterel.payplay.APP;

public class NotificationSettings {
    public static void openNotificationSettings(Activity activity,Context context) {
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        // Nothing happens when notifications are already enabled; the dialog appears only when
        // they are off.
        boolean isOpen = NotificationManagerCompat.from(APP.getInstance().getApplicationContext()).areNotificationsEnabled();
        if(!isOpen) {
            PermissionDialogManager.getInstance().showDialog(activity, new PermissionDialogManager.PermissionCallback() {
                @Override
                public void onConfirm() {
                    try {
                        Intent intent;
                        // On API 21 and later the app's notification page is opened; the package
                        // is sent under both the standard extra key and the
                        // "app_package"/"app_uid" keys, so either key set the settings screen
                        // reads is present.
                        if (Build.VERSION.SDK_INT >= 21) {//5.0
                            intent = new Intent();
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                            intent.putExtra("app_package", pkg);
                            intent.putExtra("app_uid", uid);
                        } else if (Build.VERSION.SDK_INT == 19) {//4.4
                            intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        } else {
                            // Every other API level, including 20 and anything below 19, goes to
                            // the general settings screen.
                            intent = new Intent(Settings.ACTION_SETTINGS);
                        }
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        // Any failure to start the chosen screen, such as no activity handling it,
                        // falls back to general settings.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        activity.startActivity(intent);
                    }
                }

                @Override
                public void onCancel() {

                }
            });

        }
    }

}
