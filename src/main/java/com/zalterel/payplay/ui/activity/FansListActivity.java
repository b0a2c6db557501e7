/*
 * Lists another user's followers twenty at a time, with pull-to-refresh and load-more.
 * `requestList` sends the user id and current page to `ConcernListViewModel`. Its LiveData
 * delivers each page to `onListLoaded`. `page` and `refreshing` are shared between the refresh,
 * load-more and result handlers. `refreshing` tells `onListLoaded` whether to replace the rows or
 * append to them.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ConcernAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.ConcernBean;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.viewmodel.ConcernListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FansListActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.empty_layout)
    View emptyView;
    private ConcernListViewModel viewModel;
    /**
     * Same list instance as the adapter's data, so it is mutated in place and followed by
     * `notifyDataSetChanged`.
     */
    private List<ConcernBean> users;
    private Observer<List<ConcernBean>> listObserver;
    private ConcernAdapter adapter;
    /**
     * 1-based page index; refresh resets it to 1, load-more adds 1, and an empty result steps it
     * back.
     */
    private int page = 1;
    private String otherUserId;
    /**
     * Set by whichever of refresh or load-more ran last, and read when that request's result
     * arrives.
     */
    private boolean refreshing;


    /**
     * Taps on the current user's own row are ignored; only the `item_left` child opens
     * `UserInfoActivity` with that row's uid.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        if (users.get(i).getUid().equals(APP.getInstance().getUid()))
            return;
        if (view.getId() == R.id.item_left) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("uid", users.get(i).getUid());
            startActivity(intent);
        }

    }

    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        page = 1;
        refreshing = true;
        requestList();
    }

    private void onListLoaded(List<ConcernBean> userInfoBeans) {
        // An empty or null page steps page back so the next load-more asks for the same page
        // again, e.g. page 3 empty becomes 2, then load-more retries 3. page never drops below 1.
        // A refresh clears the old rows, also when it returns nothing.
        if (refreshing) {
            users.clear();
            adapter.notifyDataSetChanged();
        }
        if (userInfoBeans == null || userInfoBeans.size() == 0) {
            if (page > 1)
                page--;
        } else {
            emptyView.setVisibility(View.GONE);
            users.addAll(userInfoBeans);
            adapter.notifyDataSetChanged();
        }
        if (users.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        // Both are finished on every result, since one callback serves both the refresh and the
        // load-more gesture.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Moves to the next page and marks the load as an append, so existing rows are kept.
     */
    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        page += 1;
        refreshing = false;
        requestList();
    }

    /**
     * The page size is fixed at "20" and sent as a string, with page and uid alongside it.
     */
    private void requestList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", otherUserId);
        params.put("page", page + "");
        params.put("number", "20");
        viewModel.loadRecommendConcerns(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_concern;
    }

    @Override
    protected void initView() {
        users = new ArrayList<>();
        // The shared concern layout is reused, so the title and empty-state text are set here for
        // the followers view.
        tvTitle.setText("TA的粉丝");
        tvDes.setText("TA还没有粉丝");
        // Id of the user whose followers are listed; sent as "uid" in every request.
        otherUserId = getIntent().getStringExtra("otherId");

        viewModel = ViewModelProviders.of(this).get(ConcernListViewModel.class);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 1.5f)));
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ConcernAdapter(R.layout.item_concern_list, users);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, i) -> onItemChildClick(adapter, view, i));

        // The first request starts with page 1 and `refreshing` false, so its rows are appended to
        // the empty list.
        requestList();

        if (listObserver == null) listObserver = list -> onListLoaded(list);
        viewModel.getRecommendConcerns().observe(this, listObserver);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshLayout -> {
            onLoadMore(refreshLayout);
        });
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> {
            onRefresh(refreshLayout);
        });

    }
}
