// Stand-in for the FloatWindow library's base floating view (com.yhao.floatwindow, not served by any registry): what SystemFloatWindow implements.
package com.yhao.floatwindow;

import android.view.View;

abstract class FloatWindowBase {
    public abstract void show();

    abstract void updateX(int x);

    abstract void updateY(int y);

    public abstract void moveTo(int x, int y);

    abstract int getX();

    abstract int getY();

    public abstract void updateSize(int width, int height);

    public abstract void updatePosition(int gravity, int x, int y);

    public abstract void setView(View view);

    public abstract void dismiss();
}
