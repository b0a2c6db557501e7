// Stand-in for the FloatWindow library's permission listener used by SystemFloatWindow (com.yhao.floatwindow, not served by any registry).
package com.yhao.floatwindow;

public interface FloatListener {
    void onSuccess();

    void onFail();
}
