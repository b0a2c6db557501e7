/*
 * Holds one notification as a room id, three int codes and a nested DataBean of user fields, all
 * stored as given with no checks. A new instance has null references and zero ints, so getData
 * returns null until setData is called.
 */
package com.zalterel.payplay.model;

public class NotificationData {

    private String roomId;
    private DataBean data;
    /**
     * The accessors for these three fields capitalise the p (getPLevel, setPLevel and so on), so
     * tools that take property names from accessors under the JavaBeans rules see PLevel,
     * PLocation and PType, while tools that read fields see pLevel, pLocation and pType; keep both
     * spellings in step when renaming.
     */
    private int pLocation;
    private int pType;
    private int pLevel;

    public DataBean getData() {
        return data;
    }

    public int getPLevel() {
        return pLevel;
    }

    public int getPLocation() {
        return pLocation;
    }

    public int getPType() {
        return pType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setPLevel(int pLevel) {
        this.pLevel = pLevel;
    }

    public void setPLocation(int pLocation) {
        this.pLocation = pLocation;
    }

    public void setPType(int pType) {
        this.pType = pType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Static, so it can be created without a NotificationData instance. Each to-prefixed field
     * pairs with the unprefixed field of the same stem, giving two separate sets of avatar,
     * nickname and uid.
     */
    public static class DataBean {

        private String avatar;
        private String nickname;
        private int number;
        private String title;
        private String toAvatar;
        private String toNickname;
        private String toUid;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getToAvatar() {
            return toAvatar;
        }

        public String getToNickname() {
            return toNickname;
        }

        public String getToUid() {
            return toUid;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToAvatar(String toAvatar) {
            this.toAvatar = toAvatar;
        }

        public void setToNickname(String toNickname) {
            this.toNickname = toNickname;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
