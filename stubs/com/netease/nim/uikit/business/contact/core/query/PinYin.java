// Stand-in for NetEase's UIKit (not served by any registry): pinyin initials of Chinese characters, from the
// pinyin order of the GB2312 level-1 characters (the 3755 common ones); other characters have no initial.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

import java.nio.charset.Charset;

public class PinYin {
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static Charset gb2312;

    public static void init(Context context) {
        gb2312 = Charset.forName("GB2312");
    }

    /** Upper-case initial of the first character, or null when it has none. */
    public static String getLeadingUp(String s) {
        return s == null || s.isEmpty() ? null : getLeadingUp(s.charAt(0));
    }

    public static String getLeadingUp(char c) {
        if (c < 128) {
            return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : null;
        }
        if (gb2312 == null) {
            init(null);
        }
        byte[] b = String.valueOf(c).getBytes(gb2312);
        if (b.length < 2) {
            return null;
        }
        int code = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        return null;
    }
}
