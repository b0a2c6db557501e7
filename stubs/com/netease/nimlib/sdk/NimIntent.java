// Stand-in for the NetEase IM SDK (not served by any registry): extras of the intent a status-bar notification opens.
package com.netease.nimlib.sdk;

public interface NimIntent {
    /** ArrayList of the IMMessage(s) the notification shows. */
    String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
}
