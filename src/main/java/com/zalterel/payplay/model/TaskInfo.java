package com.zalterel.payplay.model;

/**
 * What a share carries.
 */
public class TaskInfo {
    private String title;
    private String contents;
    private String url;
    private String logo;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContents() { return contents; }
    public void setContents(String contents) { this.contents = contents; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
}
