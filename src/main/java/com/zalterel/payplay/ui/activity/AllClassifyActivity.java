/*
 * Shows the parent categories supplied by CategoryViewModel as a vertical list. initView builds
 * the adapter around the activity's own categories list, asks the view model to load, and observes
 * its LiveData. Each delivered list is copied into that same list object, and the adapter is then
 * told to redraw.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.CategoryAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.CategoryParent;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.CategoryViewModel;

import java.util.ArrayList;
import java.util.List;

public class AllClassifyActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    private CategoryViewModel viewModel;

    private Observer<List<CategoryParent>> dataObserver;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the current items.
     */
    private List<CategoryParent> categories;
    private CategoryAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_classify;
    }

    @Override
    protected void initView() {
        categories=new ArrayList<>();
        viewModel= ViewModelProviders.of(this).get(CategoryViewModel.class);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // 8dp is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 8.0F)));
        adapter = new CategoryAdapter(R.layout.item_all_classify, categories);
        recyclerView.setAdapter(adapter);
        viewModel.loadParentCategories();
        // The observer is made once and kept, so the same instance is used each time it is
        // registered.
        if(dataObserver==null){
            dataObserver=data->refreshList(data);
        }
        viewModel.getParentCategories().observe(this,dataObserver);
    }

    private void refreshList(List data){
        // A null or empty result keeps the previous items; the adapter is notified either way.
        if(data!=null&&data.size()!=0){
            categories.clear();
            categories.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }
}
