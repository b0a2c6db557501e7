// Stand-in for NetEase AVChatKit (not served by any registry): the audio/video-call kit. There is no media device here,
// so an outgoing call ends at once without a call screen.
package com.netease.nim.avchatkit;

import android.content.Context;

import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.IUserInfoProvider;

public class AVChatKit {
    public static void init(AVChatOptions avChatOptions, Context ctx) {
    }

    public static void setAccount(String acc) {
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
    }

    /** callType is an AVChatType value. No media device: the call ends at once, without a call screen. */
    public static void outgoingCall(Context ctx, String account, String displayName, int callType, int source) {
    }
}
