/*
 * Drives a product and ornament screen. loadProducts fetches the mall list, loadDressList fetches
 * the user's ornaments, useDress sets an ornament's in-use state, and fetchTargetUid runs a
 * buyBagItem request. Each request carries the current uid. After useDress succeeds, it publishes
 * the ornament's category id and asks the shared MineInfoViewModel to reload basic info, which
 * updates the stored user's level and ornament fields. fetchTargetUid publishes the otheruid it
 * sent, not anything from the reply.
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
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.model.Dress;
import com.zalterel.payplay.model.Product;

import java.util.HashMap;
import java.util.List;

public class OnlineStoreViewModel extends AndroidViewModel {


    private final MutableLiveData<List<Product>> productList = new MutableLiveData<>();

    private final MutableLiveData<String> targetUid = new MutableLiveData<>();

    private final MutableLiveData<List<Dress>> dressList = new MutableLiveData<>();


    /**
     * Receives the category id of the ornament that was just used or taken off.
     */
    private final MutableLiveData<String> cateIdResult = new MutableLiveData<>();

    public OnlineStoreViewModel(@NonNull Application application) {
        super(application);
    }


    public void useDress(int inUse, Dress dress) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        // inUse is sent as its decimal string, so for example 1 becomes "1".
        map.put("inuse", inUse + "");
        map.put("productId", dress.getId());
        ApiClient.useOrnament(map, new ResultCallback<String>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(String s) {
                // The published value comes from the Dress argument, not from the server reply.
                cateIdResult.setValue(dress.getCateId());
                // Refresh the user's level and ornament info
                MineInfoViewModel.getInstance(APP.getInstance()).loadBasicInfo();
            }
        });

    }


    public void loadProducts(HashMap<String, String> map) {
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getMallList(map, new ListCallback<Product>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
                // Only the error path dismisses the shared loading dialog.
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onSuccess(List<Product> products) {
                if (products != null) {
                    productList.setValue(products);
                }
            }
        });
    }

    /**
     * params is changed in place and read again on success, so its otheruid entry at reply time is
     * what gets published.
     */
    public void fetchTargetUid(HashMap<String, String> params) {
        params.put("uid", APP.getInstance().getUid());
        ApiClient.buyBagItem(params, new ResultCallback<String>() {
            // Failures publish nothing and show no toast.
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(String s) {
                // If params has no otheruid entry, null is published.
                targetUid.setValue(params.get("otheruid"));
            }
        });

    }

    public void loadDressList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        // Failures here are silent as well.
        ApiClient.getOrnamentList(map, new ListCallback<Dress>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<Dress> dressList1) {
                // The list is published without a null check.
                dressList.setValue(dressList1);
            }
        });


    }

    public MutableLiveData<String> getCateIdResult() {
        return cateIdResult;
    }

    public MutableLiveData<List<Dress>> getDressList() {
        return dressList;
    }

    public MutableLiveData<String> getTargetUid() {
        return targetUid;
    }

    public MutableLiveData<List<Product>> getProductList() {
        return productList;
    }
}
