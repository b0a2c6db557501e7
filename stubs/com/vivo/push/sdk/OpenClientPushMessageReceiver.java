// Stand-in for the vivo push SDK's OpenClientPushMessageReceiver (com.vivo.push, not served by any registry): hands a clicked notification (extra EXTRA_NOTIFICATION) to its callback; the app never registers vivo push, so no reg id arrives.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    /** A clicked UPSNotificationMessage for onNotificationMessageClicked. */
    public static final String EXTRA_NOTIFICATION = "vivo_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(EXTRA_NOTIFICATION);
        if (message instanceof UPSNotificationMessage) {
            onNotificationMessageClicked(context, (UPSNotificationMessage) message);
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
