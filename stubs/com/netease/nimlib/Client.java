// Stand-in for the NetEase IM SDK (not served by any registry): the client side of the in-process IM
// (logged-in account, options, service singletons, observers and callbacks on the main thread, status-bar notices).
// NIMClient calls it; the server side is LocalIm.
package com.netease.nimlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class Client {
    static final int OK = 200, WRONG_ACCOUNT = 302, NOT_FOUND = 404, NOT_LOGGED_IN = 1000,
            IN_BLACKLIST = 7101, NOT_IN_ROOM = 13002, MUTED = 13004;
    static final String STATUS = "status", RECEIVE = "receive", RECENT = "recent", CUSTOM = "custom",
            BROADCAST = "broadcast", SYS_UNREAD = "sysUnread", ROOM_MESSAGE = "roomMessage", KICK_OUT = "kickOut";

    public static volatile boolean notifyOn = true;
    public static volatile StatusCode status = StatusCode.UNLOGIN;
    static volatile String current;
    static volatile String chatting;
    static Context context;
    static SDKOptions options;
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static final Map<String, List<Observer<?>>> observers = new HashMap<>();

    public static void init(Context c, LoginInfo info, SDKOptions o) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        options = o;
        if (info != null) {
            service(AuthService.class).login(info);
        }
    }

    /**
     * Only these ten services exist here, and any other type throws IllegalArgumentException,
     * whereas NIMClient.getService also serves further ones such as TeamService.
     */
    public static synchronized <T> T service(Class<T> type) {
        Object s = services.get(type);
        if (s == null) {
            if (type == AuthService.class) s = new AuthServiceImpl();
            else if (type == AuthServiceObserver.class) s = new AuthServiceObserverImpl();
            else if (type == MsgService.class) s = new MsgServiceImpl();
            else if (type == MsgServiceObserve.class) s = new MsgServiceObserveImpl();
            else if (type == SystemMessageService.class) s = new SystemMessageServiceImpl();
            else if (type == SystemMessageObserver.class) s = new SystemMessageObserverImpl();
            else if (type == FriendService.class) s = new FriendServiceImpl();
            else if (type == UserService.class) s = new UserServiceImpl();
            else if (type == ChatRoomService.class) s = new ChatRoomServiceImpl();
            else if (type == ChatRoomServiceObserver.class) s = new ChatRoomServiceObserverImpl();
            else throw new IllegalArgumentException("no such service: " + type.getName());
            services.put(type, s);
        }
        return type.cast(s);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static synchronized void observe(String key, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.computeIfAbsent(key, k -> new ArrayList<>());
        list.remove(observer);
        if (register && observer != null) {
            list.add(observer);
        }
    }

    /** Hands event, on the main thread, to the observers registered at that time. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void emit(String key, Object event) {
        post(() -> {
            List<Observer<?>> list;
            synchronized (Client.class) {
                list = new ArrayList<>(observers.getOrDefault(key, Collections.emptyList()));
            }
            for (Observer o : list) {
                o.onEvent(event);
            }
        });
    }

    /** As emit, but after the callbacks of the request answered now (which may register observers). */
    static void emitLater(String key, Object event) {
        post(() -> emit(key, event));
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super("IM request failed: " + code);
            this.code = code;
        }
    }

    /** Runs a request of the logged-in account; a Fail becomes onFailed(code). */
    static <T> InvocationFuture<T> call(Supplier<T> body) {
        if (current == null) {
            return new Done<>(NOT_LOGGED_IN, null);
        }
        try {
            return new Done<>(OK, body.get());
        } catch (Fail f) {
            return new Done<>(f.code, null);
        }
    }

    static InvocationFuture<Void> run(Runnable body) {
        return call(() -> {
            body.run();
            return null;
        });
    }

    static <T> InvocationFuture<T> done(int code, T result) {
        return new Done<>(code, result);
    }

    private static final class Done<T> implements InvocationFuture<T> {
        private final int code;
        private final T result;

        Done(int code, T result) {
            this.code = code;
            this.result = result;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback != null) {
                post(() -> {
                    if (code == OK) callback.onSuccess(result);
                    else callback.onFailed(code);
                });
            }
        }
    }

    /** Status-bar notice of an incoming P2P message, as StatusBarNotificationConfig sets it. */
    static void showNotice(IMMessage m) {
        StatusBarNotificationConfig c = options == null ? null : options.statusBarNotificationConfig;
        if (!notifyOn || c == null || context == null) {
            return;
        }
        UserInfoProvider provider = options.userInfoProvider;
        String title = provider == null ? null : provider.getDisplayNameForMessageNotifier(m.getFromAccount(), m.getSessionId(), m.getSessionType());
        if (title == null) {
            title = m.getFromNick();
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("nim_message", "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, "nim_message");
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(c.notificationSmallIconId != 0 ? c.notificationSmallIconId : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(m.getMsgType() == MsgTypeEnum.text ? m.getContent() : "[" + m.getMsgType() + "]")
                .setAutoCancel(true);
        if (c.ledOnMs >= 0 && c.ledOffMs >= 0) {
            b.setLights(c.ledARGB, c.ledOnMs, c.ledOffMs);
        }
        if (c.notificationSound != null) {
            b.setSound(Uri.parse(c.notificationSound));
        }
        if (c.notificationEntrance != null) {
            Intent i = new Intent(context, c.notificationEntrance)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, new ArrayList<>(Collections.singletonList(m)));
            b.setContentIntent(PendingIntent.getActivity(context, m.getSessionId().hashCode(), i,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify("nim", m.getSessionId().hashCode(), b.build());
    }
}
