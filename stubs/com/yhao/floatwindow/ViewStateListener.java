// Stand-in for the FloatWindow library's ViewStateListener (com.yhao.floatwindow, not served by any registry): state changes of a floating window.
package com.yhao.floatwindow;

public interface ViewStateListener {
    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onBackToDesktop();
}
