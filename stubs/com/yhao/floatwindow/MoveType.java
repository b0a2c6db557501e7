// Stand-in for the FloatWindow library's MoveType (com.yhao.floatwindow, not served by any registry): how a floating window can be dragged.
package com.yhao.floatwindow;

public class MoveType {
    /** Draggable; on release it slides to the nearer side edge (other types stay where released). */
    public static final int slide = 2;
}
