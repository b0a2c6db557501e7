/*
 * Holds account fields as flat values with plain getters and setters and no logic.
 */
package com.zalterel.payplay.model;

public class RegisterBean {

    private String accid;
    private String channel;
    private int client;
    private int genderId;
    /**
     * insertTime and lastWakeTime are 32-bit ints, so they hold at most 2,147,483,647; any larger
     * value has to be handled before it reaches these setters.
     */
    private int insertTime;
    private int lastWakeTime;
    private String nickname;
    private String phone;
    /**
     * Stored exactly as passed, with no trimming or format check, like phone.
     */
    private String token;
    /**
     * An int here but a String in the other beans, so comparing needs a conversion, for example
     * String.valueOf(42) to match "42".
     */
    private int uid;
    /**
     * verCode and client default to 0 when never set.
     */
    private int verCode;

    public String getAccid() {
        return accid;
    }

    public String getChannel() {
        return channel;
    }

    public int getClient() {
        return client;
    }

    public int getGenderId() {
        return genderId;
    }

    public int getInsertTime() {
        return insertTime;
    }

    public int getLastWakeTime() {
        return lastWakeTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public void setInsertTime(int insertTime) {
        this.insertTime = insertTime;
    }

    public void setLastWakeTime(int lastWakeTime) {
        this.lastWakeTime = lastWakeTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }
}
