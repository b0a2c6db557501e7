// Stand-in for the vivo push SDK's OpenClientPushMessageReceiver (com.vivo.push, not served by any registry): dispatches push broadcasts to its callbacks.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    /** A registration id for onReceiveRegId. */
    public static final String EXTRA_REG_ID = "vivo_reg_id";
    /** A clicked UPSNotificationMessage for onNotificationMessageClicked. */
    public static final String EXTRA_NOTIFICATION = "vivo_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(EXTRA_REG_ID)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        }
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
