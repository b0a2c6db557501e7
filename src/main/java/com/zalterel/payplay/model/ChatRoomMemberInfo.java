/*
 * Holds one member's profile strings, two ints (relation and roleId) and a list of ServiceInfo
 * entries, with plain getters and setters and no checks. Every field starts null or 0.
 */
package com.zalterel.payplay.model;

import java.util.List;

public class ChatRoomMemberInfo {
    private String age;
    private String avatar;
    /**
     * Unlike ChatRoomExtra, genderId is a String here.
     */
    private String genderId;
    private String nickname;
    private int relation;
    private int roleId;
    private List<ServiceInfo> services;
    private String uid;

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

    public int getRelation() {
        return relation;
    }

    public int getRoleId() {
        return roleId;
    }

    /**
     * Returns the list passed to setServices itself, not a copy, so changes made through either
     * reference are shared. It is null until set.
     */
    public List<ServiceInfo> getServices() {
        return services;
    }

    public String getUid() {
        return uid;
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

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setServices(List<ServiceInfo> services) {
        this.services = services;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
