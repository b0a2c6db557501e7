/*
 * Wraps one list row for a multi-type adapter from the com.chad adapter library. getItemType
 * reports which kind the row is (TEXT, IMG, IMG_TEXT or HEADER), and the other fields carry its
 * content, resource id, divider flag, span size and optional profile.
 */
package com.zalterel.payplay.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItem implements MultiItemEntity {
    public static final int HEADER = 4;
    public static final int IMG = 2;
    public static final int IMG_TEXT = 3;
    public static final int TEXT = 1;

    private MineInfo info;
    private String content;
    private int itemType;
    private int spanSize;
    private int resId;
    private boolean hasDivider;

    /**
     * Sets only four fields: spanSize stays 0 and info stays null until their setters are called.
     * itemType is not checked against the constants.
     */
    public MultipleItem(int itemType, int resId, String content, boolean hasDivider) {
        this.itemType = itemType;
        this.content = content;
        this.resId = resId;
        this.hasDivider = hasDivider;
    }

    public String getContent() {
        return content;
    }

    public MineInfo getInfo() {
        return info;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getResId() {
        return resId;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public boolean isHasDivider() {
        return hasDivider;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }

    public void setInfo(MineInfo info) {
        this.info = info;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
