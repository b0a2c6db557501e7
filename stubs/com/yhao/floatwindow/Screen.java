// Stand-in for the FloatWindow library's Screen (com.yhao.floatwindow, not served by any registry): which screen side a ratio refers to.
package com.yhao.floatwindow;

public class Screen {
    public static final int height = 1;
}
