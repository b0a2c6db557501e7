package com.zalterel.payplay.model;

/**
 * One free-room card result: the product won and its count.
 */
public class CardInfo {
    private Product productInfo;
    private int number;

    public Product getProductInfo() { return productInfo; }
    public void setProductInfo(Product productInfo) { this.productInfo = productInfo; }
    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
}
