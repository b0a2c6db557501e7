// Stand-in for the Umeng push SDK's IUmengRegisterCallback (com.umeng, not served by any registry): result of push registration.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
