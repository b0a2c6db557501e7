/*
 * Serializable service record that mixes the service's own fields (category id, price, level,
 * order count, score, remark, voice sample) with the provider's profile (uid, nickname, avatar,
 * gender, age, follow and online flags). Four nested SkillMedia objects carry the uploaded image,
 * audio, video and video cover. Most fields are Strings, so numbers such as price and age arrive
 * as text; only score, isFollow and isOnline are ints. The class has plain accessors only and
 * keeps no rules between fields.
 */
package com.zalterel.payplay.model;

import java.io.Serializable;

/**
 * A service (skill) a provider offers. tos is the category id; price is in fen as text; score is 0-100;
 * typename and unit are filled in from the category by the screens.
 */
public class ServiceInfo implements Serializable {
    private String id;
    private String uid;
    private String tos;
    /**
     * Nothing here derives typename or unit from tos, so a copy taken before the screens fill them
     * keeps null.
     */
    private String typename;
    private String unit;
    private String price;
    private String level;
    private String ordernum;
    /**
     * Stored as a plain int, so nothing here clamps it to 0-100.
     */
    private int score;
    private String remark;
    /**
     * mp3 and mp3Duration are plain Strings kept beside skillAudio, and the duration must be
     * parsed from text.
     */
    private String mp3;
    private String mp3Duration;
    private String nickname;
    private String avatar;
    private String genderId;
    private String age;
    /**
     * isFollow and isOnline are int flags rather than booleans, and they default to 0 when absent.
     */
    private int isFollow;
    private int isOnline;
    /**
     * The four media fields stay null until set, so callers must check them before reading url.
     */
    private SkillMedia skillImg;
    private SkillMedia skillAudio;
    private SkillMedia skillVideo;
    private SkillMedia skillVideoImg;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getTos() { return tos; }
    public void setTos(String tos) { this.tos = tos; }
    public String getTypename() { return typename; }
    public void setTypename(String typename) { this.typename = typename; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getOrdernum() { return ordernum; }
    public void setOrdernum(String ordernum) { this.ordernum = ordernum; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getMp3() { return mp3; }
    public void setMp3(String mp3) { this.mp3 = mp3; }
    public String getMp3Duration() { return mp3Duration; }
    public void setMp3Duration(String mp3Duration) { this.mp3Duration = mp3Duration; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getGenderId() { return genderId; }
    public void setGenderId(String genderId) { this.genderId = genderId; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public int getIsFollow() { return isFollow; }
    public void setIsFollow(int isFollow) { this.isFollow = isFollow; }
    public int getIsOnline() { return isOnline; }
    public void setIsOnline(int isOnline) { this.isOnline = isOnline; }
    public SkillMedia getSkillImg() { return skillImg; }
    public void setSkillImg(SkillMedia skillImg) { this.skillImg = skillImg; }
    public SkillMedia getSkillAudio() { return skillAudio; }
    public void setSkillAudio(SkillMedia skillAudio) { this.skillAudio = skillAudio; }
    public SkillMedia getSkillVideo() { return skillVideo; }
    public void setSkillVideo(SkillMedia skillVideo) { this.skillVideo = skillVideo; }
    public SkillMedia getSkillVideoImg() { return skillVideoImg; }
    public void setSkillVideoImg(SkillMedia skillVideoImg) { this.skillVideoImg = skillVideoImg; }

    /** An uploaded file of the service: its url, and for audio a JSON remark holding "duration". */
    public static class SkillMedia implements Serializable {
        /**
         * Both fields are text, and an audio remark must be parsed as JSON, for example
         * {"duration":12}, to read its duration. SkillMedia has to be Serializable too, or
         * serializing a ServiceInfo that holds one would throw NotSerializableException.
         */
        private String url;
        private String remark;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
    }
}
