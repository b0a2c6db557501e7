/*
 * Stores a notice as an ObjectBox entity and also serves as a row for a multi-type RecyclerView
 * adapter. The handleTime value is the box id, SysNoticeCursor writes the fields into the store,
 * and the row's view type comes from type.
 */
package com.zalterel.payplay.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

@Entity
public class SysNotice implements MultiItemEntity {
    public static final int TEXT_IMG = 1;
    public static final int TEXT = 2;

    int type;
    /**
     * With assignable = true, the id is taken from handleTime as the app sets it. Two notices with
     * the same handleTime share one id, so putting the second one replaces the first in the box.
     */
    @Id(assignable = true)
    long handleTime;
    String title;
    String content;
    String img;
    String href;
    String hrefsrc;
    String ugroup;
    String status;
    int client;
    String gender;
    private boolean isRead;
    @Transient
    int itemType;

    public int getClient() {
        return client;
    }

    public String getContent() {
        return content;
    }

    public String getGender() {
        return gender;
    }

    public long getHandleTime() {
        return handleTime;
    }

    public String getHref() {
        return href;
    }

    public String getHrefsrc() {
        return hrefsrc;
    }

    public String getImg() {
        return img;
    }

    /**
     * Returns type rather than the itemType field, so the adapter's view type always equals the
     * stored type. For example, type 2 gives TEXT, type 1 gives TEXT_IMG, and the default 0
     * matches neither constant.
     */
    @Override
    public int getItemType() {
        return getType();
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUgroup() {
        return ugroup;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHandleTime(long handleTime) {
        this.handleTime = handleTime;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setHrefsrc(String hrefsrc) {
        this.hrefsrc = hrefsrc;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps itemType in step with type, even though getItemType reads type directly.
     */
    public void setType(int type) {
        this.type = type;
        setItemType(type);
    }

    public void setUgroup(String ugroup) {
        this.ugroup = ugroup;
    }
}
