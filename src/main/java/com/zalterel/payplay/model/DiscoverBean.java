/*
 * Groups a named, typed section with a list of ListBean entries. Each entry carries user fields
 * plus ordernum, a float price, level text, tos and an isAudit int. The outer bean keeps the list
 * reference it is given, so changes made through getList() are seen by every holder of that list.
 * An unset list is null rather than empty.
 */
package com.zalterel.payplay.model;

import java.util.List;

public class DiscoverBean {

    private String name;
    private int type;
    /**
     * Null until setList runs, so callers that iterate it must check for null first.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static nested class, so instances can be built without an outer DiscoverBean. Here genderId
     * and age are ints, unlike the string forms in ConcernBean.
     */
    public static class ListBean {

        private String id;
        private String uid;
        private String nickname;
        private String avatar;
        private int genderId;
        private int age;
        private int ordernum;
        private String tos;
        /**
         * price is a float, so a value such as 0.1 is stored as the nearest binary value, about
         * 0.10000000149. Display code must round it.
         */
        private float price;
        private String level;
        private int isAudit;

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGenderId() {
            return genderId;
        }

        public String getId() {
            return id;
        }

        public int getIsAudit() {
            return isAudit;
        }

        public String getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public int getOrdernum() {
            return ordernum;
        }

        public float getPrice() {
            return price;
        }

        public String getTos() {
            return tos;
        }

        public String getUid() {
            return uid;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGenderId(int genderId) {
            this.genderId = genderId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsAudit(int isAudit) {
            this.isAudit = isAudit;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOrdernum(int ordernum) {
            this.ordernum = ordernum;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setTos(String tos) {
            this.tos = tos;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
