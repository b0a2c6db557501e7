/*
 * Application subclass that starts every SDK the app uses and holds the logged-in user for the
 * rest of the code. onCreate stores the singleton, then initApp opens the ObjectBox store,
 * initializes the NIM client and calls initNim. initNim sets up the UI kit, custom messages and
 * audio/video chat in the main process only, then in every process sets up HTTP, Umeng analytics
 * and push, and an activity tracker. The user is cached in memory and in LoginPrefs as JSON, and
 * getUserBean reloads it lazily; getUid, getToken and the push upload all read through it. Helper
 * methods open the chat, profile and login screens.
 */
package com.zalterel.payplay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.leo.magic.screen.MagicScreenAdapter;

import com.alibaba.fastjson.JSON;
import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.FriendsManager;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.zalterel.payplay.config.LoginPrefs;
import com.zalterel.payplay.config.PushSettings;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.http.cache.CacheMode;
import com.zalterel.payplay.http.https.SslSocketHelper;
import com.zalterel.payplay.http.https.SslSocketHelper.SslConfig;
import com.zalterel.payplay.http.interceptor.HttpLogInterceptor;
import com.zalterel.payplay.http.HttpClient;
import com.zalterel.payplay.model.BasicInfo;
import com.zalterel.payplay.model.MyObjectBox;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.netease.customMsg.BottleAttachment;
import com.zalterel.payplay.netease.customMsg.CustomAttachParser;
import com.zalterel.payplay.netease.customMsg.GiftAttachment;
import com.zalterel.payplay.netease.customMsg.MsgViewHolderBottle;
import com.zalterel.payplay.netease.customMsg.MsgViewHolderGift;
import com.zalterel.payplay.netease.unread.NeteaseNotifier;
import com.zalterel.payplay.ui.activity.ChatActivity;
import com.zalterel.payplay.ui.activity.LoginActivity;
import com.zalterel.payplay.ui.activity.UserInfoActivity;
import com.zalterel.payplay.util.DeviceInfo;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;

