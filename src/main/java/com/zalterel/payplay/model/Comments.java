/*
 * Serializable comment record of six String fields, so it can pass through Java serialization;
 * every field is text and none is checked.
 */
package com.zalterel.payplay.model;

import java.io.Serializable;

/**
 * One comment; toNickname is set on replies; insertTime is epoch seconds as text.
 */
public class Comments implements Serializable {
    /**
     * uid identifies the author separately from the nickname that is shown.
     */
    private String uid;
    private String nickname;
    private String avatar;
    private String comment;
    private String toNickname;
    /**
     * Kept as text; callers must parse it, for example "1500000000" to a long, before treating it
     * as seconds.
     */
    private String insertTime;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public String getToNickname() { return toNickname; }
    public void setToNickname(String toNickname) { this.toNickname = toNickname; }
    public String getInsertTime() { return insertTime; }
    public void setInsertTime(String insertTime) { this.insertTime = insertTime; }
}
