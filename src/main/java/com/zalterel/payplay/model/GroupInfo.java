package com.zalterel.payplay.model;

/**
 * Where a list row sits in its group, for GroupHeaderDecoration: the group title and whether the row
 * opens or closes the group.
 */
public class GroupInfo {
    private String title;
    private boolean firstViewInGroup;
    private boolean lastViewInGroup;

    public String getTitle() { return title; }

    public boolean isFirstViewInGroup() { return firstViewInGroup; }

    public boolean isLastViewInGroup() { return lastViewInGroup; }
}
