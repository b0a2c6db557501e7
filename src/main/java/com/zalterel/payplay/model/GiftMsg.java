/*
 * Holds one gift event as eleven String fields covering sender, receiver, the gift's id, name,
 * icon and svga link, and a count; each getter and setter passes its value through unchanged. It
 * implements Serializable, so an instance can be written with Java serialization, and every field
 * is a String, which is itself serializable.
 */
package com.zalterel.payplay.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the fields alters the computed one, and
 * previously serialized instances then fail to read back.
 */
public class GiftMsg implements Serializable {
    private String giftName;
    private String fromAvatar;
    private String fromname;
    private String fromuid;
    private String giftIcon;
    private String giftId;
    /**
     * The count is text here, as in GiftMessage, so parse it before doing arithmetic.
     */
    private String number;
    private String giftSvga;
    private String toAvatar;
    private String toname;
    private String touid;

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromname() {
        return fromname;
    }

    public String getFromuid() {
        return fromuid;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftSvga() {
        return giftSvga;
    }

    public String getNumber() {
        return number;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public String getToname() {
        return toname;
    }

    public String getTouid() {
        return touid;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public void setFromuid(String fromuid) {
        this.fromuid = fromuid;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftSvga(String giftSvga) {
        this.giftSvga = giftSvga;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }
}
