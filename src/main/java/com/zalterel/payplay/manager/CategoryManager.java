/*
 * Keeps one shared lookup from category id to Category so that an id can be turned into a display
 * name. getCategoryName builds the map lazily from the categories in SettingsStore. When that list
 * is null or empty, it instead starts a network fetch through loadCategories. On success, that
 * fetch hands its result to setCategoryParents, which saves the first parent's list to
 * SettingsStore and rebuilds the map. The fetch is asynchronous, so the lookup that starts it
 * still returns an empty string; only later lookups can see the fetched names.
 */
package com.zalterel.payplay.manager;

import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.model.Category;
import com.zalterel.payplay.model.CategoryParent;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class CategoryManager {

    private static CategoryManager instance;
    private HashMap<String, Category> categoryMap;
    private String categoryName;
    private List<CategoryParent> categoryParents;


    public static CategoryManager getInstance() {

        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (CategoryManager.class) {
                if (instance == null) {
                    instance = new CategoryManager();
                }
            }
        }

        return instance;
    }


    private void buildCategoryMap(List<Category> list) {

        // A new map replaces the old one on every call, so entries from an earlier list do not
        // survive a rebuild, and an empty list leaves the map empty.
        categoryMap = new HashMap<>();

        if (list == null || list.size()==0) {
         loadCategories();
        }else {

        for (Category category : list) {
            categoryMap.put(category.getId(), category);
        }
        }
    }

    public String getCategoryName(String categoryId) {
        // A miss on any id rebuilds the whole map, so an id that is never found rereads
        // SettingsStore on every call.
        if (categoryMap ==null || categoryMap.get(categoryId)==null){
            buildCategoryMap(SettingsStore.getCategories());
        }
        if (categoryMap.get(categoryId) == null) {
            return "";
        } else {
            categoryName = categoryMap.get(categoryId).getName();
            return categoryName;
        }
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryParents(List<CategoryParent> categoryParents) {
      // Only the first parent's list is saved and indexed; an empty list leaves the map as it was
      // but is still stored below, and callers must pass a non-null list.
      if (categoryParents.size() !=0 ){
          if (categoryParents.get(0).getList()!=null) {
              SettingsStore.setMainCategories(categoryParents.get(0).getList());
              buildCategoryMap(categoryParents.get(0).getList());
          }
      }
        this.categoryParents = categoryParents;
    }

    public  void loadCategories() {

        final HashMap<String, String> map = new HashMap<>();
        map.put("category", "2");
        ApiClient.getCategoryLists(map, new ListCallback<CategoryParent>() {
            @Override
            public void onError(int code, String message) {
                // On failure the error message is only shown as a short toast; the map and the
                // stored categories stay unchanged.
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<CategoryParent> data) {
                if (data != null) {
                    setCategoryParents(data);
                }

            }
        });
    }
}
