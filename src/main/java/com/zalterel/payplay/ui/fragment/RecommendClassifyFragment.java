/*
 * Shows a two-column grid of classify entries for one type and recommendation flag, with
 * pull-to-refresh and load-more. loadData sends each request to
 * RecommendClassifyViewModel.loadClassify. Results come back through the LiveData observed in
 * initView to showList, which replaces or appends to dataList behind DiscoverAdapter. Tapping an
 * entry opens ModifySillActivity with ids chosen by whether the current user owns the entry. Every
 * loadData reads type and isRecommend, including the first one in initView.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.DiscoverAdapter;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.model.DiscoverBean;
import com.zalterel.payplay.ui.activity.ModifySillActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.RecommendClassifyViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐分类详情
 */
public class RecommendClassifyFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private String type;
    private String isRecommend;
    private int page = 1;
    private DiscoverAdapter adapter;
    private List<DiscoverBean.ListBean> dataList;
    /**
     * False means the next result replaces dataList, true means it is appended; the default false
     * makes the first load a replace.
     */
    private boolean isRefresh;

    private RecommendClassifyViewModel viewModel;
    private Observer<List<DiscoverBean.ListBean>> dataObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_details;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    @Override
    protected void initView() {
        dataList = new ArrayList<>();
        viewModel = ViewModelProviders.of(this).get(RecommendClassifyViewModel.class);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 5.0F), true));
        // A change duration of zero turns off the item change animation when items are updated.
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter = new DiscoverAdapter(R.layout.item_classify_detail, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> onItemClick(quickAdapter, itemView, position));
        loadData();

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Keeps one observer instance across repeated initView calls; the observation is tied to
        // this fragment's lifecycle.
        if (dataObserver == null) {
            dataObserver = list -> showList(list);
        }
        viewModel.getClassifyData().observe(this, dataObserver);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        isRefresh = true;
        loadData();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), ModifySillActivity.class);
        String id = "";
        // If the current user posted the entry, from is 1 and id comes from getTos; otherwise from
        // is 0 and id is the entry's own id.
        if (APP.getInstance().getUid().equals(dataList.get(position).getUid())) {
            intent.putExtra("from", 1);
            id = dataList.get(position).getTos();
        } else {
            intent.putExtra("from", 0);
            id = dataList.get(position).getId();
        }
        intent.putExtra("id", id);
        // The title is looked up in CategoryManager2 by the entry's tos value.
        intent.putExtra("title", CategoryManager2.getInstance().getCategoryName(dataList.get(position).getTos()));
        intent.putExtra("otherId", dataList.get(position).getUid());
        startActivity(intent);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        isRefresh = false;
        loadData();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("isRecommend", isRecommend);
        params.put("page", page + "");
        viewModel.loadClassify(params);
    }

    private void showList(List<DiscoverBean.ListBean> list) {
        if (list == null || list.size() == 0) {
            // Steps page back so a later load-more asks for the same page again. For example, if
            // page 4 returns nothing, page goes back to 3.
            page--;
            // An empty result on refresh empties the grid; an empty load-more keeps what is shown.
            if (!isRefresh) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
        } else {
            // A load-more result is appended and ends the load-more animation; a refresh result
            // replaces dataList and ends the refresh animation.
            if (isRefresh) {
                refreshLayout.finishLoadMore();
            } else {
                dataList.clear();
                refreshLayout.finishRefresh();
            }
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void setType(String type) {
        this.type = type;
    }
}
