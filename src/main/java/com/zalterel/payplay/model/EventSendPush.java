/*
 * Pairs an int type with otheruid. The constants give codes 1 through 7, one per action, and the
 * constructor takes both values.
 */
package com.zalterel.payplay.model;

/**
 * 消息列表刷新通知
 */
public class EventSendPush {
    public static final int senMsg = 1;//发送私聊消息
    public static final int checkInfo = 2; //检查对方信息
    public static final int likeBottle = 3;//赞赏
    public static final int comment = 4;//评论动态
    public static final int replyComment = 5;//回复动态评论
    public static final int concernUser = 6;//关注用户
    public static final int addFriend = 7;//添加好友

    /**
     * type is stored as given, so a value outside 1 to 7 passes through unchanged.
     */
    private int type;
    private String otheruid;

    public EventSendPush(int type, String otheruid) {
        this.type = type;
        this.otheruid = otheruid;
    }

    public String getOtheruid() {
        return otheruid;
    }

    public int getType() {
        return type;
    }

    public void setOtheruid(String otheruid) {
        this.otheruid = otheruid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
