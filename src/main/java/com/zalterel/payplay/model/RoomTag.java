/*
 * Tag name paired with a select flag, with accessors.
 */
package com.zalterel.payplay.model;

/**
 * A selectable tag (room theme, interest, skill tag).
 */
public class RoomTag {
    private String name;
    private boolean select;

    public RoomTag() {
    }

    /**
     * The no-arg constructor leaves name null and select false; this one sets both at once.
     */
    public RoomTag(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
