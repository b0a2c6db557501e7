/*
 * Wraps a single String id behind a getter and setter.
 */
package com.zalterel.payplay.model;

public class Ids {
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
