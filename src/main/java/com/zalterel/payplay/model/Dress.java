/*
 * Stores one item record: id, image url, title, an expiry time kept as text, an svga string, a
 * category id and an int inUse flag. All values pass through unchanged, and nothing here compares
 * expireTime with the clock or limits inUse to 0 or 1.
 */
package com.zalterel.payplay.model;

public class Dress {

    private String id;
    private String url;
    private String title;
    private String expireTime;
    private String svga;
    private int inUse;
    private String cateId;

    public String getCateId() {
        return cateId;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getId() {
        return id;
    }

    public int getInUse() {
        return inUse;
    }

    public String getSvga() {
        return svga;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInUse(int inUse) {
        this.inUse = inUse;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
