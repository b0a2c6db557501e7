package com.zalterel.payplay.model;

/**
 * A top-up option: money in fen, number = diamonds (or VIP days) it buys.
 */
public class MoneyBean {
    private int id;
    private int money;
    private int number;
    private boolean select;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getMoney() { return money; }
    public void setMoney(int money) { this.money = money; }
    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
