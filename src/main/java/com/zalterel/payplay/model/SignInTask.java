/*
 * Describes sign-in progress with these parts: whether today is signed, the next reward and its
 * type code, an int signTime, and a list of entries held in the nested SignListsBean. Every value
 * is stored as given, with no consistency check between them.
 */
package com.zalterel.payplay.model;

import java.util.List;

public class SignInTask {

    /**
     * This is an int rather than a boolean, so callers compare it against codes; its unset value
     * is 0.
     */
    private int isSignToday;
    private String nextReward;
    private int nextRewardType;//0未完成 1 明日可领取 2今日可领取
    private List<SignListsBean> signLists;
    private int signTime;

    public int getIsSignToday() {
        return isSignToday;
    }

    public String getNextReward() {
        return nextReward;
    }

    public int getNextRewardType() {
        return nextRewardType;
    }

    public List<SignListsBean> getSignLists() {
        return signLists;
    }

    public int getSignTime() {
        return signTime;
    }

    public void setIsSignToday(int isSignToday) {
        this.isSignToday = isSignToday;
    }

    public void setNextReward(String nextReward) {
        this.nextReward = nextReward;
    }

    public void setNextRewardType(int nextRewardType) {
        this.nextRewardType = nextRewardType;
    }

    public void setSignLists(List<SignListsBean> signLists) {
        this.signLists = signLists;
    }

    public void setSignTime(int signTime) {
        this.signTime = signTime;
    }

    /**
     * Being static and nested, an entry can be created without a SignInTask instance. Each entry
     * holds a date string, a boolean flag, a reward string, and a type code stored in the field
     * named time.
     */
    public static class SignListsBean {

        private String date;
        private boolean flag;
        private String reward;
        private int time; // 类型 0 普通奖励，1 连续签到最后一天奖励，2累计签到最后一天奖励 ，3 普通奖励 今天

        public String getDate() {
            return date;
        }

        public String getReward() {
            return reward;
        }

        public int getTime() {
            return time;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public void setTime(int time) {
            this.time = time;
        }

    }
}
