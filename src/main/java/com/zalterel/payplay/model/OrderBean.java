/*
 * Order record in which every field, even price, number, times and statuses, is a String, so
 * callers must parse or compare text. It has plain getters and setters only, with no checks.
 */
package com.zalterel.payplay.model;

/**
 * An order; price in fen, insertTime epoch millis as text; payStatus 0 unpaid, 1 paid, 2 refunded; orderStatus 0..6.
 */
public class OrderBean {
    private String id;
    /**
     * sendUid and providerId are two separate uid strings; nothing here ties either one to the
     * current user.
     */
    private String sendUid;
    private String providerId;
    private String nickname;
    private String avatar;
    private String genderId;
    private String age;
    private String type;
    private String number;
    /**
     * Fen as text: "1500" parsed and divided by 100 gives 15.00 yuan.
     */
    private String price;
    /**
     * Epoch millis, unlike the seconds in Comments.insertTime; "1500000000000" must be parsed as a
     * long because it overflows an int.
     */
    private String insertTime;
    /**
     * Compared as text against "0", "1" or "2"; a null status matches none of them.
     */
    private String payStatus;
    private String orderStatus;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSendUid() { return sendUid; }
    public void setSendUid(String sendUid) { this.sendUid = sendUid; }
    public String getProviderId() { return providerId; }
    public void setProviderId(String providerId) { this.providerId = providerId; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getGenderId() { return genderId; }
    public void setGenderId(String genderId) { this.genderId = genderId; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getInsertTime() { return insertTime; }
    public void setInsertTime(String insertTime) { this.insertTime = insertTime; }
    public String getPayStatus() { return payStatus; }
    public void setPayStatus(String payStatus) { this.payStatus = payStatus; }
    public String getOrderStatus() { return orderStatus; }
    public void setOrderStatus(String orderStatus) { this.orderStatus = orderStatus; }
}
