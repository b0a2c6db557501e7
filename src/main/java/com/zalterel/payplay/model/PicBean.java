/*
 * Holds one picture entry as id, url and an int remark. Being Serializable lets an OtherInfo that
 * holds a list of these be serialized as a whole.
 */
package com.zalterel.payplay.model;

import java.io.Serializable;

public class PicBean implements Serializable {

    private String id;
    private int remark;
    private String url;

    public String getId() {
        return id;
    }

    public int getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
