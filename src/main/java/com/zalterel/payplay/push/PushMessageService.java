package com.zalterel.payplay.push;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.e.a_2;
import com.coloros.mcssdk.e.b_2;
import com.coloros.mcssdk.e.g;

/**
 * Each override passes the callback on to PushService first, then works on the received object.
 */
public class PushMessageService extends PushService {

    @Override
    public void a(Context context, g message) {
        // Passes the application context upward, not the context it was given.
        super.a(context.getApplicationContext(), message);
        message.b();
    }

    @Override
    public void a(Context context, a_2 callback) {
        super.a(context, callback);
        callback.a();
    }

    @Override
    public void a(Context context, b_2 info) {
        super.a(context, info);
    }

}
