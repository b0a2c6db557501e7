/*
 * Received-gift record of name, url, price and number, with plain accessors.
 */
package com.zalterel.payplay.model;

/**
 * A gift the user received: number = how many.
 */
public class GiveBean {
    private String name;
    private String url;
    /**
     * An int price for a single gift; nothing here multiplies it by number, so any total is
     * computed by callers.
     */
    private int price;
    private int number;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
}
