// Stand-in for the NetEase IM SDK (not served by any registry): login state of this client.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED
}
