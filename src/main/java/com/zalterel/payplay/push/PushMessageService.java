/*
 * Receives push service messages of three kinds and passes each one on to the base PushService
 * handling. Only the SptDataMessage overload passes the application context instead of the context
 * it was given.
 */
package com.zalterel.payplay.push;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class PushMessageService extends PushService {

    @Override
    public void processMessage(Context context, SptDataMessage message) {
        super.processMessage(context.getApplicationContext(), message);
        message.getContent();
    }

    @Override
    public void processMessage(Context context, AppMessage callback) {
        super.processMessage(context, callback);
        callback.getContent();
    }

    @Override
    public void processMessage(Context context, CommandMessage info) {
        super.processMessage(context, info);
    }

}
