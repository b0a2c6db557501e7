/*
 * Holds a list of strings and a long nextTime, and renders the list as one comma-separated string.
 */
package com.zalterel.payplay.model;

import java.util.List;

public class CardStrInfo {
    private List<String> list;
    private long nextTime;

    public List<String> getList() {
        return list;
    }

    public long getNextTime() {
        return nextTime;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setNextTime(long nextTime) {
        this.nextTime = nextTime;
    }

    @Override
    public String toString() {
        // A null or empty list gives an empty string, which also keeps the trim below from running
        // on an empty builder.
        if (list == null || list.size() == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s).append(",");
        }
        // Drops the trailing comma: ["a", "b"] builds "a,b," and returns "a,b". A null element is
        // appended as the text null.
        return sb.substring(0, sb.length() - 1);
    }
}
