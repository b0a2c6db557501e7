// Stand-in for the NetEase IM SDK (not served by any registry): a user's data as the IM server holds it.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
}
