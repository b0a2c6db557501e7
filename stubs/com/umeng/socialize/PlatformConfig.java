// Stand-in for the Umeng share SDK's PlatformConfig (com.umeng, not served by any registry): takes the platform keys (sign-in and share need none here).
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
