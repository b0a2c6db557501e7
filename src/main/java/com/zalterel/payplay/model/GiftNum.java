package com.zalterel.payplay.model;

/**
 * A gift count choice: size gifts (-1 = other amount) with its name, e.g. 10 "十全十美".
 */
public class GiftNum {
    private final int size;
    private final String name;

    public GiftNum(int size, String name) {
        this.size = size;
        this.name = name;
    }

    public int getSize() { return size; }

    public String getName() { return name; }
}
