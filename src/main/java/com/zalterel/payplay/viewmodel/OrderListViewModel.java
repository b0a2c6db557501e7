/*
 * Loads two order lists for the current user. loadOrders calls getProviderOrders and fills
 * orderList, and loadFilteredOrders calls getOrderLists and fills filteredOrderList. Both add uid
 * to the caller's map, skip null results and toast errors. The LiveData fields are public as well
 * as returned by getters, so callers can reach the same objects either way.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.model.OrderBean;

import java.util.HashMap;
import java.util.List;

public class OrderListViewModel extends AndroidViewModel {


    public final MutableLiveData<List<OrderBean>> orderList = new MutableLiveData<>();
    /**
     * Kept apart from orderList so the two requests never overwrite each other's results.
     */
    public final MutableLiveData<List<OrderBean>> filteredOrderList = new MutableLiveData<>();

    public OrderListViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadOrders(HashMap<String, String> map) {
        // Changes the caller's map in place, replacing any uid it held.
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getProviderOrders(map, new ListCallback<OrderBean>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(List<OrderBean> lists) {
                if (lists != null) {
                    // An empty list still replaces the previous one; only null keeps it.
                    orderList.setValue(lists);
                }
            }
        });
    }


    public void loadFilteredOrders(HashMap<String, String> map) {
        // Same in-place uid insertion as loadOrders.
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getOrderLists(map, new ListCallback<OrderBean>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(List<OrderBean> lists) {
                if (lists != null) {
                    // Only a null list is skipped; an empty one is published.
                    filteredOrderList.setValue(lists);
                }
            }
        });
    }

    public MutableLiveData<List<OrderBean>> getOrderList() {
        return orderList;
    }

    public MutableLiveData<List<OrderBean>> getFilteredOrderList() {
        return filteredOrderList;
    }
}
