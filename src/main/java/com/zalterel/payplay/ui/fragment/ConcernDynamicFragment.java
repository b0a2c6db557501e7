/*
 * Shows dynamics in a vertical list with pull-to-refresh and load-more; tapping an item opens
 * DynamicDetailsActivity with that item. Refresh and load-more set page and isLoadMore, then call
 * loadData. Results arrive through RecommendDynamicViewModel's LiveData, observed from
 * onActivityCreated, and onDataLoaded then replaces or extends dataList, which the adapter shows
 * by reference.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.DynamicAdapter3;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.ui.activity.DynamicDetailsActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.viewmodel.RecommendDynamicViewModel;
import com.zalterel.payplay.view.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConcernDynamicFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RecommendDynamicViewModel viewModel;
    private DynamicAdapter3 adapter;
    /**
     * The same list instance the adapter holds, so every change needs an adapter notification.
     */
    private List<DynamicBean> dataList;
    private Observer<List<DynamicBean>> dataObserver;

    private int page = 1;
    private boolean isLoadMore;

    private void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        // The tapped DynamicBean goes to the detail screen as the "item" extra.
        startActivity(new Intent(getActivity(), DynamicDetailsActivity.class).putExtra("item", dataList.get(position)));
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        ++page;
        isLoadMore = true;
        loadData();
    }

    private void onDataLoaded(List<DynamicBean> data) {
        if (data == null || data.size() == 0) {
            // An empty result rolls page back with no lower bound. For example, an empty refresh
            // leaves page at 0, and the next load-more asks for page 1 again.
            page--;
            // Only a refresh clears the list on an empty result; an empty load-more keeps the
            // items already shown.
            if (!isLoadMore) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            // Both animations are finished because either one may be running.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            if (isLoadMore) {
                dataList.addAll(data);
                refreshLayout.finishLoadMore();
            } else {
                dataList.clear();
                dataList.addAll(data);
                refreshLayout.finishRefresh();
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        isLoadMore = false;
        loadData();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concern;
    }

    @Override
    protected void initView() {
        viewModel = ViewModelProviders.of(this).get(RecommendDynamicViewModel.class);
        dataList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 1.5F)));
        adapter = new DynamicAdapter3(R.layout.item_dynamic_fragment, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> onItemClick(adapter1, view, position));
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> onLoadMore(layout));
        loadData();
        // Created once and reused, so observe in onActivityCreated receives the same instance
        // across view rebuilds.
        if (dataObserver == null) {
            dataObserver = data -> onDataLoaded(data);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the viewModel and dataObserver set in initView; with the fragment as lifecycle
        // owner, delivery follows the fragment's lifecycle.
        viewModel.getDynamicData().observe(this, dataObserver);
    }
}
