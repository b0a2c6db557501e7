/*
 * Holds a sign-in result as three independent values: two ints and a gift string with plain
 * accessors. Unset ints read 0 and the gift reads null.
 */
package com.zalterel.payplay.model;

public class SignInBean {

    private int goldCoin;
    private String goldGift;
    private int time;

    public int getGoldCoin() {
        return goldCoin;
    }

    public String getGoldGift() {
        return goldGift;
    }

    public int getTime() {
        return time;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setGoldGift(String goldGift) {
        this.goldGift = goldGift;
    }

    public void setTime(int time) {
        this.time = time;
    }

}
