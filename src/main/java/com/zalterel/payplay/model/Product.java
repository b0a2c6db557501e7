/*
 * Product record holding an id, a name, an image url, an svga string, a category id, an int price
 * with its unit text, and a select flag, all with plain accessors.
 */
package com.zalterel.payplay.model;

public class Product {
    private String id;
    private String name;
    private String url;
    private String svga;
    /**
     * A String, like Category.getId(), so the two must be compared with equals rather than ==.
     */
    private String cateId;
    private int price;
    private String priceUnit;
    /**
     * UI selection state kept on the data object; it defaults to false.
     */
    private boolean select;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getSvga() { return svga; }
    public void setSvga(String svga) { this.svga = svga; }
    public String getCateId() { return cateId; }
    public void setCateId(String cateId) { this.cateId = cateId; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public String getPriceUnit() { return priceUnit; }
    public void setPriceUnit(String priceUnit) { this.priceUnit = priceUnit; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
