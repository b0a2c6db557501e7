package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;
import android.support.annotation.af;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.model.OrderBean;

import java.util.HashMap;
import java.util.List;

/**
 * Holds two separate lists from two endpoints: getProviderOrders feeds orderList, and
 * getOrderLists feeds filteredOrderList. The fields are public as well as exposed by getters.
 */
public class OrderListViewModel extends AndroidViewModel {


    public final m<List<OrderBean>> orderList = new m<>();
    public final m<List<OrderBean>> filteredOrderList = new m<>();

    public OrderListViewModel(@af Application application) {
        super(application);
    }

    public void loadOrders(HashMap<String, String> map) {
        map.put("uid", APP.boxStore().getUid());
        ApiClient.getProviderOrders(map, new ListCallback<OrderBean>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(List<OrderBean> lists) {
                // A null list is dropped, so orderList keeps its last value. Errors only show a
                // toast.
                if (lists != null) {
                    orderList.b(lists);
                }
            }
        });
    }


    /**
     * Adds the current uid to the caller's map, replacing any uid there. A null list leaves
     * filteredOrderList unchanged.
     */
    public void loadFilteredOrders(HashMap<String, String> map) {
        map.put("uid", APP.boxStore().getUid());
        ApiClient.getOrderLists(map, new ListCallback<OrderBean>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(List<OrderBean> lists) {
                if (lists != null) {
                    filteredOrderList.b(lists);
                }
            }
        });
    }

    public m<List<OrderBean>> getOrderList() {
        return orderList;
    }

    public m<List<OrderBean>> getFilteredOrderList() {
        return filteredOrderList;
    }
}
