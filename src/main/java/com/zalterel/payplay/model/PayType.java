/*
 * Payment channel record with two int ids, a String type, a display name, a pic and a url, a float
 * num and two UI flags.
 */
package com.zalterel.payplay.model;

/**
 * A payment channel; type says how the reply of url is shown (see PayManager); id/payType -1 marks the balance entry.
 */
public class PayType {
    private int id;
    private int payType;
    private String type;
    private String name;
    private String pic;
    private String url;
    /**
     * A float, so amounts such as 0.1 are not exact; round before showing or comparing.
     */
    private float num;
    /**
     * select and disabled are independent flags: the class lets a disabled channel stay selected,
     * so callers must check both.
     */
    private boolean select;
    private boolean disabled;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getPayType() { return payType; }
    public void setPayType(int payType) { this.payType = payType; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public float getNum() { return num; }
    public void setNum(float num) { this.num = num; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public boolean isDisabled() { return disabled; }
    public void setDisabled(boolean disabled) { this.disabled = disabled; }
}
