/*
 * Stores system notices in a local ObjectBox store and keeps NotificationCenter.sysNoticeCount in
 * step with the number of unread ones. fetchNotices pulls the user's messages from
 * ApiClient.getMessages, stores them, recounts unread notices and posts an EventRefreshRedPoint on
 * the EventBus. The Box is fetched lazily from APP's BoxStore. getNoticeList builds one query
 * ordered by handleTime, and later calls reuse it. getInstance keeps one shared instance.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.EventRefreshRedPoint;
import com.zalterel.payplay.model.SysNotice;
import com.zalterel.payplay.model.SysNotice_;
import com.zalterel.payplay.util.ToastUtil;

import io.objectbox.Box;
import io.objectbox.android.ObjectBoxLiveData;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SysNoticeViewModel extends AndroidViewModel {
    public SysNoticeViewModel(@NonNull Application application) {
        super(application);
    }
    private static SysNoticeViewModel instance;
    /**
     * This is filled on first use by whichever method needs it, and each such method repeats the
     * same null check.
     */
    private Box<SysNotice> noticeBox;
    private ObjectBoxLiveData<SysNotice> noticeList;
    /**
     * Builds an unsaved notice with a fixed href text and a handleTime in whole seconds: the
     * milliseconds are divided by 1000 with integer division, so 12,345 ms becomes 12.
     */
    private SysNotice createNotice(int type, String title, String content,
                                   String hrefSrc, String img) {

        SysNotice sysNotice = new SysNotice();
        sysNotice.setType(type);
        sysNotice.setTitle(title);
        sysNotice.setContent(content);
        sysNotice.setHrefsrc(hrefSrc);
        sysNotice.setImg(img);
        sysNotice.setHref("标题");
        sysNotice.setHandleTime(System.currentTimeMillis()/1000);
        return sysNotice;
    }
    public static SysNoticeViewModel getInstance(Application application) {
        if (instance == null) {
            synchronized (SysNoticeViewModel.class) {
                if (instance == null) {
                    instance = new SysNoticeViewModel(application);
                }
            }
        }
        return instance;
    }

    /**
     * 保存系统通知到数据库中
     */
    public void saveNotice(SysNotice notice) {
        if (null == noticeBox) {
            noticeBox = APP.getInstance().getBoxStore().boxFor(
                    SysNotice.class);
        }
        // ObjectBox put inserts a notice with a new id and updates one that is already stored. The
        // unread count is not recalculated here.
        noticeBox.put(notice);
    }
    public void saveNotices(List<SysNotice> notices) {
        if (null == noticeBox) {
            noticeBox = APP.getInstance().getBoxStore().boxFor(
                    SysNotice.class);
        }
        noticeBox.put(notices);
    }
    public void markNoticeRead(SysNotice notice){
        if (null == noticeBox) {
            noticeBox = APP.getInstance().getBoxStore().boxFor(
                    SysNotice.class);
        }
        notice.setRead(true);
        noticeBox.put(notice);
        // Recounting after the put keeps the shared count matched to the stored read flags.
        NotificationCenter.sysNoticeCount=getUnreadCount();
    }
    public void saveNoticeList(List<SysNotice> notices) {
        if (null == noticeBox) {
            noticeBox = APP.getInstance().getBoxStore().boxFor(
                    SysNotice.class);
        }
        noticeBox.put(notices);
        NotificationCenter.sysNoticeCount=getUnreadCount();
    }

    public ObjectBoxLiveData<SysNotice> getNoticeList() {
        // The box is looked up on every call, but the ascending handleTime query is built only the
        // first time.
        Box<SysNotice> box = APP.getInstance().getBoxStore().boxFor(
                SysNotice.class);
        if (noticeList == null) {
            noticeList = new ObjectBoxLiveData<>(box.query().order(SysNotice_.handleTime).build());
        }

        return noticeList;
    }
    public void clearNotices(){
        if (null == noticeBox) {
            noticeBox = APP.getInstance().getBoxStore().boxFor(
                    SysNotice.class);
        }
        noticeBox.removeAll();
    }
    public int getUnreadCount() {
        if (null == noticeBox) {
            noticeBox = APP.getInstance().getBoxStore().boxFor(
                    SysNotice.class);
        }
        // Counts the rows whose isRead is false with a fresh query, casting the long result to
        // int.
        return (int) noticeBox
                .query()
                .equal(SysNotice_.isRead, false)
                .build().count();
    }
    public void fetchNotices(){
        HashMap<String,String> map=new HashMap<>(1);
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getMessages(map, new ListCallback<SysNotice>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<SysNotice> list) {
                if(list!=null){
                    // saveNotices does not recount, so the next line sets the count over all
                    // stored notices. The event is posted only after that, so listeners read the
                    // updated value.
                    saveNotices(list);
                    NotificationCenter.sysNoticeCount=getUnreadCount();
                    EventBus.getDefault().post(new EventRefreshRedPoint());
                }
            }
        });
    }
}
