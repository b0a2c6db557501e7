/*
 * Pairs a display text with a count of minutes and a selected flag. The constructor sets all three
 * at once, and the setters change them later, so one instance can be marked selected or deselected
 * in place.
 */
package com.zalterel.payplay.model;

public class CountDownBean {

    private String content;
    private int minutes;
    private boolean select;

    public CountDownBean(String content, int minutes, boolean select) {
        this.content = content;
        this.minutes = minutes;
        this.select = select;
    }

    public String getContent() {
        return content;
    }

    public int getMinutes() {
        return minutes;
    }

    public boolean isSelect() {
        return select;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
