/*
 * Loads category data and publishes each result in its own LiveData. Parent-level and child-level
 * categories come from the same list endpoint, told apart by the "category" parameter, and
 * recommendations come from a separate endpoint. Successful parent loads are also saved to
 * CategoryManager2, and successful child loads to CategoryManager. The three load methods share no
 * state and can be called in any order.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.manager.CategoryManager;
import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.model.Category;
import com.zalterel.payplay.model.CategoryParent;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class CategoryViewModel extends AndroidViewModel{

    private final MutableLiveData<List<CategoryParent>> parentCategories = new MutableLiveData<>();
    private final MutableLiveData<List<Category>> childCategories = new MutableLiveData<>();
    private final MutableLiveData<List<Category>> recommendCategories = new MutableLiveData<>();
    public CategoryViewModel(@NonNull Application application) {
        super(application);
    }



    public void loadParentCategories(){
        HashMap<String, String> params = new HashMap<>();
        // "category" = "1" selects the parent level. loadChildCategories calls the same endpoint
        // with "2".
        params.put("category", "1");
        ApiClient.getCategoryLists(params, new ListCallback<CategoryParent>() {
            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<CategoryParent> list) {
                // A null list is ignored, so the previous value stays and nothing is saved. An
                // empty list is still published and saved.
                if (list!=null){
                    parentCategories.setValue(list);
                    CategoryManager2.getInstance().saveCategories(list);
                }
            }
        });
    }



    public void loadChildCategories(){
        HashMap<String, String> params = new HashMap<>();
        params.put("category", "2");
        ApiClient.getCategoryLists(params, new ListCallback<CategoryParent>() {
            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<CategoryParent> list) {
                // Only the first group's inner list is published. For example, a response
                // [A{list:[c1,c2]}, B{...}] publishes [c1, c2], while CategoryManager receives the
                // whole response, B included. A null or empty response, or an empty first group,
                // skips both steps.
                if (list!=null&&list.size()!=0){
                    if (list.get(0).getList()!=null&&list.get(0).getList().size()!=0){
                        childCategories.setValue(list.get(0).getList());
                        CategoryManager.getInstance().setCategoryParents(list);
                    }
                }
            }
        });
    }


    public void loadRecommendCategories(){
        HashMap<String, String> params = new HashMap<>();
        // Asks for 4 recommended categories from level "2".
        params.put("number", "4");
        params.put("category", "2");
        ApiClient.getRecommendCategories(params, new ListCallback<Category>() {
            @Override
            public void onError(int errorCode, String message) {
                // On error this method publishes null, unlike the other loads, so observers can
                // clear a stale recommendation view. On success the list is published even if it
                // is null.
                recommendCategories.setValue(null);
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<Category> list) {
                recommendCategories.setValue(list);
            }
        });
    }

    public MutableLiveData<List<Category>> getRecommendCategories() {
        return recommendCategories;
    }

    public MutableLiveData<List<CategoryParent>> getParentCategories() {
        return parentCategories;
    }

    public MutableLiveData<List<Category>> getChildCategories() {
        return childCategories;
    }
}
