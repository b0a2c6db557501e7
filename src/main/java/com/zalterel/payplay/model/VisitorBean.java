/*
 * Holds one visitor entry as eight String fields with plain getters and setters. Nothing is
 * parsed, so visitTime, age and genderId stay exactly as set and are null until assigned.
 */
package com.zalterel.payplay.model;

public class VisitorBean {

    private String age;
    private String avatar;
    /**
     * This is a String here but an int in UserBean, so code that matches a visitor to the user's
     * gender must convert one side.
     */
    private String genderId;
    private String nickname;
    private String tos;
    private String uid;
    /**
     * This is kept as text with no format check, so ordering visitors by this field would sort by
     * string, not by time.
     */
    private String visitTime;
    private String visitWath;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGenderId() {
        return genderId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTos() {
        return tos;
    }

    public String getUid() {
        return uid;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public String getVisitWath() {
        return visitWath;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTos(String tos) {
        this.tos = tos;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public void setVisitWath(String visitWath) {
        this.visitWath = visitWath;
    }
}
