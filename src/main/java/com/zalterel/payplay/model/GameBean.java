/*
 * Carries one game result as plain fields. It also offers a static lookup, getResId, that turns a
 * game type and a 1-based position into a resource id from one of three tables held by
 * ChatRoomListAdapter and GameResourceIndex.
 */
package com.zalterel.payplay.model;

import com.zalterel.payplay.adapter.ChatRoomListAdapter;
import com.zalterel.payplay.manager.GameResourceIndex;

import java.util.List;

public class GameBean {
    private String name;
    private boolean isOpen;
    private List<Integer> numbers;
    private int pos;
    private int reward;
    private int type;
    private String uid;

    /**
     * Maps a game type and a 1-based pos to a resource id. Types 1 and 2 share diceResIds, 3 uses
     * threeBallResIds, and any other type uses fiveBallResIds. For example, pos 1 reads index 0.
     */
    public static int getResId(int type, int pos) {
        // 0 is what callers get when the lookup throws, so they receive a value rather than an
        // exception.
        int resId = 0;
        // pos must be between 1 and the chosen table's length. For example, pos 0 reads index -1,
        // which throws ArrayIndexOutOfBoundsException; the catch handles it and resId stays 0.
        try {
            if (type == 1 || type == 2) {
                resId = ChatRoomListAdapter.diceResIds[pos - 1];
            } else if (type == 3) {
                resId = GameResourceIndex.threeBallResIds[pos - 1];
            } else {
                resId = GameResourceIndex.fiveBallResIds[pos - 1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<Integer> getNumbers() {
        return numbers;
    }

    public int getPos() {
        return pos;
    }

    public int getReward() {
        return reward;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumbers(List<Integer> numbers) {
        this.numbers = numbers;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
