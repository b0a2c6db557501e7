// Stand-in for the Umeng push Meizu channel's MeizuPushReceiver (org.android.agoo, not served by any registry): no Meizu push service sends it anything.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
