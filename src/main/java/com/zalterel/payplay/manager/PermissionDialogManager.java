/*
 * Shows a dialog asking the user to turn on notifications and passes the button the user picks to
 * a callback.
 */
package com.zalterel.payplay.manager;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to turn on the app's notifications: confirm or cancel.
 */
public class PermissionDialogManager {
    private static final PermissionDialogManager INSTANCE = new PermissionDialogManager();

    public interface PermissionCallback {
        void onConfirm();

        void onCancel();
    }

    public static PermissionDialogManager getInstance() {
        return INSTANCE;
    }

    public void showDialog(Activity activity, PermissionCallback callback) {
        // A finishing activity gets no dialog, and the callback is never called.
        if (activity.isFinishing()) {
            return;
        }
        // With setCancelable(false), back presses and outside taps do not dismiss it, so one of
        // the two buttons is the only way out.
        new AlertDialog.Builder(activity)
                .setTitle("开启通知")
                .setMessage("检测到您没有打开通知权限，打开后才能及时收到消息，是否去打开？")
                .setPositiveButton("去打开", (dialog, which) -> callback.onConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onCancel())
                .setCancelable(false)
                .show();
    }
}
