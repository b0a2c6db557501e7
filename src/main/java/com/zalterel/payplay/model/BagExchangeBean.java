package com.zalterel.payplay.model;

/**
 * One exchange record; status 1 = done, anything else = under review; time in seconds since the epoch.
 */
public class BagExchangeBean {
    private String url;
    private String title;
    private int number;
    private int status;
    private long time;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
