package com.zalterel.payplay.push;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 *   MZ推送消息接收者
 *
 */
public class MZPushReceiver extends MeizuPushReceiver {
}
