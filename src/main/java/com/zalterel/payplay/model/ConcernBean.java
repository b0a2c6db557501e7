/*
 * Mutable holder for one user entry: ids and profile text, a VIP flag kept as an int, two level
 * objects and two counters. Each field starts at its Java default, null for references and 0 for
 * ints, until a setter runs. Getters return the stored value as is, so callers must allow for null
 * strings and null levels.
 */
package com.zalterel.payplay.model;

public class ConcernBean {

    private String uid;
    private String nickname;
    private String avatar;
    private String age;
    private int isVip;
    /**
     * Star level and wealth level share the nested level type from BasicInfo, and either one stays
     * null when it is not supplied.
     */
    private BasicInfo.StarLevelBean starLevel;
    private BasicInfo.StarLevelBean wealthLevel;
    /**
     * follower and fans are plain ints that the setters store without any check, so a negative
     * value or an unset 0 comes back unchanged.
     */
    private int follower;
    private int fans;
    private String genderId;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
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

    public int getIsVip() {
        return isVip;
    }

    public String getNickname() {
        return nickname;
    }

    public BasicInfo.StarLevelBean getStarLevel() {
        return starLevel;
    }

    public String getUid() {
        return uid;
    }

    public BasicInfo.StarLevelBean getWealthLevel() {
        return wealthLevel;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStarLevel(BasicInfo.StarLevelBean starLevel) {
        this.starLevel = starLevel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWealthLevel(BasicInfo.StarLevelBean wealthLevel) {
        this.wealthLevel = wealthLevel;
    }
}
