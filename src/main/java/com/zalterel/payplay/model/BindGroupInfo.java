package com.zalterel.payplay.model;

/**
 * The guild the user is bound to: an empty unionId means none.
 */
public class BindGroupInfo {
    private String unionId;
    private String code;
    private String uname;

    public String getUnionId() { return unionId; }
    public void setUnionId(String unionId) { this.unionId = unionId; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getUname() { return uname; }
    public void setUname(String uname) { this.uname = uname; }
}
