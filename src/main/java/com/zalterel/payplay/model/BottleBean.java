/*
 * Holds one voice bottle record that serves both as an ObjectBox entity and as a fastjson target.
 * The local database key is the long id, while the JSON field named id maps to the voiceId string.
 * It is Serializable, and BottleBeanCursor.put writes every field, including the play flag.
 */
package com.zalterel.payplay.model;

import com.alibaba.fastjson.annotation.JSONField;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

@Entity
public class BottleBean implements Serializable {
    /**
     * Package-private so BottleBeanCursor and BottleBean_ can read and set it. ObjectBox treats 0
     * as a new object and assigns an id on put.
     */
    @Id
    long id;
    /**
     * The JSON key id lands in this field, so it does not set the database key.
     */
    @JSONField(name = "id")
    private String voiceId;
    private String uid;
    private String genderId;
    private String status;
    private String voiceurl;
    private String duration;
    private String updateTime;
    private String nickname;
    /**
     * play is persisted as well, stored as 1 or 0.
     */
    private boolean play;

    public String getDuration() {
        return duration;
    }

    public String getGenderId() {
        return genderId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public String getVoiceurl() {
        return voiceurl;
    }

    public boolean isPlay() {
        return play;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public void setVoiceurl(String voiceurl) {
        this.voiceurl = voiceurl;
    }
}
