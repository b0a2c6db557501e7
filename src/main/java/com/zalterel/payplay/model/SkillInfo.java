/*
 * Holds one skill entry as Strings with plain accessors: its description, cover image, audio and
 * video references, audit text, status and type. The audio duration, insert time, status and type
 * are strings too, so callers must parse them before doing arithmetic or numeric comparison. Such
 * a parse fails on null or on non-numeric text.
 */
package com.zalterel.payplay.model;

public class SkillInfo {

    /**
     * auditDesc : 审核意见
     * insertTime : 时间
     * skillAudio : 语音
     * skillAudioDuration : 语音时长
     * skillDesc : 描述
     * skillImg : 封面
     * skillVideo : 视频
     * skillVideoImg : 视频封面
     */

    private String auditDesc;
    /**
     * id and uid are two separate strings, and nothing in this class links them.
     */
    private String id;
    private String insertTime;
    private String skillAudio;
    /**
     * The duration is held as text such as "15", so getting a number needs Integer.parseInt or
     * similar. That call throws on null or on text like "15s".
     */
    private String skillAudioDuration;
    private String skillDesc;
    private String skillImg;
    private String skillVideo;
    private String skillVideoImg;
    /**
     * status and type are free strings; this class fixes no set of allowed values for them.
     */
    private String status;
    private String type;
    private String uid;

    public String getAuditDesc() {
        return auditDesc;
    }

    public String getId() {
        return id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getSkillAudio() {
        return skillAudio;
    }

    public String getSkillAudioDuration() {
        return skillAudioDuration;
    }

    public String getSkillDesc() {
        return skillDesc;
    }

    public String getSkillImg() {
        return skillImg;
    }

    public String getSkillVideo() {
        return skillVideo;
    }

    public String getSkillVideoImg() {
        return skillVideoImg;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setSkillAudio(String skillAudio) {
        this.skillAudio = skillAudio;
    }

    public void setSkillAudioDuration(String skillAudioDuration) {
        this.skillAudioDuration = skillAudioDuration;
    }

    public void setSkillDesc(String skillDesc) {
        this.skillDesc = skillDesc;
    }

    public void setSkillImg(String skillImg) {
        this.skillImg = skillImg;
    }

    public void setSkillVideo(String skillVideo) {
        this.skillVideo = skillVideo;
    }

    public void setSkillVideoImg(String skillVideoImg) {
        this.skillVideoImg = skillVideoImg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
