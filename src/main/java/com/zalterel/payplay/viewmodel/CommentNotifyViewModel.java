/*
 * Stores comment notifications in an ObjectBox box and exposes them to the UI. The save methods
 * put one or many entries, and markRead flags one entry and saves it. clearNotifies empties the
 * box, and getUnreadCount counts entries whose isRead is false. After any mark-read call, the
 * unread count is copied into NotificationCenter.commentCount. getNotifyList returns a
 * query-backed LiveData sorted newest first. loadComments separately fetches one moment's details
 * from ApiClient.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.CommentNotify;
import com.zalterel.payplay.model.CommentNotify_;
import com.zalterel.payplay.model.DynamicBean;

import io.objectbox.Box;
import io.objectbox.android.ObjectBoxLiveData;

import java.util.HashMap;
import java.util.List;

public class CommentNotifyViewModel extends AndroidViewModel {

    private ObjectBoxLiveData<CommentNotify> notifyList;
    private final MutableLiveData<DynamicBean> commentLiveData = new MutableLiveData<>();
    /**
     * Shared instance created lazily by getInstance. The public constructor still allows separate
     * instances.
     */
    private static CommentNotifyViewModel instance;
    /**
     * Obtained lazily by each method that needs it, so any of them can be called first.
     */
    private Box<CommentNotify> notifyBox;


    public CommentNotifyViewModel(@NonNull Application application) {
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
        if (notifyBox == null){
            notifyBox = APP.getInstance().getBoxStore().boxFor(CommentNotify.class);
        }
        // ObjectBox put inserts an entity whose id is 0 and updates one that already has an id.
        notifyBox.put(notify);
    }

    public void loadComments(String momentId) {
        HashMap<String, String> params = new HashMap<>();
        String uid = APP.getInstance().getUid();
        params.put("uid", uid);
        params.put("momentid", momentId);
        ApiClient.getMomentInfo(params, new ResultCallback<DynamicBean>() {
            @Override
            public void onError(int errorCode, String message) {
                // An error publishes null, so observers can tell a failed fetch from no fetch.
                commentLiveData.setValue(null);
            }

            @Override
            public void onSuccess(DynamicBean dynamics) {
                commentLiveData.setValue(dynamics);
            }
        });
    }


    public void saveNotifies(List<CommentNotify> list){
        if (notifyBox == null){
            notifyBox = APP.getInstance().getBoxStore().boxFor(CommentNotify.class);
        }
        notifyBox.put(list);
    }


    public void markRead(CommentNotify notify){
        if (notifyBox == null){
            notifyBox = APP.getInstance().getBoxStore().boxFor(CommentNotify.class);
        }
        // The flag is set before put so the stored row is marked read. The count is taken
        // afterwards, so with 3 unread entries, marking one leaves commentCount at 2.
        notify.setRead(true);
        notifyBox.put(notify);
        NotificationCenter.commentCount=getUnreadCount();
    }


    public void markNotifiesRead(List<CommentNotify> list) {
        if (notifyBox == null){
            notifyBox = APP.getInstance().getBoxStore().boxFor(CommentNotify.class);
        }
        // The entries are saved as given, without setting isRead here. Callers must flag them
        // before calling.
        notifyBox.put(list);
        NotificationCenter.commentCount=getUnreadCount();
    }


    public ObjectBoxLiveData<CommentNotify> getNotifyList() {
        // notifyList is built only on the first call, newest first, and the same object is
        // returned afterwards.
        Box<CommentNotify> box = APP.getInstance().getBoxStore().boxFor(CommentNotify.class);
        if (notifyList == null){
            // ObjectBoxLiveData re-runs this query when the box changes while it is observed, so
            // saves and removals reach the list.
            notifyList = new ObjectBoxLiveData<>(box.query().orderDesc(CommentNotify_.time).build());
        }
        return notifyList;
    }

    public void clearNotifies() {
        if (notifyBox == null){
            notifyBox = APP.getInstance().getBoxStore().boxFor(CommentNotify.class);
        }
        // Only the box is emptied. NotificationCenter.commentCount keeps its value until the next
        // mark-read call.
        notifyBox.removeAll();
    }


    public int getUnreadCount() {
        if (notifyBox == null){
            notifyBox = APP.getInstance().getBoxStore().boxFor(CommentNotify.class);
        }
        // The query's count is a long and is cast to int.
        return (int) notifyBox.query().equal(CommentNotify_.isRead,false).build().count();
    }

    public MutableLiveData<DynamicBean> getCommentLiveData() {
        return commentLiveData;
    }



}
