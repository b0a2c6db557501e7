/*
 * Uploads files through ApiClient, adding the current uid and the user's token to the caller's
 * parameter map, and reports the result in resultData as a string. Both methods post only from the
 * ErrorCallback's onError, passing on the url it receives.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ErrorCallback;
import com.zalterel.payplay.http.model.ErrorInfo;
import com.zalterel.payplay.http.model.MultipartParams;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class UpdateFileViewModel extends AndroidViewModel {
    private final MutableLiveData<String> resultData = new MutableLiveData<>();

    public UpdateFileViewModel(@NonNull Application application) {
        super(application);
    }

    public void uploadFile(HashMap<String, String> param, String url) {
        param.put("uid", APP.getInstance().getUid());
        param.put("token", APP.getInstance().getUserBean().getToken());
        ApiClient.uploadAttachmentFile(param, url, new ErrorCallback() {
            @Override
            public void onSuccess(ErrorInfo errorInfo) {

            }

            @Override
            public void onError(String url) {
                // A random float in the range 0 to 1 is appended, so "a.jpg" becomes something
                // like "a.jpg0.42". Observers that need the url must strip this suffix.
                resultData.setValue(url+new Random().nextFloat());
            }
        });
    }
    public void uploadFiles(HashMap<String, String> param, List<String> list) {
            param.put("uid", APP.getInstance().getUid());
            param.put("token", APP.getInstance().getUserBean().getToken());
            MultipartParams multipartParams=new MultipartParams();
            for (int i=0;i<list.size();i++){
                // Only non-empty local paths are attached, and entries starting with "http" are
                // skipped. For example, ["a.jpg", "", "http-b", "c.jpg"] yields the parts file0
                // and file3, because keys follow list positions and so can have gaps.
                if(!TextUtils.isEmpty(list.get(i))&&!list.get(i).startsWith("http")){
                   multipartParams.put("file"+i,new File(list.get(i)));
                }
            }
            ApiClient.uploadAttachment(param,multipartParams, new ErrorCallback() {
                @Override
                public void onSuccess(ErrorInfo errorInfo) {
                }

                @Override
                public void onError(String url) {
                    resultData.setValue(url+new Random().nextFloat());
                }
            });

    }

    public MutableLiveData<String> getResultData() {
        return resultData;
    }
}
