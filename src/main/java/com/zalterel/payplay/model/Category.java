/*
 * Plain record of a category with id, name, avatar, type and unit, all Strings with getters and
 * setters and no validation. Every field stays null until set, and type must be compared as text.
 */
package com.zalterel.payplay.model;

public class Category {
    private String id;
    private String name;
    private String avatar;
    private String type;
    private String unit;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
}
