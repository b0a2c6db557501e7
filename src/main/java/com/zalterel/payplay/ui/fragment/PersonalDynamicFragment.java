/*
 * Shows one user's dynamics, chosen by the id given to setUserId, in a paged list with
 * pull-to-refresh and load-more. A tapped item opens a details screen picked by its type. Requests
 * go through RecommendDynamicViewModel.loadTopDynamic, and replies arrive through
 * getTopDynamicData, observed from onActivityCreated, into onDataLoaded. onDataLoaded appends or
 * replaces the list according to the refreshing flag and shows the empty view whenever the list
 * ends up empty. Returning from any activity reloads from page 1.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.DynamicAdapter;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.ui.activity.DynamicDetailsActivity;
import com.zalterel.payplay.ui.activity.ShortVideoDetailsActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.RecommendDynamicViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalDynamicFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<DynamicBean> dynamics;
    private DynamicAdapter adapter;
    private int page = 1;
    private RecommendDynamicViewModel viewModel;
    private Observer<List<DynamicBean>> dynamicsObserver;
    /**
     * True only while a load-more is pending, so its reply is appended. After a refresh or the
     * first load it is false and the reply replaces the list.
     */
    private boolean refreshing;
    @BindView(R.id.empty_layout)
    View emptyView;
    private String userId;
    @BindView(R.id.tv_des)
    TextView tvDes;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concern;
    }

    /**
     * The first request, made in initView, sends this id as otheruid, so it has to be set before
     * the view is built.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void initView() {
        tvDes.setText("暂无动态");
        viewModel = ViewModelProviders.of(this).get(RecommendDynamicViewModel.class);
        dynamics = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 3f)));

        adapter = new DynamicAdapter(dynamics);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        refreshLayout.setOnRefreshListener((layout) -> {
            onRefresh(layout);
        });
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) (layout) -> {
            onLoadMore(layout);
        });
        requestDynamics();
        if(dynamicsObserver == null)
            dynamicsObserver = (dynamics) -> {
                onDataLoaded(dynamics);
            };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.getTopDynamicData().observe(this, dynamicsObserver);
    }

    private void onDataLoaded(List<DynamicBean> dynamics) {
        if (dynamics == null || dynamics.size() == 0) {
            // An empty reply lowers the page but never below 1. Page 3 goes back to 2, and page 1
            // stays 1.
            if (page > 1)
                page--;
            if (!refreshing) {
                this.dynamics.clear();
                adapter.notifyDataSetChanged();
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        } else {
            if (refreshing) {
                this.dynamics.addAll(dynamics);
                refreshLayout.finishLoadMore();
            } else {
                this.dynamics.clear();
                this.dynamics.addAll(dynamics);
                refreshLayout.finishRefresh();
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        }
        // The final visibility rests on the list size alone. An empty refresh reply therefore
        // shows the empty view, while an empty load-more reply keeps the rows already shown.
        emptyView.setVisibility(this.dynamics.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        // Type 1 opens DynamicDetailsActivity and type 2 opens ShortVideoDetailsActivity. Any
        // other type does nothing.
        if (dynamics.get(position).getType() == 1) {
            intent = new Intent(getActivity(), DynamicDetailsActivity.class);
        } else if (dynamics.get(position).getType() == 2) {
            intent = new Intent(getActivity(), ShortVideoDetailsActivity.class);
        } else {
            return;
        }
        intent.putExtra("item", dynamics.get(position));
        startActivity(intent);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        refreshing = false;
        requestDynamics();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page += 1;
        refreshing = true;
        requestDynamics();
    }

    private void requestDynamics() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        // The profile owner's id goes out as otheruid. The viewer's uid is added only when
        // present.
        map.put("otheruid", userId);
        if (!TextUtils.isEmpty(APP.getInstance().getUid()))
            map.put("uid", APP.getInstance().getUid());
        viewModel.loadTopDynamic(map);
    }

    /**
     * Any returning activity, whatever its result code, reloads the list from the first page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重新加载数据
        onRefresh(refreshLayout);
    }
}
