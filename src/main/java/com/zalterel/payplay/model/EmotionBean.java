/*
 * Describes one emoticon: remote url and staticUrl, name, sign, and isVip and sort held as
 * strings. It also holds two local Android resource ids for dice images. The ids are ints that
 * default to 0 when not set, and Android never assigns 0 as a resource id, so 0 can be read as no
 * local image.
 */
package com.zalterel.payplay.model;

public class EmotionBean {

    private String url;
    private String staticUrl;
    private String name;
    private String sign;
    /**
     * isVip and sort are strings, so sorting by sort compares text unless it is parsed first. As
     * text, "10" sorts before "9".
     */
    private String isVip;
    private String id;
    private String sort;
    private String insertTime;
    private int gifDiceResId; // 本地gif打色子的资源Id
    private int picDiceResId; // 本地静态打色子的资源Id

    public int getGifDiceResId() {
        return gifDiceResId;
    }

    public String getId() {
        return id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getName() {
        return name;
    }

    public int getPicDiceResId() {
        return picDiceResId;
    }

    public String getSign() {
        return sign;
    }

    public String getSort() {
        return sort;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setGifDiceResId(int gifDiceResId) {
        this.gifDiceResId = gifDiceResId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicDiceResId(int picDiceResId) {
        this.picDiceResId = picDiceResId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
