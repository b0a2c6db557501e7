/*
 * Groups categories under a name; getList returns the stored list itself, so a caller's changes
 * show in this object.
 */
package com.zalterel.payplay.model;

import java.util.List;

/**
 * A category group with its child categories.
 */
public class CategoryParent {
    private String name;
    private List<Category> list;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<Category> getList() { return list; }
    public void setList(List<Category> list) { this.list = list; }
}
