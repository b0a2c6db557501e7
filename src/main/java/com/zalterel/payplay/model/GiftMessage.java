/*
 * Holds one gift event as eleven String fields: sender and receiver names, ids and avatars, the
 * gift's icon and svga links, a count, and a product id and name. Getters and setters pass values
 * through unchanged. Unlike GiftMsg, it is not Serializable, and it carries productId and
 * productName where GiftMsg has giftId and giftName.
 */
package com.zalterel.payplay.model;

public class GiftMessage {
    private String fromAvatar;
    /**
     * Names such as fromname and touid are all lowercase as they stand. Renaming them changes the
     * names that reflection-based mapping sees.
     */
    private String fromname;
    private String fromuid;
    private String giftIcon;
    private String giftSvga;
    /**
     * number is a String, so the caller must parse the count, and null or non-numeric text makes
     * such a parse fail.
     */
    private String number;
    private String productId;
    private String productName;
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

    public String getGiftSvga() {
        return giftSvga;
    }

    public String getNumber() {
        return number;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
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

    public void setGiftSvga(String giftSvga) {
        this.giftSvga = giftSvga;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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
