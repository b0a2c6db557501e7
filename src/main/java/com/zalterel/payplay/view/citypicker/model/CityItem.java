package com.zalterel.payplay.view.citypicker.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A city of the picker: name, province, pinyin (sorts the list, gives the index letter) and city code.
 */
public class CityItem implements Serializable {
    private String name;
    private String province;
    private String pinyin;
    private String code;

    public CityItem() {
    }

    public CityItem(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
    }

    /** The index letter: the pinyin's first letter, "#" when it is not A-Z. */
    public String getSection() {
        if (TextUtils.isEmpty(pinyin)) return "#";
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
