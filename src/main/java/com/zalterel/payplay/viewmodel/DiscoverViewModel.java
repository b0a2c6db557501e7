/*
 * Loads the discover feed and its recommended categories into two LiveData holders. loadDiscovers
 * starts loadCategories before the feed request, and the two replies arrive independently. On
 * error each holder is set to null after a toast, so observers see a failed load as a null value.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.model.Category;
import com.zalterel.payplay.model.DiscoverBean;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class DiscoverViewModel extends AndroidViewModel {
    private final MutableLiveData<List<DiscoverBean>> discovers = new MutableLiveData<>();
    private final MutableLiveData<List<Category>> categories = new MutableLiveData<>();

    public DiscoverViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadDiscovers() {
        loadCategories();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getHomepage(map, new ListCallback<DiscoverBean>() {
            @Override
            public void onSuccess(List<DiscoverBean> datas) {
                if (datas != null) {
                    discovers.setValue(datas);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Null here clears any earlier feed, whereas a successful null body leaves the old
                // list in place.
                discovers.setValue(null);
                ToastUtil.showShortToast(message);
            }
        });
    }

    public void loadCategories() {
        HashMap<String, String> map = new HashMap<>();
        // Asks for 4 categories; the request carries no uid.
        map.put("number", "4");
        ApiClient.getRecommendCategories(map, new ListCallback<Category>() {
            @Override
            public void onSuccess(List<Category> datas) {
                // Stores a null body as it is, unlike the feed callback.
                categories.setValue(datas);
            }

            @Override
            public void onError(int errorCode, String message) {
                categories.setValue(null);
                ToastUtil.showShortToast(message);
            }
        });
    }

    public MutableLiveData<List<DiscoverBean>> getDiscovers() {
        return discovers;
    }

    public MutableLiveData<List<Category>> getCategories() {
        return categories;
    }
}
