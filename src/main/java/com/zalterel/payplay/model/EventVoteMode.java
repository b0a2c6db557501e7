/*
 * Carries an int step and a voteId string. Both are set by the constructor and can change later
 * through the setters.
 */
package com.zalterel.payplay.model;

/**
 * 通知关闭或打开投票模式
 */
public class EventVoteMode {
    private int step;
    private String voteId;

    public EventVoteMode(int step, String voteId) {
        this.step = step;
        this.voteId = voteId;
    }

    public int getStep() {
        return step;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }
}
