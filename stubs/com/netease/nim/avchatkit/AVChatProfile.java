// Stand-in for NetEase AVChatKit (not served by any registry): told whether the user is busy in a call or voice room (no call screen here asks).
package com.netease.nim.avchatkit;

public class AVChatProfile {
    private static final AVChatProfile INSTANCE = new AVChatProfile();

    public static AVChatProfile getInstance() {
        return INSTANCE;
    }

    public void setAVChatting(boolean chatting) {
    }
}
