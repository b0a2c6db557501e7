/*
 * Holds one message made of an int type and a nested DataBean payload, which can in turn carry a
 * RoleBean. Every class here only stores and returns values, with no checks or conversion. Objects
 * are filled through no-argument constructors and setters, and read through getters that return
 * the stored references. The one exception is ChannelMsg.getData, which returns an empty bean when
 * no data was set. Unset ints read as 0, and unset strings and role read as null.
 */
package com.zalterel.payplay.model;

public class ChannelMsg {
    private DataBean data;
    private int type;

    /**
     * Leaves data null and type 0, though getData still returns a non-null bean for such a
     * message.
     */
    public ChannelMsg() {

    }

    /**
     * Returns the stored bean, or a new empty DataBean when data is null. That fallback bean is
     * not kept, so each such call yields a separate object, and values set on it are lost unless
     * it is passed to setData. Callers can read fields without a null check and get null strings
     * and zero ints.
     */
    public DataBean getData() {
        return data == null?new DataBean():data;
    }

    public int getType() {
        return type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Being static, it can be created without a ChannelMsg. Its no-argument constructor is what
     * getData uses for the empty fallback.
     */
    public static class DataBean {
        private String fromUid;
        private String gender;
        private String giftimg;
        private String msg;
        private int position;
        /**
         * Null until setRole is called, and unlike ChannelMsg.getData, getRole returns null rather
         * than an empty object.
         */
        private RoleBean role;
        private String sChannel;
        private int sNum;
        private String sOrder;
        private int sPrice;
        private String toUid;
        private int userLevel;

        public DataBean() {
        }

        public String getFromUid() {
            return fromUid;
        }

        public String getGender() {
            return gender;
        }

        public String getGiftimg() {
            return giftimg;
        }

        public String getMsg() {
            return msg;
        }

        public int getPosition() {
            return position;
        }

        public RoleBean getRole() {
            return role;
        }

        public String getSChannel() {
            return sChannel;
        }

        public int getSNum() {
            return sNum;
        }

        public String getSOrder() {
            return sOrder;
        }

        public int getSPrice() {
            return sPrice;
        }

        public String getToUid() {
            return toUid;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setFromUid(String fromUid) {
            this.fromUid = fromUid;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setGiftimg(String giftimg) {
            this.giftimg = giftimg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setRole(RoleBean role) {
            this.role = role;
        }

        public void setSChannel(String sChannel) {
            this.sChannel = sChannel;
        }

        public void setSNum(int sNum) {
            this.sNum = sNum;
        }

        public void setSOrder(String sOrder) {
            this.sOrder = sOrder;
        }

        public void setSPrice(int sPrice) {
            this.sPrice = sPrice;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public static class RoleBean {
            /**
             * Declaring this constructor removes the implicit no-argument one, so code creating a
             * RoleBean must supply all four values. The setters below can still change each value
             * afterwards.
             */
            public RoleBean(String avatar, String player, int roleId, String title) {
                this.avatar = avatar;
                this.player = player;
                this.roleId = roleId;
                this.title = title;
            }

            private String avatar;
            private String player;
            private int roleId;
            private String title;

            public String getAvatar() {
                return avatar;
            }

            public String getPlayer() {
                return player;
            }

            public int getRoleId() {
                return roleId;
            }

            public String getTitle() {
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
        }
    }
}
