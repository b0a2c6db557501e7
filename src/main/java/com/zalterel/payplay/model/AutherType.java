/*
 * Holds a single authtype string behind a plain getter and setter.
 */
package com.zalterel.payplay.model;

public class AutherType {

    private String authtype;

    public String getAuthtype() {
        return authtype;
    }

    public void setAuthtype(String authtype) {
        this.authtype = authtype;
    }
}
