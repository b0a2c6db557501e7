// Stand-in for the FloatWindow library's FloatActivity (com.yhao.floatwindow, not served by any registry): asks for the overlay permission and reports the answer.
package com.yhao.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class FloatActivity extends Activity {
    private static final List<FloatListener> PENDING = new ArrayList<>();

    /** Answers at once when the permission is held; otherwise opens the overlay settings first. */
    static void start(Context context, FloatListener listener) {
        if (FloatPermission.hasPermission(context)) {
            listener.onSuccess();
            return;
        }
        synchronized (PENDING) {
            PENDING.add(listener);
            if (PENDING.size() > 1) {
                return;
            }
        }
        context.startActivity(new Intent(context, FloatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())), 756);
                return;
            } catch (Exception e) {
                LogUtil.log("overlay settings not found");
            }
        }
        answer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        answer();
    }

    private void answer() {
        boolean granted = FloatPermission.hasPermission(this);
        List<FloatListener> listeners;
        synchronized (PENDING) {
            listeners = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        for (FloatListener listener : listeners) {
            if (granted) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
        finish();
    }
}
