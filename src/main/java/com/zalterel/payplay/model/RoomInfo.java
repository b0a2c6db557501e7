/*
 * Holds one room's descriptive data as plain mutable fields, with one getter and one setter for
 * each. Nothing is computed or validated, so every value reads back exactly as it was last set. It
 * implements Serializable, and every field is a String, int or boolean, so the whole object can go
 * through Java serialization with no extra handling. Unset strings read back null, unset ints read
 * 0 and the lock flag reads false.
 */
package com.zalterel.payplay.model;

import java.io.Serializable;

public class RoomInfo implements Serializable {

    private String avatar;
    private String background;
    private String cid;
    private String groupid;
    /**
     * Four URL strings are kept separately: hlsPullUrl, httpPullUrl, rtmpPullUrl and pushurl. None
     * is derived from another, so each one must be set on its own.
     */
    private String hlsPullUrl;
    private String httpPullUrl;
    /**
     * id and roomId are two independent strings, and nothing in this class keeps them equal.
     */
    private String id;
    /**
     * The field is named isLock, but its accessors are isLock() and setLock(), so JavaBean rules
     * call the property "lock" while a mapper that works by field name sees "isLock". Renaming
     * either side changes the key such a mapper uses.
     */
    private boolean isLock;
    private String managerId;
    /**
     * membernum is an int while popularity is a String, so callers compare or format them
     * differently. A missing member count reads as 0 and a missing popularity reads as null.
     */
    private int membernum;
    private String modelId;
    private String name;
    private String notice;
    private String popularity;
    private String pushurl;
    /**
     * relation and roleId are plain int codes with no range check, and this class does not define
     * what their values mean.
     */
    private int relation;
    private String rgb;
    private int roleId;
    private String roomId;
    private String rtmpPullUrl;
    private String status;
    private int step;
    private String type;


    public String getAvatar() {
        return avatar;
    }

    public String getBackground() {
        return background;
    }

    public String getCid() {
        return cid;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getHlsPullUrl() {
        return hlsPullUrl;
    }

    public String getHttpPullUrl() {
        return httpPullUrl;
    }

    public String getId() {
        return id;
    }

    public String getManagerId() {
        return managerId;
    }

    public int getMembernum() {
        return membernum;
    }

    public String getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public String getPopularity() {
        return popularity;
    }

    public String getPushurl() {
        return pushurl;
    }

    public int getRelation() {
        return relation;
    }

    public String getRgb() {
        return rgb;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public String getStatus() {
        return status;
    }

    public int getStep() {
        return step;
    }

    public String getType() {
        return type;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setHlsPullUrl(String hlsPullUrl) {
        this.hlsPullUrl = hlsPullUrl;
    }

    public void setHttpPullUrl(String httpPullUrl) {
        this.httpPullUrl = httpPullUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public void setMembernum(int membernum) {
        this.membernum = membernum;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public void setPushurl(String pushurl) {
        this.pushurl = pushurl;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setType(String type) {
        this.type = type;
    }
}
