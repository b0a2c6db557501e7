package com.zalterel.payplay.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 *   VIVO 推送消息接收者
 *
 */

public class VIVOPushMessageReceiver extends OpenClientPushMessageReceiver {

    public static final String TAG = VIVOPushMessageReceiver.class.getSimpleName();
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        msg.getSkipContent();
        // Every click opens MipushActivity, whatever the message contains. That screen decides
        // between login and the main screen. A receiver's context starts it in a new task.
        context.startActivity(new Intent(context, MipushActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        String logString = "onReceiveRegId regId = " + regId;
        Log.d(TAG, logString);
    }
}
