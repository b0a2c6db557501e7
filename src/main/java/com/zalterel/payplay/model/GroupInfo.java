package com.zalterel.payplay.model;

/**
 * Where a list row sits in its group, for GroupHeaderDecoration: the group title and whether the row
 * opens or closes the group.
 */
public class GroupInfo {
    private final String title;
    private final boolean firstViewInGroup;
    private final boolean lastViewInGroup;

    public GroupInfo(String title, boolean firstViewInGroup, boolean lastViewInGroup) {
        this.title = title;
        this.firstViewInGroup = firstViewInGroup;
        this.lastViewInGroup = lastViewInGroup;
    }

    public String getTitle() { return title; }

    public boolean isFirstViewInGroup() { return firstViewInGroup; }

    public boolean isLastViewInGroup() { return lastViewInGroup; }
}
