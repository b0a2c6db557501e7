/*
 * Score entry of a description, an int cost and a time string, with plain accessors; time is kept
 * as unparsed text.
 */
package com.zalterel.payplay.model;

public class Score {
    private String des;
    private int cost;
    private String time;

    public String getDes() { return des; }
    public void setDes(String des) { this.des = des; }
    public int getCost() { return cost; }
    public void setCost(int cost) { this.cost = cost; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
