/*
 * Collects app and device facts for the rest of the app: a distribution channel, manifest
 * meta-data, version name and code, a JSON device identifier, manufacturer checks, and permission
 * and overlay checks. The channel comes from SettingsStore first, then from a META-INF entry name
 * inside the installed APK, then a fixed default, and the static channel field caches it across
 * calls. The device id prefers the telephony id, then a MAC address from a network interface or
 * Wi-Fi, then ANDROID_ID, with hasPermission gating the telephony and Wi-Fi reads. Most methods
 * catch their exceptions and return null, empty, zero or false instead.
 */
package com.zalterel.payplay.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.config.SettingsStore;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class DeviceInfo {

    /**
     * Process-wide cache of the resolved channel. readChannelFromApk returns it without opening
     * the APK once it is non-empty, and getChannel overwrites it on every call.
     */
    public static String channel;

    /**
     * ----------------------------------------------渠道信息---------------------------------------------
     **/
    public static String getChannel() {
        // The stored channel is read into a local on every call, even when
        // it is empty.
        String stored = SettingsStore.getChannel();
        // With nothing stored, the channel comes from the APK and is persisted only when
        // non-empty, so later calls take the stored branch. The APK fallback default is non-empty,
        // so it gets persisted too.
        if (TextUtils.isEmpty(stored)) {
            channel = readChannelFromApk();
            if (!TextUtils.isEmpty(channel)) {
                SettingsStore.setChannel(channel);
            }
        } else {
            channel = stored;
        }
        return channel;
    }

    /**
     * The context argument is not used; the APK path comes from APP.getInstance().
     */
    public static String getChannelFromContext(Context context) {
        return readChannelFromApk();
    }

    /**
     * ----------------------------------------------metaData---------------------------------------------
     **/
    public static String getAppMetaData(Context context, String key) {
        String channel = null;
        // Returns null when the package lookup fails, when the key is absent, or when the
        // application has no meta-data bundle, since metaData is then null and the
        // NullPointerException lands in the generic catch.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    public static String getActivityMetaData(Activity activity, String key) {
        String value = null;
        try {
            // Same lookup-and-catch pattern as getAppMetaData, keyed by the activity's own
            // component name.
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(),
                    PackageManager.GET_META_DATA);
            value = info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getServiceMetaData(Context context, Class<? extends Service> clazz, String key) {
        String channel = null;
        try {
            // The component is built from this package and the given class, so the service must be
            // declared in this app's manifest for the lookup to succeed.
            ComponentName componentName = new ComponentName(context, clazz);
            ServiceInfo info = context.getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA);
            channel = info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    public static String getReceiverMetaData(Context context, Class<? extends BroadcastReceiver> clazz, String key) {
        String channel = null;
        try {
            // Receivers come back as ActivityInfo from getReceiverInfo; null results follow the
            // same rules as the other meta-data readers.
            ComponentName componentName = new ComponentName(context, clazz);
            ActivityInfo info = context.getPackageManager().getReceiverInfo(componentName, PackageManager.GET_META_DATA);
            channel = info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 读取渠道
     */
    public static String readChannelFromApk() {
        // A cached channel skips the zip scan, which otherwise opens the whole installed APK.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        final String sourceDir = APP.getInstance().getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            for (Enumeration<? extends ZipEntry> entries = zipfile.entries(); entries.hasMoreElements(); ) {
                final String entryName = entries.nextElement().getName();
                // Takes the first entry whose name contains the prefix and strips the prefix to
                // leave the suffix, e.g. META-INF/mtchannel_abc gives abc.
                if (entryName.contains("META-INF/mtchannel_")) {
                    channel = entryName.replaceAll("META-INF/mtchannel_", "");
                    // Returning from inside try still runs the finally block, so the zip file is
                    // closed on this path as well.
                    return channel;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != zipfile) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no entry matches or the APK can't be read. This default is not stored in
        // channel, so the next call scans the APK again.
        return "d100001";
    }

    /**
     * ----------------------------------------------版本---------------------------------------------
     **/
    public static String getVersionName(Context context) {
        // Stays null if the package lookup throws.
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode() {
        try {
            PackageInfo packageInfo = APP.getInstance().getApplicationContext().getPackageManager()
                    .getPackageInfo(APP.getInstance().getApplicationContext().getPackageName(), 0);
            // Any exception falls through to 0.
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * ----------------------------------------------设备信息---------------------------------------------
     **/
    public static String getDeviceInfoJson(Context context) {
        try {
            // Builds an object with the keys mac and device_id; any exception makes the method
            // return null.
            JSONObject params = new JSONObject();
            final TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = null;
            // The telephony id is read only when READ_PHONE_STATE is granted; otherwise imei stays
            // null and the fallbacks below apply.
            if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                imei = manager.getDeviceId();
            }
            String mac = getMacAddress2(context);

            // A null mac leaves the key out, since JSONObject.put with a null value removes the
            // mapping.
            params.put("mac", mac);
            // Fallback order is telephony id, then MAC, then ANDROID_ID. TextUtils.isEmpty treats
            // null and "" alike.
            if (TextUtils.isEmpty(imei)) {
                imei = mac;
            }

            if (TextUtils.isEmpty(imei)) {
                imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            params.put("device_id", imei);


            return params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMacAddress2(Context context) {
        // A null context gives an empty string rather than null.
        if (context == null) {
            return "";
        }
        String mac = "";
        // The do/while(false) lets break skip the interface lookup below API 23 and go straight to
        // Wi-Fi. Wi-Fi is also the fallback when the interface lookup yields nothing.
        do {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                break;
            }

            mac = getNetworkInterfaceMac();
            if (!TextUtils.isEmpty(mac)) return mac;
        } while (false);
        mac = getWifiMacAddress(context);
        return mac;
    }

    /**
     * wifi  MAC 地址
     */
    private static String getWifiMacAddress(Context context) {
        String wifiMac = "";
        if (context == null) {
            return wifiMac;
        }
        do {
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // Without ACCESS_WIFI_STATE the loop breaks and the empty default is returned.
                if (!hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
                    break;
                }
                WifiInfo info = wifi.getConnectionInfo();
                // The result may be null. Any Throwable, such as from a null manager or connection
                // info, also yields the empty string.
                wifiMac = info.getMacAddress();
                return wifiMac;
            } catch (Throwable e) {
                break;
            }
        } while (false);
        return wifiMac;
    }

    /**
     * 6.0 的Mac获取地址
     */
    @TargetApi(9)
    private static String getNetworkInterfaceMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only interfaces named wlan0 or eth0 are considered.
                if (!"wlan0".equals(nif.getName()) && !"eth0".equals(nif.getName())) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                // An empty hardware address on the first matching interface ends the whole search,
                // so a later matching interface is not tried.
                if (null == macBytes || macBytes.length == 0) {
                    break;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, e.g. 0x0A, 0x1B give
                    // 0A:1B:. The trailing colon is removed below.
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                // Lowercased, e.g. 0a:1b. Null comes back when nothing matched or anything threw.
                return res1.toString().toLowerCase(Locale.getDefault());
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 判断是否有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        // From API 23 the check calls Context.checkSelfPermission by reflection, and any
        // reflection failure counts as not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> contextClass = Class.forName("android.content.Context");
                Method checkSelfPermissionMethod = contextClass.getMethod("checkSelfPermission", String.class);
                int result = (int) checkSelfPermissionMethod.invoke(context, permission);
                return result == PackageManager.PERMISSION_GRANTED;
            } catch (Throwable e) {
                return false;
            }
        } else {
            // Below API 23 the package manager's grant check for this package is used.
            PackageManager pm = context.getPackageManager();
            return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 平台名称
     */
    public static String getPlatformCode() {
        // Defaults to "2". A lowercased manufacturer containing the first checked name gives "4",
        // the second gives "3", and the first check wins if both appear.
        String platformCode = "2";
        try {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                String mLowerString = manufacturer.toLowerCase();
                if (mLowerString.contains("vivo")) {
                    platformCode = "4";
                } else if (mLowerString.contains("oppo")) {
                    platformCode = "3";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return platformCode;
    }


    /**
     * Whether the app may draw overlay windows.
     */
    public static boolean canDrawOverlays(Context context) {
        // There are four API ranges. Before 19 it always reports true, 19 to 22 checks the app op
        // by reflection, 26 and later uses AppOpsManager directly, and 23 to 25 falls to
        // Settings.canDrawOverlays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                // Reads the APP_OPS_SERVICE name by reflection. Field.get ignores its argument for
                // a static field, so passing the class is harmless.
                Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);
                Object object = field.get(clazz);
                if (!(object instanceof String)) {
                    return false;
                }
                String str = (String) object;
                Method method1 = clazz.getMethod("getSystemService", String.class);
                Object object2 = method1.invoke(context, str);
                Class<?> managerClazz = Class.forName("android.app.AppOpsManager");
                Field model = managerClazz.getDeclaredField("MODE_ALLOWED");
                model.setAccessible(true);
                Method method2 = managerClazz.getMethod("checkOp", int.class, int.class, String.class);
                // 24 is the hidden OP_SYSTEM_ALERT_WINDOW op code
                Object invoke = method2.invoke(object2,
                        24, Binder.getCallingUid(), context.getPackageName());
                // Grants only when checkOp returns the same value as MODE_ALLOWED, also read by
                // reflection. Any reflection or invocation failure returns false.
                return ((int) invoke != (int) model.getInt(managerClazz)) ? false : true;
            } catch (Exception e) {
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) {
                return false;
            }
            int result = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), context.getPackageName());
            // Both MODE_ALLOWED and MODE_IGNORED count as permitted here. Any other mode, or a
            // missing service, gives false.
            return result == AppOpsManager.MODE_ALLOWED || result == AppOpsManager.MODE_IGNORED ? true : false;
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

}
