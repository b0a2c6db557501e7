package com.zalterel.payplay.model;

/**
 * A lucky-ball bet: the three numbers a, b, c and the reward.
 */
public class ThreeBallBean {
    private String name;
    private int type;
    private int reward;
    private int a;
    private int b;
    private int c;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getReward() { return reward; }
    public void setReward(int reward) { this.reward = reward; }
    public int getA() { return a; }
    public void setA(int a) { this.a = a; }
    public int getB() { return b; }
    public void setB(int b) { this.b = b; }
    public int getC() { return c; }
    public void setC(int c) { this.c = c; }
}
