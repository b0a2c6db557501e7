/*
 * Holds eleven values: strings such as age, avatar, nickname and uid, and ints such as genderId,
 * roleId, vip and two levels. Values are set and read only through its accessors, with no checks.
 * No constructor is declared, so Java supplies a no-argument one, and strings stay null and ints 0
 * until set.
 */
package com.zalterel.payplay.model;

public class ChatRoomExtra {
    private String age;
    private String avatar;
    private String bz;
    /**
     * Held as an int, whereas ChatRoomMemberInfo keeps its genderId as a String, so copying
     * between the two needs a conversion.
     */
    private int genderId;
    private String nickname;
    private int roleId;
    /**
     * starLevel, wealthLevel and roleId match the three fields of ChatRoomLevel, which holds just
     * those values.
     */
    private int starLevel;
    private String sz;
    private String uid;
    private int vip;
    private int wealthLevel;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBz() {
        return bz;
    }

    public int getGenderId() {
        return genderId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getSz() {
        return sz;
    }

    public String getUid() {
        return uid;
    }

    public int getVip() {
        return vip;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setSz(String sz) {
        this.sz = sz;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }
}
