/*
 * Event holding a uid and an isBoss flag, both changeable through setters.
 */
package com.zalterel.payplay.model;

/**
 * 房主推麦的通知
 */
public class EventPushMicByMaster {
    private String uid;
    private boolean isBoss;

    /**
     * With this constructor isBoss stays false, so the two-argument form is needed to set it.
     */
    public EventPushMicByMaster(String uid) {
        this.uid = uid;
    }

    public EventPushMicByMaster(String uid, boolean isBoss) {
        this.uid = uid;
        this.isBoss = isBoss;
    }

    public String getUid() {
        return uid;
    }

    public boolean isBoss() {
        return isBoss;
    }

    public void setBoss(boolean boss) {
        isBoss = boss;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
