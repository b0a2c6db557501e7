/*
 * Loads the comments of a moment and posts new comments or replies. loadComments adds the uid and
 * a count of 50 to the caller's map and publishes the list it gets back. postComment builds the
 * moment id from the DynamicBean and sends the comment. On success it shows the server's text,
 * publishes a changed result value and asks CommonCollectionViewModel to check the relation and
 * push to the user being answered.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.Comments;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class CommentsViewModel extends AndroidViewModel {

    private final MutableLiveData<List<Comments>> commentList = new MutableLiveData<>();
    private final MutableLiveData<String> replyResult = new MutableLiveData<>();
    public CommentsViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadComments(HashMap<String, String> map) {
        String uid = APP.getInstance().getUid();
        map.put("uid", uid);
        // Both puts write into the caller's map. The request asks for 50 comments.
        map.put("number","50");
        ApiClient.getMomentComments(map, new ListCallback<Comments>() {
            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<Comments> list) {
                // The list is published as received, with no null check.
                commentList.setValue(list);
            }
        });
    }


    public void postComment(HashMap<String, String> map, DynamicBean dynamicBean){
        // Joins the author uid and moment id with a dot. For example, uid "1001" and id 7 give
        // "1001.7".
        map.put("momentid", dynamicBean.getUid()+"."+dynamicBean.getId());
        map.put("uid",APP.getInstance().getUid());
        ApiClient.commentAction(map, new ResultCallback<String>() {
            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToast(result);
                // A random double is appended so each success publishes a different string. For
                // example, "ok" becomes something like "ok0.4213".
                replyResult.setValue(result+ new Random().nextDouble());
                // Without "toUid" the comment is on the moment itself, so the author is targeted.
                // Otherwise the replied-to user is targeted, both with the argument 5.
                if (map.get("toUid")==null){
                    CommonCollectionViewModel.getInstance(APP.getInstance()).checkRelationAndPush(dynamicBean.getUid(),5);
                }else{
                    CommonCollectionViewModel.getInstance(APP.getInstance()).checkRelationAndPush(map.get("toUid"),5);
                }

            }
        });
    }


    public MutableLiveData<String> getReplyResult() {
        return replyResult;
    }

    public MutableLiveData<List<Comments>> getCommentList() {
        return commentList;
    }
}
