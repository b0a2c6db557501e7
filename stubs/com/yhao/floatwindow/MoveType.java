// Stand-in for the FloatWindow library's MoveType (com.yhao.floatwindow, not served by any registry): how a floating window can be dragged.
package com.yhao.floatwindow;

public class MoveType {
    /** Not draggable. */
    public static final int fixed = 0;
    public static final int inactive = 1;
    /** Draggable; on release it slides to the nearer side edge. */
    public static final int slide = 2;
    /** Draggable; stays where released. */
    public static final int active = 3;
    /** Draggable; on release it goes back to where it was. */
    public static final int back = 4;
}
