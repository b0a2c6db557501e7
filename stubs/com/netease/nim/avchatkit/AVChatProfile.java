// Stand-in for NetEase AVChatKit (not served by any registry): whether the user is busy in a call or voice room.
package com.netease.nim.avchatkit;

public class AVChatProfile {
    private static final AVChatProfile INSTANCE = new AVChatProfile();
    private volatile boolean avChatting;

    public static AVChatProfile getInstance() {
        return INSTANCE;
    }

    public boolean isAVChatting() {
        return avChatting;
    }

    public void setAVChatting(boolean chatting) {
        avChatting = chatting;
    }
}
