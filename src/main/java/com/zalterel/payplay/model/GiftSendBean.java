/*
 * Pairs a uid with a display name; both are Strings, null until set, with no checks.
 */
package com.zalterel.payplay.model;

public class GiftSendBean {
    private String uid;
    private String name;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
