// Helper of the Umeng/push stand-ins (not part of any SDK): a stable id for this device and tokens derived from it.
package com.umeng.commonsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public final class StandInIds {
    private StandInIds() {
    }

    /** ANDROID_ID, or a random UUID kept in SharedPreferences where the device has none. */
    public static synchronized String deviceId(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = app.getSharedPreferences("standin_device", Context.MODE_PRIVATE);
        id = prefs.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", id).apply();
        }
        return id;
    }

    /** The first length (at most 64) hex digits of SHA-256(scope + ":" + deviceId). */
    public static String token(Context context, String scope, int length) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest((scope + ":" + deviceId(context)).getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.substring(0, length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
