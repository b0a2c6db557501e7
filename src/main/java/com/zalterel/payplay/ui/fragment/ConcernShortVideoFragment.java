/*
 * Shows a paged list of short-video items that pull-to-refresh and load-more gestures fill from a
 * view model. Each gesture sets page and the isRefresh flag, then requestData sends the page
 * number, plus the user id when one is known, to the view model. Results come back through a
 * LiveData observer into showDynamics, which appends to or replaces the shared dynamics list that
 * the adapter renders. The observer built in initView is attached in onActivityCreated, so
 * attaching it relies on initView having run by then.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.DynamicAdapter2;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.ConcernVideoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConcernShortVideoFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private DynamicAdapter2 adapter;
    private List<DynamicBean> dynamics;
    private Observer<List<DynamicBean>> dataObserver;
    private ConcernVideoViewModel viewModel;

    /**
     * One-based page number sent to the server; reset to 1 on refresh and raised by one for each
     * load-more.
     */
    private int page = 1;
    // true while the next page is being loaded, false on a refresh
    private boolean isRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concern;
    }

    @Override
    protected void initView() {
        dynamics = new ArrayList<>();
        viewModel = ViewModelProviders.of(this).get(ConcernVideoViewModel.class);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 6), true));
        // A zero change duration makes item change updates apply without a cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        // The adapter holds this same dynamics list instance, so showDynamics edits it in place
        // and then notifies.
        adapter = new DynamicAdapter2(R.layout.item_short_video, dynamics);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> onItemClick(adapter1, view, position));
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout ->loadMore(layout));
        // The first page is requested before the observer exists; LiveData still hands its latest
        // value to the observer once it is attached and active.
        requestData();
        // The guard keeps a single observer instance if initView runs again for the same fragment.
        if (dataObserver == null) {
            dataObserver = dynamicBeans -> showDynamics(dynamicBeans);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observed with the fragment as lifecycle owner, so updates stop reaching it once it is
        // destroyed.
        viewModel.getVideos().observe(this, dataObserver);
    }

    @Override
    public void onVisible() {
        super.onVisible();

    }

    /**
     * Refresh goes back to page 1 with isRefresh false, so showDynamics replaces the whole list.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        isRefresh = false;
        requestData();
    }

    /**
     * Load-more, for example from page 2, asks for page 3 with isRefresh true so the results are
     * appended.
     */
    private void loadMore(RefreshLayout refreshLayout) {
        page++;
        isRefresh = true;
        requestData();
    }

    private void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // The uid is sent only when the app holds a non-empty one; page always goes as a decimal
        // string.
        if (!TextUtils.isEmpty(APP.getInstance().getUid())) {
            params.put("uid", APP.getInstance().getUid());
        }
        viewModel.loadVideos(params);
    }

    private void showDynamics(List<DynamicBean> list) {
        // A null or empty result after a load-more steps page back by one, so the next attempt
        // asks for that same page again; after a refresh the list is emptied.
        if (list == null || list.size() == 0) {
            if (isRefresh) {
                page--;
            } else {
                dynamics.clear();
                adapter.notifyDataSetChanged();
            }
            // Both finish calls run because this branch does not know which gesture started the
            // load; load-more is re-enabled either way.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
        } else {
            // For example, page 3 returning 10 items appends them after the existing rows, while a
            // refresh clears the list first and re-enables only refresh.
            if (isRefresh) {
                dynamics.addAll(list);
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(true);
            } else {
                dynamics.clear();
                dynamics.addAll(list);
                refreshLayout.finishRefresh();
                refreshLayout.setEnableRefresh(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private static void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

    }

}
