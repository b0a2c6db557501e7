/*
 * Holds one result row of a title, an avatar string and an int number, with plain getters and
 * setters; number defaults to 0 until set.
 */
package com.zalterel.payplay.model;

public class DigResultBean {
    private String title;
    private String avatar;
    private int number;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
}
