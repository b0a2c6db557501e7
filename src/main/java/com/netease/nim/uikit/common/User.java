/*
 * Plain data holder for a contact's uid, nickname, avatar, age, gender id, section and remark.
 * Users are ordered by section, so sorting a list groups users with the same section string
 * together.
 */
package com.netease.nim.uikit.common;

public class User implements Comparable<User> {

    private String uid;
    private String nickname;
    private String avatar;
    private int age;
    private int genderId;
    private String section;
    private String remark;


    Long id;

    @Override
    public int compareTo(User o) {
        // Compares section strings lexicographically. If this user's section is null, the call
        // throws NullPointerException, and users with equal sections compare as 0.
        return this.section.compareTo(o.getSection());
    }

    /**
     * getName and setName use the same nickname field as getNickname and setNickname, so a change
     * made through either pair shows up through the other.
     */
    public String getName() {
        return nickname;
    }

    public void setName(String nickname) {
        this.nickname = nickname;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGenderId() {
        return genderId;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


}
