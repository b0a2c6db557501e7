/*
 * Pairs a uid with an int number, which is 0 until setNumber runs and has no range check.
 */
package com.zalterel.payplay.model;

public class VoteBean {

    private int number;
    private String uid;

    public int getNumber() {
        return number;
    }

    public String getUid() {
        return uid;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
