/*
 * Holds one gift item's catalogue data (id, name, category, price, resource links), the sender and
 * receiver of a gift, and two UI flags, all as plain mutable fields with unchecked getters and
 * setters. It declares no constructor, so it is built empty and filled through setters. Fields
 * that are never set stay null, 0 or false.
 */
package com.zalterel.payplay.model;

/**
 * It does not implement Serializable, unlike FreeRoomInfo, so it cannot be put through Java
 * serialization as it is.
 */
public class GiftBean {
    private String id;
    private String name;
    private String cateId;
    /**
     * price is kept as a String, so any arithmetic needs a parse by the caller, and that parse
     * fails on null or non-numeric text.
     */
    private String price;
    /**
     * number and num are two separate int fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private int number;
    private int num;
    private String order;
    private String url;     //静态资源
    private String svga;    //动态资源
    private String cateName;
    private String subicon;
    private String priceUnitId;     //金额类型id
    private String priceUnit;       //金额类型

    //赠送相关
    private String fromAvatar;
    private String fromName;
    private String fromUid;
    private String toAvatar;
    private String toName;
    private String toUid;



    /**
     * Nothing in this class changes these flags except their setters, and both start false.
     */
    private boolean select;
    /**
     * The field is named isCurrentStart, but its accessors are isCurrentStart() and
     * setCurrentStart(), so the bean property name is currentStart.
     */
    private boolean isCurrentStart;

    public String getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromUid() {
        return fromUid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getNumber() {
        return number;
    }

    public String getOrder() {
        return order;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getPriceUnitId() {
        return priceUnitId;
    }

    public String getSubicon() {
        return subicon;
    }

    public String getSvga() {
        return svga;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public String getToName() {
        return toName;
    }

    public String getToUid() {
        return toUid;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCurrentStart() {
        return isCurrentStart;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCurrentStart(boolean currentStart) {
        isCurrentStart = currentStart;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setPriceUnitId(String priceUnitId) {
        this.priceUnitId = priceUnitId;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSubicon(String subicon) {
        this.subicon = subicon;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
