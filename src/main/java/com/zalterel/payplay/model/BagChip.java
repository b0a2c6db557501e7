package com.zalterel.payplay.model;

/**
 * A chip stack in the bag: number owned, exchangeNumber needed per exchange; type 2 exchanges for phone credit.
 */
public class BagChip {
    private String id;
    private String url;
    private int number;
    private int exchangeNumber;
    private int type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
    public int getExchangeNumber() { return exchangeNumber; }
    public void setExchangeNumber(int exchangeNumber) { this.exchangeNumber = exchangeNumber; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
