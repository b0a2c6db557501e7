/*
 * Holds one order record as flat fields with getters and setters and no logic. Most values,
 * including id, number, price and the times, are Strings stored as given. isSend, orderStatus and
 * payStatus are ints that read 0 when never set.
 */
package com.zalterel.payplay.model;

public class OrderRelation {

    private String beginTime;
    private String endTime;
    private String id;
    private String insertTime;
    /**
     * An int with accessors getIsSend and setIsSend, so accessor-based mapping names the property
     * isSend. It is not a boolean, so any int value is accepted.
     */
    private int isSend;
    private String number;
    private int orderStatus;
    /**
     * An int here while NotificationOrder.InfoBean stores payStatus as a String, so moving a value
     * between them needs a conversion step.
     */
    private int payStatus;
    private String price;
    private String providerId;
    private String remark;
    private String sendUid;
    private String serverId;
    /**
     * Independent of beginTime; neither setter touches the other field.
     */
    private String startTime;
    private String type;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public int getIsSend() {
        return isSend;
    }

    public String getNumber() {
        return number;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPrice() {
        return price;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getRemark() {
        return remark;
    }

    public String getSendUid() {
        return sendUid;
    }

    public String getServerId() {
        return serverId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
