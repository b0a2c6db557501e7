package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;
import android.support.annotation.af;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.CommentNotify;
import com.zalterel.payplay.model.CommentNotify_;
import com.zalterel.payplay.model.DynamicBean;

import io.objectbox.Box;
import io.objectbox.android.e;

import java.util.HashMap;
import java.util.List;

/**
 * Comment notifications are kept in an ObjectBox Box; the process-wide instance comes from
 * getInstance.
 */
public class CommentNotifyViewModel extends AndroidViewModel {

    private e<CommentNotify> notifyList;
    private final m<DynamicBean> commentLiveData = new m<>();
    private static CommentNotifyViewModel instance;
    private Box<CommentNotify> notifyBox;


    public CommentNotifyViewModel(@af Application application) {
        super(application);
    }

    public static CommentNotifyViewModel getInstance(Application application) {
        if (instance == null) {
            synchronized (CommentNotifyViewModel.class) {
                if (instance == null) {
                    instance = new CommentNotifyViewModel(application);
                }
            }
        }
        return instance;
    }

    public void saveNotify(CommentNotify notify){
        // The box is fetched lazily, and every method repeats this check, so any method can be the
        // first one called.
        if (notifyBox == null){
            notifyBox = APP.boxStore().getStore().e(CommentNotify.class);
        }
        notifyBox.b(notify);
    }

    public void loadComments(String momentId) {
        HashMap<String, String> params = new HashMap<>();
        String uid = APP.boxStore().getUid();
        params.put("uid", uid);
        params.put("momentid", momentId);
        ApiClient.getMomentInfo(params, new ResultCallback<DynamicBean>() {
            @Override
            public void onError(int errorCode, String message) {
                // A failure sets null so observers can stop waiting; no toast is shown.
                commentLiveData.b(null);
            }

            @Override
            public void onSuccess(DynamicBean dynamics) {
                commentLiveData.b(dynamics);
            }
        });
    }


    public void saveNotifies(List<CommentNotify> list){
        if (notifyBox == null){
            notifyBox = APP.boxStore().getStore().e(CommentNotify.class);
        }
        notifyBox.a(list);
    }


    public void markRead(CommentNotify notify){
        if (notifyBox == null){
            notifyBox = APP.boxStore().getStore().e(CommentNotify.class);
        }
        // The flag is set before storing so the saved entity carries it. sysNoticeCount is
        // recomputed only after the store.
        notify.setRead(true);
        notifyBox.b(notify);
        NotificationCenter.sysNoticeCount=getUnreadCount();
    }


    public void markNotifiesRead(List<CommentNotify> list) {
        if (notifyBox == null){
            notifyBox = APP.boxStore().getStore().e(CommentNotify.class);
        }
        // Unlike markRead, this leaves the flag alone and stores the list as given, so callers set
        // read on each item first.
        notifyBox.a(list);
        NotificationCenter.sysNoticeCount=getUnreadCount();
    }


    public e<CommentNotify> getNotifyList() {
        // notifyList is built only on the first call, ordered by time, and the same object is
        // returned afterwards.
        Box<CommentNotify> box = APP.boxStore().getStore().e(CommentNotify.class);
        if (notifyList == null){
            notifyList = new e<>(box.j().b(CommentNotify_.time).b());
        }
        return notifyList;
    }

    public void clearNotifies() {
        if (notifyBox == null){
            notifyBox = APP.boxStore().getStore().e(CommentNotify.class);
        }
        notifyBox.h();
    }


    public int getUnreadCount() {
        if (notifyBox == null){
            notifyBox = APP.boxStore().getStore().e(CommentNotify.class);
        }
        // Matches isRead == false; the query result is cast to int.
        return (int) notifyBox.j().a(CommentNotify_.isRead,false).b().i();
    }

    public m<DynamicBean> getCommentLiveData() {
        return commentLiveData;
    }



}
