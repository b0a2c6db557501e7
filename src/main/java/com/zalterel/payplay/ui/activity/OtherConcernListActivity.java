/*
 * Lists the users another user follows, 20 per page, with pull-to-refresh and load-more. The other
 * user's id comes from the intent, and loadConcernList sends it with the current page to the view
 * model. The observed results reach showConcernList, which either replaces or extends the list
 * depending on whether the last request was a refresh. page and refreshing are the shared state
 * that keeps these request and result paths consistent.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ConcernAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.ConcernBean;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.ConcernListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OtherConcernListActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.tv_des)
    TextView tvDes;

    private ConcernListViewModel concernListViewModel;
    private Observer<List<ConcernBean>> concernObserver;
    private List<ConcernBean> concernList;

    private ConcernAdapter adapter;
    private int page = 1;//初始页从1开始
    /**
     * Set by refresh and cleared by load more. It stays true after a refresh until the next load
     * more, and it starts false so the first page appends to the empty list.
     */
    private boolean refreshing;
    private String otherUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_concern;
    }

    @Override
    protected void initView() {
        concernList = new ArrayList<>();
        tvTitle.setText("TA的关注");
        tvDes.setText("TA还没有关注的人");
        otherUserId = getIntent().getStringExtra("otherId");
        concernListViewModel = ViewModelProviders.of(this).get(ConcernListViewModel.class);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 1.5f)));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ConcernAdapter(R.layout.item_concern_list, concernList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener) (adapter1, view, position) -> {
            onItemChildClick(adapter1, view, position);
        });
        loadConcernList();
        if (concernObserver == null) {
            concernObserver = list -> {
                showConcernList(list);
            };
        }
        concernListViewModel.getFilteredConcerns().observe(this, concernObserver);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshlayout -> {
            onLoadMore(refreshlayout);
        });
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshlayout -> {
            onRefresh(refreshlayout);
        });
    }

    private void loadConcernList() {
        // Without a target user id no request is sent, so the list stays empty.
        if (TextUtils.isEmpty(otherUserId)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", otherUserId);
        hashMap.put("page", page + "");
        hashMap.put("number", 20 + "");
        concernListViewModel.loadFilteredConcerns(hashMap);
    }

    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        page = 1;
        // Marks the next result as a replacement for the list rather than an append.
        refreshing = true;
        loadConcernList();
    }

    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // The page is advanced before the request, and showConcernList steps it back if that page
        // comes back empty.
        page++;
        refreshing = false;
        loadConcernList();
    }

    private void showConcernList(List<ConcernBean> concernBeans) {
        // A refresh result replaces everything, so the old rows are dropped even when the new page
        // is empty.
        if (refreshing) {
            concernList.clear();
            adapter.notifyDataSetChanged();
        }
        if (concernBeans != null && concernBeans.size() != 0) {
            emptyView.setVisibility(View.GONE);
            concernList.addAll(concernBeans);
            adapter.notifyDataSetChanged();
        } else {
            // An empty page past the first undoes the increment, so the next load more asks for
            // the same page again. Example: an empty page 3 sets page to 2, and the next load more
            // requests page 3 again.
            if (page > 1) {
                page--;
            }
        }
        // The empty view is shown only when no rows remain in total, not whenever a single page is
        // empty.
        if (concernList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Both indicators are finished because this handler does not know which gesture triggered
        // the load.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Rows for the signed-in user are ignored, so tapping your own entry opens nothing.
        if (concernList.get(position).getUid().equals(APP.getInstance().getUid())) {
            return;
        }
        // Only the left part of a row opens that user's profile, passing their uid.
        if (view.getId() == R.id.item_left) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("uid", concernList.get(position).getUid());
            startActivity(intent);
        }

    }

}
