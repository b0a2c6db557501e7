/*
 * Adds nothing to Umeng's WXCallbackActivity; all of its behavior is inherited from that class.
 */
package com.zalterel.cpvoice.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
