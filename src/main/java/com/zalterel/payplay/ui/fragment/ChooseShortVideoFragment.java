/*
 * Shows a paged list of short-video dynamics with pull-to-refresh and load-more; tapping an item
 * opens its details, and child buttons like, gift or follow. Refresh and load-more only adjust
 * page and isLoadMore before loadData asks RecommendDynamicViewModel for that page. Results come
 * back through the view model's LiveData, observed from onActivityCreated, into onDataLoaded,
 * which replaces or extends dataList. Like and follow taps update the view and the item at once,
 * then send the action through CommonCollectionViewModel without waiting for a result.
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
import com.zalterel.payplay.adapter.DynamicAdapter2;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.manager.GiftManager;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.ui.activity.ShortVideoDetailsActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.viewmodel.CommonCollectionViewModel;
import com.zalterel.payplay.viewmodel.RecommendDynamicViewModel;
import com.zalterel.payplay.view.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseShortVideoFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RecommendDynamicViewModel viewModel;
    private CommonCollectionViewModel collectionViewModel;
    private DynamicAdapter2 adapter;
    /**
     * The same list the adapter was built with, so every change here needs an adapter notification
     * to show.
     */
    private List<DynamicBean> dataList;

    /**
     * One-based page number sent as the page parameter.
     */
    private int page = 1;
    /**
     * Tells onDataLoaded whether the last request was a load-more, which appends, or a refresh,
     * which replaces.
     */
    private boolean isLoadMore;
    private Observer<List<DynamicBean>> dataObserver;

    /**
     * Selected state drives the button's look: selected shows the concerned text in white,
     * unselected shows the concern text in the normal tab color.
     */
    private void setConcernState(TextView textView, boolean isConcern) {
        if (isConcern) {
            textView.setSelected(true);
            textView.setText(getResources().getString(R.string.concerned));
            textView.setTextColor(getResources().getColor(R.color.white));
        } else {
            textView.setSelected(false);
            textView.setText(getResources().getString(R.string.concern));
            textView.setTextColor(getResources().getColor(R.color.tab_normal_color));
        }
    }

    /**
     * Child views are told apart by id; position indexes dataList, which the adapter shows in the
     * same order.
     */
    private void onItemChildClick(BaseQuickAdapter adapter1, View view, final int position) {
        if (view.getId() == R.id.iv_favour) {
            likeMoment(dataList.get(position));
            // The like request goes out before the toggle; isLike is then stored as 1 when the
            // heart is now selected and 0 otherwise, so the item matches the view when it is
            // rebound.
            view.setSelected(!view.isSelected());
            dataList.get(position).setIsLike(view.isSelected() ? 1 : 0);
        } else if (view.getId() == R.id.iv_give) {
            GiftManager.getInstance().showSendGiftDialog(getActivity(), dataList.get(position).getUid(), "", "", null, 0);
        } else if (view.getId() == R.id.tv_concern) {
            // The button is toggled first, so the status sent reflects the new state: "1" when it
            // is now selected, "2" when not; the item's relation becomes "1" or "0" to match.
            setConcernState((TextView) view, !view.isSelected());
            concernUser(view.isSelected() ? "1" : "2", dataList.get(position).getUid());
            dataList.get(position).setRelation(view.isSelected() ? "1" : "0");
        }
    }

    private void concernUser(String status, String uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("soleid", uid);
        params.put("type", "1");
        params.put("status", status);
        collectionViewModel.submitCollection(params);
    }

    private void likeMoment(DynamicBean item) {
        HashMap<String, String> params = new HashMap<>();
        // The moment id joins uid and id with a dot; for example, uid 42 and id 7 give "42.7".
        params.put("momentid", item.getUid() + "." + item.getId());
        params.put("source", "2");
        collectionViewModel.postStatusAction(params);
    }

    private void onDataLoaded(List<DynamicBean> data) {
        if (data == null || data.size() == 0) {
            // An empty page rolls the counter back so the next load-more asks for the same page
            // again. For example, load-more moves page from 2 to 3, page 3 comes back empty, and
            // page returns to 2. An empty refresh leaves page at 0, so the next load-more asks for
            // page 1.
            page--;
            // Only a refresh clears the list on an empty result; an empty load-more keeps what is
            // shown.
            if (!isLoadMore) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            // Both animations are finished because either one could be running.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
        } else {
            if (isLoadMore) {
                dataList.addAll(data);
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(true);
            } else {
                dataList.clear();
                dataList.addAll(data);
                refreshLayout.finishRefresh();
                refreshLayout.setEnableRefresh(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        Intent intent = new Intent(getActivity(), ShortVideoDetailsActivity.class);
        intent.putExtra("item", dataList.get(position));
        startActivity(intent);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before loading so the request asks for the next page.
        ++page;
        isLoadMore = true;
        loadData();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        isLoadMore = false;
        loadData();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        // Twelve items per page.
        params.put("number", "12");
        params.put("type", "2");
        // uid is sent only when the app has a non-empty user id.
        if (!TextUtils.isEmpty(APP.getInstance().getUid())) {
            params.put("uid", APP.getInstance().getUid());
        }
        viewModel.loadRecommendDynamic(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concern;
    }

    @Override
    protected void initView() {
        dataList = new ArrayList<>();
        collectionViewModel = ViewModelProviders.of(this).get(CommonCollectionViewModel.class);
        viewModel = ViewModelProviders.of(this).get(RecommendDynamicViewModel.class);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 6.0F), true));
        // A zero change duration removes the cross-fade when an item is redrawn after a change.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        adapter = new DynamicAdapter2(R.layout.item_short_video, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> onItemClick(adapter1, view, position));
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter1, view, position) -> onItemChildClick(adapter1, view, position));
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> onLoadMore(layout));
        // The first page is requested before the observer exists; LiveData hands its latest value
        // to an observer once it becomes active, so an earlier result still arrives.
        loadData();
        // Created once and kept across view rebuilds, so the same instance is passed to observe.
        if (dataObserver == null) {
            dataObserver = data -> onDataLoaded(data);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the viewModel and dataObserver set in initView, so initView must have run first;
        // with the fragment as owner, delivery follows the fragment's lifecycle.
        viewModel.getDynamicData().observe(this, dataObserver);
    }
}
