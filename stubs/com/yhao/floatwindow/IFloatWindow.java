// Stand-in for the FloatWindow library's IFloatWindow (com.yhao.floatwindow, not served by any registry): a built floating window.
package com.yhao.floatwindow;

public abstract class IFloatWindow {
    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    abstract void dismiss();
}
