/*
 * Holds one room background entry as Strings, an int type and two boolean flags, with plain
 * accessors and no checks.
 */
package com.zalterel.payplay.model;

public class RoomBgModel {

    private String background;
    /**
     * Boolean getters use the is prefix, so isIsuse and isSelect expose the properties isuse and
     * select under JavaBeans rules; both default to false.
     */
    private boolean isuse;
    private String modelId;
    private String name;
    private String notice;
    /**
     * Nothing here limits how many RoomBgModel instances have select set to true at once; any
     * exclusivity is up to the caller.
     */
    private boolean select;
    private String rgb;
    private String roomName;
    /**
     * The underscore carries into getSmall_bg and setSmall_bg, so accessor-based mapping uses the
     * key small_bg.
     */
    private String small_bg;
    private String title;
    private int type;

    public String getBackground() {
        return background;
    }

    public boolean isIsuse() {
        return isuse;
    }

    public boolean isSelect() {
        return select;
    }

    public String getModelId() {
        return modelId;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public String getRgb() {
        return rgb;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSmall_bg() {
        return small_bg;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setIsuse(boolean isuse) {
        this.isuse = isuse;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSmall_bg(String small_bg) {
        this.small_bg = small_bg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
