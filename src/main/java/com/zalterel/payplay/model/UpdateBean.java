package com.zalterel.payplay.model;

/**
 * A new version: type 1 forces the update.
 */
public class UpdateBean {
    private int type;
    private String desc;
    private String url;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
