package com.zalterel.payplay.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zalterel.payplay.config.SettingsStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class ClickUtils {
    private static long lastClickTime;

    /** True when the previous accepted click was less than interval ms ago; such a click is not recorded. */
    public static boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** This install's id (record/install counts installs by it): made on the first call, then kept in SettingsStore. */
    public static String getUuid() {
        if (SettingsStore.getUuid() == null) {
            SettingsStore.setUuid(UUID.randomUUID().toString());
        }
        return SettingsStore.getUuid();
    }

    /** How long ago a moment (milliseconds since the epoch) was: 刚刚, N分钟前, N小时前, N天前, or its date after a week. */
    public static String formatTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (diff < 7 * 24 * 60 * 60 * 1000L) {
            return diff / (24 * 60 * 60 * 1000L) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** A duration in seconds as mm:ss, e.g. 75 gives "01:15". */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Checks a mainland ID card number (15 digits, or 17 digits and a check character); "" when it is valid, else the reason. */
    public static String validateIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return "身份证号码不能为空";
        }
        if (idCard.length() != 15 && idCard.length() != 18) {
            return "身份证号码长度应为15位或18位";
        }
        if (!idCard.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return "身份证号码格式不正确";
        }
        String birth = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            if (format.parse(birth).getTime() > System.currentTimeMillis()) {
                return "身份证出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证出生日期无效";
        }
        if (idCard.length() == 18) {
            int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * weights[i];
            }
            char check = "10X98765432".charAt(sum % 11);
            if (Character.toUpperCase(idCard.charAt(17)) != check) {
                return "身份证号码校验位不正确";
            }
        }
        return "";
    }
}
