/*
 * Keeps a process-wide lookup from category id to Category, built by flattening the parent groups
 * passed to saveCategories or read back from SettingsStore. The name, avatar and unit lookups
 * rebuild the map from storage when an id is missing. If the id is still missing, they request the
 * list from the server and return an empty string. When the response arrives, saveCategories
 * stores it as JSON, rebuilds the map and keeps the list for getCategories, so a later lookup can
 * succeed.
 */
package com.zalterel.payplay.manager;

import com.alibaba.fastjson.JSON;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.model.Category;
import com.zalterel.payplay.model.CategoryParent;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class CategoryManager2 {

    private static CategoryManager2 instance;
    /**
     * Maps each category id to its Category. It is null until the first lookup or save, and every
     * build replaces it with a new map.
     */
    private HashMap<String, Category> categoryMap;
    /**
     * Holds the result of the last successful name lookup; getCategoryName overwrites it on each
     * hit, and setCategoryName can set it directly.
     */
    private String categoryName;
    private List<CategoryParent> categories;
    private String categoryAvatar;
    private String categoryUnit;

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static CategoryManager2 getInstance() {
        if (instance == null) {
            synchronized (CategoryManager2.class) {
                if (instance == null) {
                    instance = new CategoryManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Always starts from a fresh empty map. With a null or empty list it leaves the map empty and
     * triggers a server load; otherwise every child of every parent is put by id, so a repeated id
     * keeps the Category that comes last.
     */
    private void buildCategoryMap(List<CategoryParent> categoryParents) {
        categoryMap = new HashMap<>();
        if (categoryParents==null||categoryParents.size()==0){
            loadCategories();
        }else {
            for (CategoryParent parent : categoryParents) {
                List<Category> list = parent.getList();
                for (Category category : list) {
                    categoryMap.put(category.getId(), category);
                }
            }
        }

    }

    public String getCategoryName(String categoryId) {
        // Example: for an id not yet in the map, the map is rebuilt from SettingsStore; if the id
        // is still absent, a reload is requested and the caller gets "" now instead of the name.
        if (categoryMap == null||categoryMap.get(categoryId)==null) {
            buildCategoryMap(SettingsStore.getServiceParents());
        }
        if (categoryMap.get(categoryId)== null){
            loadCategories();
            return "";
        }else {
            categoryName = categoryMap.get(categoryId).getName();
        }
        return categoryName;
    }

    public void saveCategories(List<CategoryParent> categoryParents) {
        String json = JSON.toJSONString(categoryParents);
        SettingsStore.setService(json);
        // The map is rebuilt from the same list that was just stored, so storage, map and
        // getCategories agree; an empty list here makes buildCategoryMap request another load.
        buildCategoryMap(categoryParents);
        categories = categoryParents;
    }

    public List<CategoryParent> getCategories() {
        return categories;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryAvatar(String data) {
        if (categoryMap == null||categoryMap.get(data)==null) {
            buildCategoryMap(SettingsStore.getServiceParents());
        }
        if (categoryMap.get(data)== null){
            loadCategories();
            return "";
        }else {
            categoryAvatar = categoryMap.get(data).getAvatar();
        }
        return categoryAvatar;
    }

    public HashMap<String, Category> getCategoryMap() {
        return categoryMap;
    }

    public void loadCategories() {
        HashMap<String, String> params = new HashMap<>();
        params.put("category","1");
        // Sends category=1. On error the server message is shown as a short toast and nothing is
        // stored; a null list on success is ignored.
        ApiClient.getCategoryLists(params, new ListCallback<CategoryParent>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<CategoryParent> list) {
                if (list != null) {
                    saveCategories(list);
                }
            }
        });
    }

    public void setCategoryAvatar(String categoryAvatar) {
        this.categoryAvatar = categoryAvatar;
    }

    /**
     * Same lookup and fallback as getCategoryName, returning the unit and caching it in
     * categoryUnit.
     */
    public String getCategoryUnit(String data) {
        if (categoryMap == null||categoryMap.get(data)==null) {
            buildCategoryMap(SettingsStore.getServiceParents());
        }
        if (categoryMap.get(data)== null){
            loadCategories();
            return "";
        }else {
            categoryUnit = categoryMap.get(data).getUnit();
        }
        return categoryUnit;
    }

    public void setCategoryUnit(String categoryUnit) {
        this.categoryUnit = categoryUnit;
    }
}
