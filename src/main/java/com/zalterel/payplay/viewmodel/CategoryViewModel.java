package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;
import android.support.annotation.af;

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

    private final m<List<CategoryParent>> parentCategories = new m<>();
    private final m<List<Category>> childCategories = new m<>();
    private final m<List<Category>> recommendCategories = new m<>();
    public CategoryViewModel(@af Application application) {
        super(application);
    }



    public void loadParentCategories(){
        HashMap<String, String> params = new HashMap<>();
        // Parent categories are requested with category=1; the child and recommend loads use 2.
        params.put("category", "1");
        ApiClient.getCategoryLists(params, new ListCallback<CategoryParent>() {
            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<CategoryParent> list) {
                // A null list is dropped: observers keep their previous value and CategoryManager2
                // is not updated.
                if (list!=null){
                    parentCategories.b(list);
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
                // Only the first parent's children are published, but CategoryManager receives the
                // whole list. An empty list, or an empty first group, leaves both untouched.
                if (list!=null&&list.size()!=0){
                    if (list.get(0).getList()!=null&&list.get(0).getList().size()!=0){
                        childCategories.b(list.get(0).getList());
                        CategoryManager.getInstance().setCategoryParents(list);
                    }
                }
            }
        });
    }


    public void loadRecommendCategories(){
        HashMap<String, String> params = new HashMap<>();
        // Asks for four recommended categories.
        params.put("number", "4");
        params.put("category", "2");
        ApiClient.getRecommendCategories(params, new ListCallback<Category>() {
            @Override
            public void onError(int errorCode, String message) {
                // Unlike the other loads, a failure clears the value so observers can tell loading
                // ended. On success the list is forwarded unchecked and may be null.
                recommendCategories.b(null);
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<Category> list) {
                recommendCategories.b(list);
            }
        });
    }

    public m<List<Category>> getRecommendCategories() {
        return recommendCategories;
    }

    public m<List<CategoryParent>> getParentCategories() {
        return parentCategories;
    }

    public m<List<Category>> getChildCategories() {
        return childCategories;
    }
}
