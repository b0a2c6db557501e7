// Stand-in for the Umeng push Huawei channel's HuaWeiRegister (org.android.agoo, not served by any registry): registration answers with a token.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

import com.umeng.commonsdk.internal.StandInIds;

public class HuaWeiRegister {
    public static void register(Application application) {
        String token = StandInIds.token(application, "huawei-push", 64);
        Log.i("HuaWeiRegister", "token " + token);
    }
}
