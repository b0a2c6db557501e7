/*
 * Holds one earnings entry: user id, profile picture, nickname and an int incomes total. Values
 * are stored as given, and incomes has int range, so adding past 2147483647 wraps to a negative
 * number.
 */
package com.zalterel.payplay.model;

public class EarningsBean {

    private String uid;
    private String avatar;
    private String nickname;
    private int incomes;

    public String getAvatar() {
        return avatar;
    }

    public int getIncomes() {
        return incomes;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIncomes(int incomes) {
        this.incomes = incomes;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
