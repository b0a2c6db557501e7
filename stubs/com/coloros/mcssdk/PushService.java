// Stand-in for the OPPO push SDK's PushService (com.coloros.mcssdk, not served by any registry): hands messages started with it to processMessage.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.Message;
import com.coloros.mcssdk.mode.SptDataMessage;

public class PushService extends Service {
    /** "app", "spt" or "command": which processMessage receives the message. */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String type = intent.getStringExtra(EXTRA_TYPE);
            String content = intent.getStringExtra(EXTRA_CONTENT);
            if ("app".equals(type)) {
                processMessage(this, fill(new AppMessage(), content));
            } else if ("spt".equals(type)) {
                processMessage(this, fill(new SptDataMessage(), content));
            } else if ("command".equals(type)) {
                processMessage(this, fill(new CommandMessage(), content));
            }
        }
        return START_NOT_STICKY;
    }

    private static <M extends Message> M fill(M message, String content) {
        message.setContent(content);
        return message;
    }

    public void processMessage(Context context, AppMessage message) {
    }

    public void processMessage(Context context, SptDataMessage message) {
    }

    public void processMessage(Context context, CommandMessage message) {
    }
}
