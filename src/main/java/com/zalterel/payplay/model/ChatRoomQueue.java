/*
 * Holds the values for one queue entry: identity strings (uid, nickname, avatar, age, level), an
 * int genderId, an int pos and role, and flags and counts for speaking, votes, dice, emotion,
 * countdown and a game. It only stores values through getters and setters, with no checks and no
 * links between fields. Every boolean starts false except select, which starts true. Ints start at
 * 0, and strings and numbers start at null.
 */
package com.zalterel.payplay.model;

import java.util.List;

public class ChatRoomQueue {
    private int actionType;
    private String age;
    private String avatar;
    /**
     * canSpeak is an int, separate from the boolean isSpeak, and nothing here keeps the two in
     * step.
     */
    private int canSpeak;
    private int count;
    private int countdownTime;
    private boolean death;
    private String emotionUrl;
    private int genderId;
    /**
     * The pair isOpen()/setOpen(boolean) forms a bean property named open, though the field is
     * named isOpen. The same holds for isShowGame (property showGame) and isSpeak (property
     * speak).
     */
    private boolean isOpen;
    private boolean isShowGame;
    private boolean isSpeak;
    private String level;
    private String nickname;
    /**
     * Null until setNumbers is called. The getter returns the stored list itself, so callers share
     * it.
     */
    private List<Integer> numbers;
    private String permission;
    private int pos;
    private int role;
    /**
     * roomVoteNum and voteNum are independent ints, and neither setter updates the other or count.
     */
    private int roomVoteNum;
    private String roomid;
    /**
     * Starts true, so a freshly built entry reads as selected until setSelect(false) is called.
     * Every other flag starts false.
     */
    private boolean select = true;
    /**
     * showCountdown and countdownTime are set separately, so a shown countdown with no time set
     * reads 0.
     */
    private boolean showCountdown;
    private boolean showDice;
    /**
     * showEmotion and emotionUrl are also set independently, so emotionUrl may be null while the
     * flag is true.
     */
    private boolean showEmotion;
    private boolean showVote;
    private String svga;
    private String uid;
    private int voteNum;

    public int getActionType() {
        return actionType;
    }

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCanSpeak() {
        return canSpeak;
    }

    public int getCount() {
        return count;
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public String getEmotionUrl() {
        return emotionUrl;
    }

    public int getGenderId() {
        return genderId;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public List<Integer> getNumbers() {
        return numbers;
    }

    public String getPermission() {
        return permission;
    }

    public int getPos() {
        return pos;
    }

    public int getRole() {
        return role;
    }

    public int getRoomVoteNum() {
        return roomVoteNum;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getSvga() {
        return svga;
    }

    public String getUid() {
        return uid;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public boolean isDeath() {
        return death;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isShowCountdown() {
        return showCountdown;
    }

    public boolean isShowDice() {
        return showDice;
    }

    public boolean isShowEmotion() {
        return showEmotion;
    }

    public boolean isShowGame() {
        return isShowGame;
    }

    public boolean isShowVote() {
        return showVote;
    }

    public boolean isSpeak() {
        return isSpeak;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCanSpeak(int canSpeak) {
        this.canSpeak = canSpeak;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setDeath(boolean death) {
        this.death = death;
    }

    public void setEmotionUrl(String emotionUrl) {
        this.emotionUrl = emotionUrl;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumbers(List<Integer> numbers) {
        this.numbers = numbers;
    }

    /**
     * Writes the isOpen field. The parameter is named open to match the property name.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomVoteNum(int roomVoteNum) {
        this.roomVoteNum = roomVoteNum;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setShowCountdown(boolean showCountdown) {
        this.showCountdown = showCountdown;
    }

    public void setShowDice(boolean showDice) {
        this.showDice = showDice;
    }

    public void setShowEmotion(boolean showEmotion) {
        this.showEmotion = showEmotion;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field rather
     * than the parameter.
     */
    public void setShowGame(boolean isShowGame) {
        this.isShowGame = isShowGame;
    }

    public void setShowVote(boolean showVote) {
        this.showVote = showVote;
    }

    /**
     * Assigns without this. because the parameter is named speak, not isSpeak.
     */
    public void setSpeak(boolean speak) {
        isSpeak = speak;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }
}
