// Stand-in for the Umeng share SDK's WXCallbackActivity (com.umeng, not served by any registry): the WeChat callback screen; sign-in and share complete without WeChat, so it only closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
