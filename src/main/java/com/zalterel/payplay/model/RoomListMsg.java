/*
 * Describes one message in a room's message list so that a multi-type RecyclerView adapter from
 * the BaseRecyclerViewAdapterHelper library can choose a layout for each row. getItemType, which
 * MultiItemEntity requires, returns whatever setItemType stored. The other fields are stored
 * without checks: sender and receiver details, the message text, an optional ChatRoomExtra, and
 * several int codes taken from the incoming data.
 */
package com.zalterel.payplay.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 房间列表显示的消息
 */

public class RoomListMsg implements MultiItemEntity {

    /**
     * The seven codes are the distinct values 0 through 6. Since itemType defaults to 0, a message
     * whose item type is never set reads as TEXT.
     */
    public static final int TEXT = 0;
    public static final int TEXT_IMG = 1;
    public static final int IMG_IMG = 2;
    public static final int TEXT_ONLY = 3;
    public static final int GAME_START = 4;
    public static final int GAME_OPEN = 5;
    public static final int GAME_LUCK_BALL =6;
    /**
     * Matches a marker of one or more lowercase ASCII letters wrapped in "[*" and "*]", for
     * example "[*abc*]". "[*Abc*]", "[*a1*]" and "[**]" do not match. The field is static and not
     * final, so assigning it changes the pattern for every user of this class.
     */
    public static String regex = "\\[\\*[a-z]+\\*\\]";

    private int itemType; //用作recycleview

    private String content;
    private String fromAvatar;
    private String fromName;
    private String fromUid;

    private String toAvatar;
    private String toName;
    private String toUid;

    private String atString;

    /**
     * Stays null until setChatRoomExtra is called, so callers of getChatRoomExtra check for null
     * before using it.
     */
    private ChatRoomExtra chatRoomExtra;

    //返回的数据
    private String actionExtra;
    private int actionType;
    private int notificationType;
    private int commond;
    /**
     * The field name starts with a capital letter while the accessors are getMessageType and
     * setMessageType. A field-based mapper therefore uses the key "MessageType" and a bean-based
     * one uses "messageType".
     */
    private int MessageType;

    public String getActionExtra() {
        return actionExtra;
    }

    public int getActionType() {
        return actionType;
    }

    public String getAtString() {
        return atString;
    }

    public ChatRoomExtra getChatRoomExtra() {
        return chatRoomExtra;
    }

    public int getCommond() {
        return commond;
    }

    public String getContent() {
        return content;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromUid() {
        return fromUid;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getMessageType() {
        return MessageType;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public String getToName() {
        return toName;
    }

    public String getToUid() {
        return toUid;
    }

    public void setActionExtra(String actionExtra) {
        this.actionExtra = actionExtra;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAtString(String atString) {
        this.atString = atString;
    }

    public void setChatRoomExtra(ChatRoomExtra chatRoomExtra) {
        this.chatRoomExtra = chatRoomExtra;
    }

    public void setCommond(int commond) {
        this.commond = commond;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }
}
