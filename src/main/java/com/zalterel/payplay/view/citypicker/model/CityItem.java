package com.zalterel.payplay.view.citypicker.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A city of the picker: name and pinyin (sorts the list, gives the index letter).
 */
public class CityItem implements Serializable {
    private String name;
    private String pinyin;

    public CityItem() {
    }

    CityItem(String name) {
        this.name = name;
    }

    /** The index letter: the pinyin's first letter, "#" when it is not A-Z. */
    public String getSection() {
        if (TextUtils.isEmpty(pinyin)) return "#";
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
}
