/*
 * Bundles a user profile: String profile fields, int counters and flags, a RoomInfo, two
 * WealthLevel objects, and lists of albums, moments and services. Being Serializable, it can be
 * written with Java object streams. Writing it also writes every non-null field, so each
 * referenced object and list must be serializable at runtime, or writing throws
 * NotSerializableException. Getters and setters pass references straight through, with no copying
 * or checks.
 */
package com.zalterel.payplay.model;

import java.io.Serializable;
import java.util.List;

public class OtherInfo implements Serializable {

    private String age;
    private String autograph;
    private String avatar;
    private RoomInfo chatRoomInfo;
    private String constellation;
    /**
     * fans and follower are plain int counts set from outside; nothing here recalculates them from
     * any list.
     */
    private int fans;
    private int follower;
    private String genderId;
    private String interest;
    private int isOnline;
    private String job;
    private String nickname;
    private int relation;
    /**
     * Both starLevel and wealthLevel are typed WealthLevel, so they share one structure and either
     * can hold any WealthLevel instance.
     */
    private WealthLevel starLevel;
    private WealthLevel wealthLevel;
    private String uid;
    /**
     * isAudit, isOnline and relation are ints that default to 0. The accessors getIsAudit and
     * getIsOnline keep the is prefix in the derived property names.
     */
    private int isAudit;
    /**
     * Setters store the caller's list and getters return that same list, so changes made through
     * either side are seen by both. Each list is null until set, which callers must handle
     * separately from an empty list.
     */
    private List<PicBean> albums;
    private List<Comments> moments;
    private List<ServiceInfo> service;

    public String getAge() {
        return age;
    }

    public List<PicBean> getAlbums() {
        return albums;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getAvatar() {
        return avatar;
    }

    public RoomInfo getChatRoomInfo() {
        return chatRoomInfo;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getFans() {
        return fans;
    }

    public int getFollower() {
        return follower;
    }

    public String getGenderId() {
        return genderId;
    }

    public String getInterest() {
        return interest;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getJob() {
        return job;
    }

    public List<Comments> getMoments() {
        return moments;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRelation() {
        return relation;
    }

    public List<ServiceInfo> getService() {
        return service;
    }

    public WealthLevel getStarLevel() {
        return starLevel;
    }

    public String getUid() {
        return uid;
    }

    public WealthLevel getWealthLevel() {
        return wealthLevel;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAlbums(List<PicBean> albums) {
        this.albums = albums;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChatRoomInfo(RoomInfo chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setMoments(List<Comments> moments) {
        this.moments = moments;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setService(List<ServiceInfo> service) {
        this.service = service;
    }

    public void setStarLevel(WealthLevel starLevel) {
        this.starLevel = starLevel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWealthLevel(WealthLevel wealthLevel) {
        this.wealthLevel = wealthLevel;
    }
}
