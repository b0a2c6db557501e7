/*
 * Holds an account's float balance and four int counters (bonus points, diamond, gold coin and
 * gold points). Each value has a plain getter and setter with no range checks, so negative values
 * are stored as given, and unset counters read as 0.
 */
package com.zalterel.payplay.model;

public class Accout {

    private float balance;
    private int bonusPoints;
    private int diamond;
    private int goldCoin;
    private int goldPoints;

    public float getBalance() {
        return balance;
    }

    public int getBonusPoints() {
        return bonusPoints;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public int getGoldPoints() {
        return goldPoints;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setBonusPoints(int bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setGoldPoints(int goldPoints) {
        this.goldPoints = goldPoints;
    }
}
