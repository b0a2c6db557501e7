/*
 * Carries an int command together with an InfoBean of user and room fields, all stored as given
 * with no validation, so command may hold any int and info stays null until setInfo is called.
 */
package com.zalterel.payplay.model;

public class NotificationMsg {

    private int command;
    private InfoBean info;

    public int getCommand() {
        return command;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static, so a mapper can build it on its own. Field types differ from similar beans: genderId
     * is an int here but a String in NotificationOrder.InfoBean, and age and level are Strings, so
     * copying values across needs a conversion step.
     */
    public static class InfoBean {

        private String age;
        private String avatar;
        private int genderId;
        private String level;
        private String nickname;
        /**
         * The int fields optvalue, pos and roleId read 0 when never set, so a 0 cannot be told
         * apart from a missing value.
         */
        private int optvalue;
        private String permission;
        private int pos;
        private int roleId;
        /**
         * Spelled roomid in the field and in getRoomid and setRoomid, so both field-based and
         * accessor-based mapping use the key roomid, unlike roomId in NotificationData.
         */
        private String roomid;
        private String uid;

        public String getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGenderId() {
            return genderId;
        }

        public String getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public int getOptvalue() {
            return optvalue;
        }

        public String getPermission() {
            return permission;
        }

        public int getPos() {
            return pos;
        }

        public int getRoleId() {
            return roleId;
        }

        public String getRoomid() {
            return roomid;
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

        public void setGenderId(int genderId) {
            this.genderId = genderId;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOptvalue(int optvalue) {
            this.optvalue = optvalue;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
