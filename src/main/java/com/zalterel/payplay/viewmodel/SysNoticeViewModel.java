package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.af;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.EventRefreshRedPoint;
import com.zalterel.payplay.model.SysNotice;
import com.zalterel.payplay.model.SysNotice_;
import com.zalterel.payplay.util.ToastUtil;

import io.objectbox.a_2;
import io.objectbox.android.e;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.c_2;

/**
 * Keeps system notices in a local SysNotice box and refreshes NotificationCenter.sysNoticeCount
 * after marking a notice, saving a list, and fetching.
 */
public class SysNoticeViewModel extends AndroidViewModel {
    public SysNoticeViewModel(@af Application application) {
        super(application);
    }
    private static SysNoticeViewModel instance;
    private a_2<SysNotice> noticeBox;
    private e<SysNotice> noticeList;
    /**
     * handleTime is stored in seconds, so 12345678 ms becomes 12345.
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
    /**
     * Returns one shared instance built with the first Application passed in; later arguments are
     * ignored.
     */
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
        // noticeBox is looked up on first use by whichever method runs first; every method repeats
        // this check.
        if (null == noticeBox) {
            noticeBox = APP.boxStore().getBoxStore().e(
                    SysNotice.class);
        }
        noticeBox.b(notice);
    }
    public void saveNotices(List<SysNotice> notices) {
        if (null == noticeBox) {
            noticeBox = APP.boxStore().getBoxStore().e(
                    SysNotice.class);
        }
        // Unlike saveNoticeList, this does not update sysNoticeCount.
        noticeBox.a(notices);
    }
    public void markNoticeRead(SysNotice notice){
        if (null == noticeBox) {
            noticeBox = APP.boxStore().getBoxStore().e(
                    SysNotice.class);
        }
        // The flag is set before saving so the stored notice is marked read, and the count is
        // taken after the save.
        notice.setRead(true);
        noticeBox.b(notice);
        NotificationCenter.sysNoticeCount=getUnreadCount();
    }
    public void saveNoticeList(List<SysNotice> notices) {
        if (null == noticeBox) {
            noticeBox = APP.boxStore().getBoxStore().e(
                    SysNotice.class);
        }
        noticeBox.a(notices);
        NotificationCenter.sysNoticeCount=getUnreadCount();
    }

    /**
     * noticeList is built only on the first call; later calls return that same object.
     */
    public e<SysNotice> getNoticeList() {
        a_2<SysNotice> box = APP.boxStore().getBoxStore().e(
                SysNotice.class);
        if (noticeList == null) {
            noticeList = new e<>(box.j().b(SysNotice_.handleTime).b());
        }

        return noticeList;
    }
    public void clearNotices(){
        if (null == noticeBox) {
            noticeBox = APP.boxStore().getBoxStore().e(
                    SysNotice.class);
        }
        // sysNoticeCount is not updated here.
        noticeBox.h();
    }
    public int getUnreadCount() {
        if (null == noticeBox) {
            noticeBox = APP.boxStore().getBoxStore().e(
                    SysNotice.class);
        }
        // The query filters on isRead with false, and the result is cast to int.
        return (int) noticeBox
                .j()
                .a(SysNotice_.isRead, false)
                .b().i();
    }
    public void fetchNotices(){
        HashMap<String,String> map=new HashMap<>(1);
        map.put("uid", APP.boxStore().getUid());
        ApiClient.getMessages(map, new ListCallback<SysNotice>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<SysNotice> list) {
                // A null list skips the save, the count and the EventRefreshRedPoint.
                if(list!=null){
                    saveNotices(list);
                    // saveNotices does not update the count, so it is recomputed here before
                    // EventRefreshRedPoint is created.
                    NotificationCenter.sysNoticeCount=getUnreadCount();
                    c_2.a().d(new EventRefreshRedPoint());
                }
            }
        });
    }
}
