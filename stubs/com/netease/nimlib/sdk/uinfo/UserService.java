// Stand-in for the NetEase IM SDK (not served by any registry): users' data held by the IM server.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** Known data of the account, or null. */
    NimUserInfo getUserInfo(String account);

    /** Data of the accounts the server knows (unknown ones are left out). */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}
