package com.zalterel.payplay.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.model.CommentNotify;
import com.zalterel.payplay.model.EventRefreshRedPoint;
import com.zalterel.payplay.model.NotificationData;
import com.zalterel.payplay.model.NotificationOrder;
import com.zalterel.payplay.model.SysNotice;
import com.zalterel.payplay.model.VisitorBean;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.viewmodel.CommentNotifyViewModel;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;
import com.zalterel.payplay.viewmodel.SysNoticeViewModel;
import com.zalterel.payplay.viewmodel.UserInfoViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;

/**
 * 信息中心
 */

public class NotificationCenter {
    /**
     * Singleton that receives NIM custom notifications, broadcasts and system unread counts. It
     * keeps per-kind counts in static fields and posts EventRefreshRedPoint after changes so
     * badges can refresh.
     */
    private static NotificationCenter instance;
    private List<NotificationOrder> orders;
    public static int orderCount;
    private List<VisitorBean> visitors;
    public static int visitorCount;
    private Box<SysNotice> sysNoticeBox;
    public static int sysNoticeCount;
    private Box<CommentNotify> commentBox;
    public static int commentCount;
    public static int unreadSystemCount;

    public static NotificationCenter getInstance() {
        if (instance == null) {
            synchronized (NotificationCenter.class) {
                if (instance == null) {
                    instance = new NotificationCenter();
                }
            }
        }
        return instance;
    }

    private Observer<Integer> systemMessageObserver = new Observer<Integer>() {

        @Override
        public void onEvent(Integer unreadCount) {
            unreadSystemCount = unreadCount;
            EventBus.getDefault().post(new EventRefreshRedPoint());
        }
    };

    private Observer<CustomNotification> customNotificationObserver = (notification) -> handleCustomNotification(notification);

