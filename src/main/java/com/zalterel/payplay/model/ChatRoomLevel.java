/*
 * Holds three ints, roleId, starLevel and wealthLevel, the same-named fields also carried by
 * ChatRoomExtra. Each stays 0 through the implicit constructor until its setter is called.
 */
package com.zalterel.payplay.model;

public class ChatRoomLevel {
    private int roleId;
    private int starLevel;
    private int wealthLevel;

    public int getRoleId() {
        return roleId;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }
}
