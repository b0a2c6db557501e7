/*
 * Holds one user profile: identity, personal details, account figures such as balance, diamond and
 * bonus points, follower counts and a list of album pictures. It is Serializable, and apart from
 * getAvatar, every accessor passes its field through unchanged.
 */
package com.zalterel.payplay.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes the albums list and each PicBean in it, so both
 * must be serializable for writeObject to succeed. No serialVersionUID is declared, so changing
 * the fields breaks reading bytes written earlier.
 */
public class MineInfo implements Serializable {
    private String uid;
    private String avatar;
    private String nickname;
    private int age;
    private int genderId;
    private String job;
    private String interest;
    private String autograph;
    private String constellation;
    /**
     * isAudit and isVip are ints, not booleans, and this class does not fix which values mean yes.
     */
    private int isAudit;        //是否认证
    private int isVip;          //是否VIP
    private String phone;
    private String level;
    /**
     * balance is a float, so amounts are binary approximations; for example, 0.1f is not exactly
     * 0.1.
     */
    private float balance;
    private int bonusPoints;

    /**
     * The time fields are kept as Strings, with no parsing or format check here.
     */
    private String vipExpireTime;

    private String lastWakeTime;
    private String insertTime;
    private int diamond;
    private int fans;       //粉丝数量
    private int follower;       //关注数量
    /**
     * Stays null until setAlbums is called. The getter returns the same list, so edits made
     * through it change this object.
     */
    private List<PicBean> albums;       //相册

    public int getAge() {
        return age;
    }

    public List<PicBean> getAlbums() {
        return albums;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getAvatar() {
        // TextUtils.isEmpty is true for both null and the empty string, so a missing avatar comes
        // back as an empty String rather than null. This makes getAvatar depend on the Android
        // framework class.
        if (TextUtils.isEmpty(avatar)) {
            return "";
        }
        return avatar;
    }

    public float getBalance() {
        return balance;
    }

    public int getBonusPoints() {
        return bonusPoints;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getFans() {
        return fans;
    }

    public int getFollower() {
        return follower;
    }

    public int getGenderId() {
        return genderId;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getInterest() {
        return interest;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getJob() {
        return job;
    }

    public String getLastWakeTime() {
        return lastWakeTime;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getUid() {
        return uid;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlbums(List<PicBean> albums) {
        this.albums = albums;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    /**
     * Stores the value as given, null included; only the getter normalizes it.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setBonusPoints(int bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLastWakeTime(String lastWakeTime) {
        this.lastWakeTime = lastWakeTime;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }
}