import io.objectbox.BoxStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class APP extends Application {

    /**
     * Compared with DeviceInfo.getPlatformCode() in initUmeng; a match means no push registration
     * at all.
     */
    public final static String PLATFORM_A = "4";
    /**
     * Sent as deviceType when a Umeng device token is uploaded.
     */
    public final static String PLATFORM_B = "2";
    /**
     * A platform code matching this routes push registration to the OPPO SDK, and the value is
     * also sent as deviceType with its registerId.
     */
    public final static String PLATFORM_C = "3";// OPPO

    // umeng share
    static {
        // A static initializer runs once, when the class loads, so the share keys are set before
        // onCreate or any share screen runs.
        UMConfigure.setLogEnabled(true);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Opened in initApp; getBoxStore returns null before that.
     */
    private BoxStore boxStore;
    public UserBean user;
    /**
     * Holds no state of its own; each call reads the current user again.
     */
    public DeleteStatus deleteStatus = new DeleteStatus();
    /**
     * Holds at most one entry, the most recently resumed activity, because the lifecycle callback
     * clears the list before adding.
     */
    private List<Activity> activities;
    /**
     * Assigned first thing in onCreate; getInstance() returns null until then.
     */
    private static APP instance;

    /**
     * Set only by the Umeng registration success callback; the OPPO path never stores its
     * registerId here.
     */
    private String deviceToken;//推送的设备token

    /**
     * Prefers the canonical external cache directory. If that directory is null, or
     * getCanonicalPath throws and leaves path null, it falls back to external storage plus "/" and
     * the package name.
     */
    private String getCacheDirPath(Context context) {
        String path = null;
        try {
            //检测是否有SD卡
            path =  context.getExternalCacheDir() == null ? null : context.getExternalCacheDir().getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(path) ? Environment.getExternalStorageDirectory() + "/" + getApplicationContext().getPackageName() : path;
    }

    /**
     * Joins title and message as "title:message" for the OPPO callbacks below.
     */
    private void logMessage(String title, String message) {
        LogUtils.log(title + ":" + message);
    }

    //将推送token保存到服务器
    private void uploadPushToken(String uid, String deviceType, String deviceToken) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        map.put("deviceType", deviceType);
        map.put("deviceToken", deviceToken);
        map.put("sys", Build.MANUFACTURER);
        ApiClient.saveDevice(map, new ResultCallback<String>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtils.log("上传upush数据失败"+errorMessage);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.log("上传upush数据成功");
            }
        });
    }

    public static APP getInstance() {
        return instance;
    }

    /**
     * Everything sits in one try block, so an exception in any step skips the registrations after
     * it and is only printed. Below API 21 only UMConfigure.init runs and no push channel is
     * registered.
     */
    private void initUmeng(){
        try {
            String channel = DeviceInfo.getChannel();
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
                final PushAgent pushAgent = PushAgent.getInstance(this);
                // Asks Umeng not to show its notifications while the app is in the foreground.
                pushAgent.setNotificaitonOnForeground(false);


                String platformCode = DeviceInfo.getPlatformCode();
                // Branching on the platform code: "4" registers nothing, "3" uses the OPPO SDK if
                // the device supports it, and any other value, null included, registers Umeng plus
                // the vendor channels.
                if (PLATFORM_A.equals(platformCode)) {
                    // 此平台不注册推送
                } else if (PLATFORM_C.equals(platformCode)) {
                    // OPPO
                    if (PushManager.isSupportPush(this)) {
                        // pushCallback is a field initializer, so it is already assigned when
                        // onCreate reaches this call.
                        PushManager.getInstance().register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", pushCallback);
                    }
                } else {
                    //注册成功会返回device token
                    pushAgent.register(new IUmengRegisterCallback() {
                        @Override
                        public void onSuccess(String deviceToken) {
                            //注册成功会返回device token
                            LogUtils.log("注册成功：" + "deviceToken：-------->  " + deviceToken);
                            setDeviceToken(deviceToken);
                            if (!TextUtils.isEmpty(getUid())) {
                                // The alias is the uid under alias type "uid", set only when a
                                // user is already logged in.
                                pushAgent.setAlias(getUid(), "uid", (isSuccess, message) -> {
                                    LogUtils.log(message);
                                });
                            }
                            uploadPushToken(getUid(), PLATFORM_B, deviceToken);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            LogUtils.log("注册失败：" + "-------->  " + "s:" + s + ",s1:" + s1);
                        }
                    });
                    // These vendor registrations run right after pushAgent.register is called,
                    // without waiting for its callback.
                    MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                    HuaWeiRegister.register(this);
                    MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks from the OPPO push SDK. In every one, code 0 means success; the two status
     * callbacks also need status 0. Apart from onRegister, they only log.
     */
    private PushCallback pushCallback = new PushAdapter() {

        @Override
        public void onRegister(int code, String registerId) {
            // On success, registerId plays the role of the device token. On failure, the same
            // parameter is logged as the message.
            if (code == 0) {
                logMessage("注册成功", "registerId:" + registerId);
                String uid = getUid();
                uploadPushToken(uid, PLATFORM_C, registerId);
                if (!TextUtils.isEmpty(uid)) {
                    // 以uid作为别名
                    try {
                        List<String> aliases = new ArrayList<>();
                        aliases.add(uid);
                        // A single-element list, so the uid becomes the only alias set by this
                        // call. The try keeps an exception here from reaching the SDK callback.
                        PushManager.getInstance().setAliases(aliases);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                logMessage("注册失败", "code=" + code + ",msg=" + registerId);
            }
        }

        @Override
        public void onSetPushTime(int code, String message) {
            logMessage("SetPushTime", "code=" + code + ",result:" + message);
        }

        @Override
        public void onUnsetAliases(int code, List<SubscribeResult> tagList) {
            if (code == 0) {
                logMessage("取消别名成功", "code=" + code + ",msg=" + Arrays.toString(tagList.toArray()));
            } else {
                logMessage("取消别名失败", "code=" + code);
            }
        }

        @Override
        public void onSetAliases(int code, List<SubscribeResult> tagList) {
            if (code == 0) {
                logMessage("设置别名成功", "code=" + code + ",msg=" + Arrays.toString(tagList.toArray()));
            } else {
                logMessage("设置别名失败", "code=" + code);
            }
        }

        @Override
        public void onGetAliases(int code, List<SubscribeResult> tagList) {
            if (code == 0) {
                logMessage("获取别名成功", "code=" + code + ",msg=" + Arrays.toString(tagList.toArray()));
            } else {
                logMessage("获取别名失败", "code=" + code);
            }
        }

        @Override
        public void onUnsetTags(int code, List<SubscribeResult> tagList) {
            if (code == 0) {
                logMessage("取消标签成功", "code=" + code + ",msg=" + Arrays.toString(tagList.toArray()));
            } else {
                logMessage("取消标签失败", "code=" + code);
            }
        }

        @Override
        public void onSetTags(int code, List<SubscribeResult> tagList) {
            if (code == 0) {
                logMessage("设置标签成功", "code=" + code + ",msg=" + Arrays.toString(tagList.toArray()));
            } else {
                logMessage("设置标签失败", "code=" + code);
            }
        }

        @Override
        public void onGetTags(int code, List<SubscribeResult> tagList) {
            if (code == 0) {
                logMessage("获取标签成功", "code=" + code + ",msg=" + Arrays.toString(tagList.toArray()));
            } else {
                logMessage("获取标签失败", "code=" + code);
            }
        }

        @Override
        public void onUnRegister(int code) {
            if (code == 0) {
                logMessage("注销成功", "code=" + code);
            } else {
                logMessage("注销失败", "code=" + code);
            }
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            if (code == 0 && status == 0) {
                logMessage("Push状态正常", "code=" + code + ",status=" + status);
            } else {
                logMessage("Push状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                logMessage("通知状态正常", "code=" + code + ",status=" + status);
            } else {
                logMessage("通知状态错误", "code=" + code + ",status=" + status);
            }
        }
    };

    /**
     * Every option goes onto the builder before builder.build() is handed to HttpClient. Settings
     * added to the builder afterwards would not reach the client in use.
     */
    private void initHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLogInterceptor loggingInterceptor = new HttpLogInterceptor("OkGo");
        // BODY level logs full request and response bodies at INFO.
        loggingInterceptor.setLogLevel(HttpLogInterceptor.LogLevel.BODY);
        loggingInterceptor.setLoggerLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        //超时时间设置，60秒
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        //https相关设置
        SslConfig sslConfig = SslSocketHelper.getSslConfig();
        // Trust settings come from SslSocketHelper's config, applied as a socket factory and trust
        // manager pair.
        builder.sslSocketFactory(sslConfig.sslSocketFactory, sslConfig.trustManager);

        HttpClient.getInstance().init(this)//初始化
                .setOkHttpClient(builder.build())//设置OkHttpClient
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//全局统一缓存模式
                .setCacheTime(-1L)//全局统一缓存时间
                .setRetryCount(3);//全局统一超时重连次数
    }

    private void initReserved() {

    }

    private LoginInfo getLoginInfo() {
        return null;
    }

    private SDKOptions createNimOptions() {
        SDKOptions options = new SDKOptions();

        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // Needs instance to be set, which onCreate does before initApp. initApp creates a fresh
        // empty list just before this runs, so at startup the entrance is MainActivity.
        Class<?> cls = getInstance().getActivities().size()==0 ? MainActivity.class : getInstance().getActivities().get(0).getClass();
        config.notificationEntrance = cls; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.ic_icon;

        // The LED blinks green, 1000 ms on and 1500 ms off.
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.zalterel.payplay/raw/msg";
        options.statusBarNotificationConfig = config;
        options.preloadAttach = true;  // 表示开启附件消息预下载的选项，true的话即使不点击文件也会去下载附件

        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                // The notification name is the friend's remark from FriendsManager, or null when
                // the account is not a known friend. Null is also returned when the remark is
                // empty.
                return FriendsManager.INSTANCE.getUser(account) == null ? null : FriendsManager.INSTANCE.getUser(account).getRemark();
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
                return null;
            }
        };
        return options;
    }

    private void initNimUiKit() {
        // 初始化UIKit模块
        NimUIKit.init(this);
        // Runs after NimUIKit.init. The parser turns custom attachment payloads into
        // GiftAttachment or BottleAttachment, and the next two lines map each of these to its view
        // holder.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgViewHolderGift.class);
        NimUIKit.registerMsgItemViewHolder(BottleAttachment.class, MsgViewHolderBottle.class);

        // AV chat goes after the UI kit because its user info provider below delegates to
        // NimUIKit's provider.
        initAvChat();

        PushSettings.init();
    }

    private void initAvChat() {
        AVChatOptions avChatOptions = new AVChatOptions()  {
            @Override
            public void logout(Context context) {
                // When the AV chat module asks for a logout, this opens login through MainActivity
                // with true as the flag.
                MainActivity.launchLogin(context, true);
            }
        };
        // 音视频模块的主Activity及通知图标
        avChatOptions.entranceActivity = MainActivity.class;
        avChatOptions.notificationIconRes = R.mipmap.ic_icon;
        AVChatKit.init(avChatOptions, this);
        // 设置用户相关资料提供者
        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });
    }

    /**
     * Order matters here. activities must exist before createNimOptions reads it, and
     * NIMClient.init runs in every process before initNim decides what is limited to the main
     * process.
     */
    public void initApp() {
        activities = new ArrayList<>();
        boxStore = MyObjectBox.builder().androidContext(this).build();
        NIMClient.init(this, getLoginInfo(), createNimOptions());
        initNim();
    }

    public void openChat(Context mContext, String account){
        Intent i = new Intent(this, ChatActivity.class);
        Bundle bundle = new Bundle();
        // The chat screen gets the shared P2P customization plus the peer account. The intent is
        // built on the application context, but mContext starts it.
        bundle.putSerializable("customization", NimUIKitImpl.commonP2PSessionCustomization);
        bundle.putString("account", account);
        i.putExtras(bundle);
        mContext.startActivity(i);
    }

    public void setUser(UserBean user,boolean save) {
        this.user = user;
        // With save false, only the in-memory user changes. logout relies on this so that null is
        // not written back to LoginPrefs.
        if (save) {
            //保存用户的基本信息
            LoginPrefs.setUserInfo(JSON.toJSONString(user));
        }
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load during startup.
        MultiDex.install(this);
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    public void initNim() {
        // UIKit, custom messages, AV chat and notification toggles run only in the main process.
        // initLibraries, outside the check, runs in every process.
        if (NIMUtil.isMainProcess(this)) {
            // 以下操作只在主进程中进行

            // 初始化UIKit模块
            initNimUiKit();
            NIMClient.toggleNotification(PushSettings.isNotificationEnabled());
            NeteaseNotifier.getInstance().setEnabled(true);
        }
        initLibraries();
    }

    public void initLibraries() {
        PinYin.init(this);
        initHttp();
        initUmeng();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                APP.this.activities.clear();
                APP.this.activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public List<Activity> getActivities() {
        // Creates the list lazily if initApp has not run yet, so callers never get null.
        if (activities == null) {
            activities = new ArrayList<>();
        }
        return activities;
    }

    /**
     * Returns the cached user; if none is cached, parses the JSON from LoginPrefs and caches the
     * result. With no stored info it returns null, and the next call reads the prefs again.
     */
    public UserBean getUserBean() {
        if (user != null) {
            return user;
        }
        String info = LoginPrefs.getUserInfo();
        if (info != null) {
            return user = JSON.parseObject(info, UserBean.class);
        }
        return null;
    }

    public String getUid() {
        // Returns "" rather than null when no user is logged in. The second getUserBean call hits
        // the cached user.
        return getUserBean() == null ? "" : getUserBean().getUid();
    }

    public String getToken() {
        return getUserBean() == null ? "" : getUserBean().getToken();
    }

    /** Key of the request signature (ApiClient.buildSignedUrl): the session token. */
    public String getSignKey() {
        return getToken();
    }

    /** Last basic info MineInfoViewModel loaded; an empty one (no VIP) before that. */
    public BasicInfo getBasicInfo() {
        // The fallback is a new object on each call, so changes made to it are not kept.
        BasicInfo info = MineInfoViewModel.getInstance(this).getBasicInfo().getValue();
        return info == null ? new BasicInfo() : info;
    }

    public void openUser(Context context, String uid) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("uid", uid);
        // A non-Activity context such as the Application has no task to launch into, so NEW_TASK
        // is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openProvider(Context context, String providerId) {
        openUser(context, providerId);
    }

    /** After a paid order: opens the chat with the provider. */
    public void notifyProviderPay(Context context, String providerId) {
        openChat(context, providerId);
    }

    public void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is required because the Application context starts the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void logout() {
        // Clear the prefs before dropping the cached user, because getUserBean() reloads from
        // LoginPrefs whenever the cached user is null.
        LoginPrefs.clearUserInfo();
        APP.getInstance().setUser(null, false);
        Intent intent = new Intent(APP.getInstance(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK together with NEW_TASK drops the whole back stack, leaving the login screen
        // as the only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        APP.getInstance().startActivity(intent);
    }

    /**
     * 获取设备唯一标识
     */
    public String getDeviceChannel(){
        // Uses the Umeng device token when one was stored, otherwise DeviceInfo.getMacAddress2. On
        // the OPPO and no-push platforms the token is never set, so those always fall back.
        String deviceChannel = TextUtils.isEmpty(deviceToken) ? DeviceInfo.getMacAddress2(this) : deviceToken;
        return deviceChannel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Has to come before initApp, because createNimOptions and other init code call
        // getInstance().
        instance = this;
        //这个控制了当前app的ui在程序运行的时候，比例缩放多少，可以防止不同分辨率导致的ui可视变形
        MagicScreenAdapter.initDesignWidthInDp(375);//表示UI设计图的总宽度
        initApp();
    }

    /** Account-deletion state of the logged-in user as the backend answered it (UserBean.isDelete); MainFragment shows a dialog on its first page when it is 1. */
    public static class DeleteStatus {
        public int getIsDelete() {
            UserBean user = getInstance().getUserBean();
            // Returns 0 when no user is logged in or stored; otherwise returns the user's own flag
            // unchanged.
            return user == null ? 0 : user.getIsDelete();
        }
    }

}
