package com.zalterel.payplay.model;

/**
 * An entry of the room menu: label, icon and the action type the menu switches on.
 */
public class RoomMenuItem {
    private final String name;
    private final int resId;
    private final int type;

    public RoomMenuItem(String name, int resId, int type) {
        this.name = name;
        this.resId = resId;
        this.type = type;
    }

    public String getName() { return name; }

    public int getResId() { return resId; }

    public int getType() { return type; }
}
