package com.zalterel.payplay.util;

import io.agora.rtc.RtcEngine;

public class RoomConstants {
    /** Voice effects offered in the free room; the index is the engine's voice changer number (0 = own voice). */
    public static final String[] TAG_NAMES = {"原声", "大叔", "男孩", "女孩", "猪八戒", "空灵", "绿巨人"};

    public static void applyVoiceChange(RtcEngine engine, int position) {
        if (engine != null) {
            engine.setLocalVoiceChanger(position);
        }
    }
}
