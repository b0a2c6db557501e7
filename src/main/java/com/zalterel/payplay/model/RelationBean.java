/*
 * Holds one relation record: the ints isDefriend, isOnline and relation plus a String remark, each
 * stored as passed and read back unchanged.
 */
package com.zalterel.payplay.model;

public class RelationBean {

    /**
     * The is-prefixed fields are ints rather than booleans, so any int is accepted and an unset
     * value reads as 0.
     */
    private int isDefriend;
    private int isOnline;
    private int relation;
    private String remark;

    public int getIsDefriend() {
        return isDefriend;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getRelation() {
        return relation;
    }

    public String getRemark() {
        return remark;
    }

    public void setIsDefriend(int isDefriend) {
        this.isDefriend = isDefriend;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