    /**
     * Content must be JSON with "command" and "info". Non-JSON, null JSON or a missing info are
     * ignored. A missing command also ends here, because unboxing null throws inside the try.
     */
    private void handleCustomNotification(CustomNotification notification) {
        String content = notification.getContent();
        LogUtils.debug("xxxx", "收到通知：" + content);
        int cmd;
        String info;
        try {
            JSONObject json = JSONObject.parseObject(content);
            if (json == null) {
                return;
            }
            cmd = json.getInteger("command");
            info = json.getString("info");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (info == null) {
            return;
        }

        // 订单
        if (cmd == 300) {
            // Orders are parsed from the whole content. The other commands parse only info.
            NotificationOrder notificationOrder = JSON.parseObject(content, NotificationOrder.class);
            // Counts up once per order received. setOrders resets it to the list size.
            orderCount ++ ;
            addOrder(notificationOrder);
        }
        // 解析访客
        else if (cmd == 301) {
            addVisitor(JSON.parseObject(info, VisitorBean.class));
        } else if (cmd == 601) {
            saveSysNotice(JSON.parseObject(info, SysNotice.class));
        } else if (cmd == 801) {
            saveComment(JSON.parseObject(info, CommentNotify.class));
        } else if (cmd == 401 || cmd == 402) {
            // Commands 401 and 402 reload friends page 1.
            UserInfoViewModel.getInstance(APP.getInstance()).loadFriends(1);
        }
        // Posted for every command that has info, including unrecognised ones.
        EventBus.getDefault().post(new EventRefreshRedPoint());
    }

    private void saveComment(CommentNotify commentNotify) {
        if (commentBox == null) {
            // Box is obtained on first use.
            commentBox = APP.getInstance().getBoxStore().boxFor(CommentNotify.class);
        }
        commentBox.put(commentNotify);
        // Count is read back from the view model after the save.
        commentCount = CommentNotifyViewModel.getInstance(APP.getInstance()).getUnreadCount();
    }

    private void addOrder(NotificationOrder order) {
        if (orders == null) {
            orders = new ArrayList<>();
        }
        // Newest order first.
        orders.add(0, order);
        MineInfoViewModel.getInstance(APP.getInstance()).postNotificationOrder(order);
    }

    private void saveSysNotice(SysNotice sysNotice) {
        if (sysNoticeBox == null) {
            sysNoticeBox = APP.getInstance().getBoxStore().boxFor(SysNotice.class);
        }
        sysNoticeBox.put(sysNotice);
        sysNoticeCount = SysNoticeViewModel.getInstance(APP.getInstance()).getUnreadCount();
    }

    // 新访客插到首位，并移除同一用户同一来源的旧记录
    private void addVisitor(VisitorBean visitorBean) {
        if (visitors == null) {
            visitors = new ArrayList<>();
        }
        visitors.add(0, visitorBean);
        visitorCount = visitors.size();

        // Index 0 is the entry just added, so it is never compared with itself.
        for (int i = 0; i < visitors.size(); i ++) {
            if (i != 0){
                if (visitorBean.getUid().equals(visitors.get(i).getUid()) && visitorBean.getVisitWath().equals(visitors.get(i).getVisitWath())){
                    visitors.remove(i);
                    visitorCount = visitors.size();
                }
            }
        }
        MineInfoViewModel.getInstance(APP.getInstance()).postVisitor(visitorBean);
    }

    /**
     * The same call registers or unregisters depending on register. Command 700 broadcasts carry a
     * NotificationData in info and are handed to GiftNotifyManager. Parse errors are swallowed.
     */
    private void observeBroadcastMessages(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(broadcastObserver, register);
    }

    private Observer<BroadcastMessage> broadcastObserver = new Observer<BroadcastMessage>() {
                    @Override
                    public void onEvent(final BroadcastMessage broadcastMessage) {
                        try {
                            final JSONObject body = JSONObject.parseObject(broadcastMessage.getContent());
                            if (body == null) {
                                return;
                            }
                            int cmd = body.getIntValue("command");
                            if (cmd == 700) {
                                NotificationData data = JSON.parseObject(body.getString("info"),
                                        NotificationData.class);
                                GiftNotifyManager.getInstance().onNotificationReceived(data);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

    private void registerCustomNotificationObserver() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
    }

    /**
     * The starting count covers only AddFriend messages. Later observer events overwrite it with
     * the value the SDK reports.
     */
    private void registerSystemMessageObserver() {
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(systemMessageObserver, true);
        List<SystemMessageType> types = new ArrayList<>();
        types.add(SystemMessageType.AddFriend);
        unreadSystemCount = NIMClient.getService(SystemMessageService.class)
                .querySystemMessageUnreadCountByType(types);
        EventBus.getDefault().post(new EventRefreshRedPoint());
    }

    /**
     * Refills the existing list, so a list returned earlier by getOrders sees the new contents.
     * orderCount becomes the list size.
     */
    public void setOrders(List<NotificationOrder> orders) {
        if (this.orders == null) {
            this.orders = new ArrayList<>();
        }
        this.orders.clear();
        this.orders.addAll(orders);
        orderCount = this.orders.size();
        EventBus.getDefault().post(new EventRefreshRedPoint());
    }

    /**
     * Observers are registered before the initial unread count is read.
     */
    public void register() {
        registerCustomNotificationObserver();
        observeBroadcastMessages(true);
        registerSystemMessageObserver();
    }

    public List<NotificationOrder> getOrders() {
        return orders;
    }

    // 设置 & 返回 访客信息
    public void setVisitors(List<VisitorBean> visitors) {
        if (this.visitors == null) {
            this.visitors = new ArrayList<>();
        }
        this.visitors.clear();
        this.visitors.addAll(visitors);
        visitorCount = this.visitors.size();
        EventBus.getDefault().post(new EventRefreshRedPoint());
    }

    public List<VisitorBean> getVisitors() { return visitors; }

    public void unregister() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);
        observeBroadcastMessages(false);
    }

    /**
     * Sum of orders, visitors, system notices and unread system messages. commentCount is kept
     * separately and not added.
     */
    public int getTotalCount() {
        return orderCount + visitorCount + sysNoticeCount + unreadSystemCount;
    }
}
