// Stand-in for the Umeng push Meizu channel's MeizuRegister (org.android.agoo, not served by any registry): registration answers with a token.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.internal.StandInIds;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        String pushId = StandInIds.token(context, "meizu-push", 32);
        Log.i("MeizuRegister", "pushId " + pushId);
    }
}
