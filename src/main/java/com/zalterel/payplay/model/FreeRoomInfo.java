/*
 * Holds one record of room and seat data as plain mutable fields, with a nested RoleBean for role
 * details. Every getter returns its field as stored, and every setter overwrites it with no check
 * or conversion. Both classes implement Serializable, so an instance and its role can go through
 * Java serialization together.
 */
package com.zalterel.payplay.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and bytes written before the change then fail to deserialize.
 */
public class FreeRoomInfo implements Serializable {
    /**
     * String fields stay null until their setter is called, so callers must handle null. Int
     * fields start at 0 and float fields at 0.0f.
     */
    private String roomId;
    private int pos;
    private String bg;
    private String themeId;
    private String tkchat;
    private String nickname;
    private String genderId;
    private String uid;
    /**
     * x and y are floats kept apart from the int pos, and nothing here ties them to each other or
     * to pos.
     */
    private float x;
    private float y;
    private int kickNum;
    private int total;
    private int userlevel;
    private String userlevelLogo;
    private String userlevelTitle;
    /**
     * Stays null unless setRole is called. Because it is a non-transient field, serializing this
     * object also serializes the RoleBean it points to.
     */
    private RoleBean role;

    public String getBg(){

        return bg;
    }

    public String getGenderId() {

        return genderId;
    }

    public int getKickNum(){

        return kickNum;
    }

    public String getNickname() {

        return nickname;
    }

    public int getPos() {

        return pos;
    }

    public RoleBean getRole() {
        return role;
    }

    public String getRoomId(){

        return roomId;
    }

    public String getThemeId() {

        return themeId;
    }

    public String getTkchat() {

        return tkchat;
    }
    public int getTotal(){
        return total;
    }

    public String getUid() {

        return uid;
    }

    public int getUserlevel() {

        return userlevel;
    }

    public String getUserlevelLogo() {

        return userlevelLogo;
    }

    public String getUserlevelTitle() {

        return userlevelTitle;
    }

    public float getX(){

        return x;
    }

    public float getY() {

        return y;
    }

    public void setBg(String bg) {

        this.bg = bg;
    }

    public void setGenderId(String genderId) {

        this.genderId = genderId;
    }

    public void setKickNum(int kickNum){

        this.kickNum = kickNum;
    }

    public void setNickname(String nickname) {

        this.nickname = nickname;
    }

    public void setPos(int pos) {

        this.pos = pos;
    }

    public void setRole(RoleBean role){

        this.role = role;
    }
    public void setRoomId(String roomId) {

        this.roomId = roomId;
    }

    public void setThemeId(String themeId){

        this.themeId = themeId;
    }
    public void setTkchat(String tkchat){

        this.tkchat = tkchat;
    }

    public void setTotal(int total){

        this.total = total;
    }

    public void setUid(String uid){

        this.uid = uid;
    }

    /**
     * The parameter is spelled userLevel but writes the field userlevel, which is the value
     * getUserlevel returns.
     */
    public void setUserlevel(int userLevel){

        this.userlevel = userLevel;
    }

    public void setUserlevelLogo(String userlevelLogo) {

        this.userlevelLogo = userlevelLogo;
    }

    public void setUserlevelTitle(String userlevelTitle){

        this.userlevelTitle = userlevelTitle;
    }

    public void setX(float x) {

        this.x = x;
    }


    public void setY(float y){

        this.y = y;
    }
    /**
     * Static, so it holds no hidden reference to a FreeRoomInfo and can be created on its own. It
     * must stay Serializable, because a non-serializable object in role would make serializing the
     * outer object fail with NotSerializableException.
     */
    public static class RoleBean implements Serializable {
        private String avatar;
        private String player;
        private int roleId;
        private String title;

        public String getAvatar() {
            return avatar;
        }

        public String getPlayer(){
            return player;
        }

        public int getRoleId() {
            return roleId;
        }

        public String getTitle(){
            return title;
        }

        public void setAvatar(String avatar) {

            this.avatar = avatar;
        }

        public void setPlayer(String player) {

            this.player = player;
        }

        public void setRoleId(int roleId) {

            this.roleId = roleId;
        }
        public void setTitle(String title) {

            this.title = title;
        }

        /**
         * Quotes each String field and writes roleId bare. A null field prints as the text null,
         * for example avatar='null'.
         */
        @Override
        public String toString() {
            return "RoleBean{" +
                    "avatar='" + avatar + '\'' +
                    ", player='" + player + '\'' +
                    ", roleId=" + roleId +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

}
