package com.zalterel.payplay.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog for the whole app: show replaces any dialog still open.
 */
public class LoadingDialogManager {
    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();
    private ProgressDialog dialog;

    public static LoadingDialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String message) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
