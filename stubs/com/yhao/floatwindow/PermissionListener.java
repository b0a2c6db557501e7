// Stand-in for the FloatWindow library's PermissionListener (com.yhao.floatwindow, not served by any registry): result of the overlay permission request.
package com.yhao.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
