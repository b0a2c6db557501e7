/*
 * Holds one task record as flat fields: ids and texts as strings, three int codes (taskType,
 * rewardType, isDone) and a time kept as text. Nothing is parsed or checked, so getters hand back
 * exactly what was stored, with unset strings null and unset ints 0.
 */
package com.zalterel.payplay.model;

public class DailyTaskBean {

    private String id;
    private int taskType;
    private String title;
    private String desc;
    private String icon;
    /**
     * status and isDone are separate fields, and no setter touches the other, so each must be set
     * on its own.
     */
    private String status;
    private String taskInfo;
    /**
     * reward is text, so a caller needing a number must parse it, and rewardType is a separate int
     * code.
     */
    private String reward;
    /**
     * insertTime is stored as a string with no parsing, so its format is whatever the source
     * supplied.
     */
    private String insertTime;
    private int rewardType;
    private int isDone;

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public int getIsDone() {
        return isDone;
    }

    public String getReward() {
        return reward;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskInfo() {
        return taskInfo;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskInfo(String taskInfo) {
        this.taskInfo = taskInfo;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
