/*
 * Carries a uid, a time value and a sendTime. The no-arg constructor leaves uid null and both
 * numbers 0. The two-argument constructor sets uid and time but not sendTime, which stays 0 until
 * setSendTime runs.
 */
package com.zalterel.payplay.model;

public class EventCountdown {
    private String uid;
    private int time;
    private long sendTime;

    public EventCountdown(){

    }

    public EventCountdown(String uid, int time) {
        this.uid = uid;
        this.time = time;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
