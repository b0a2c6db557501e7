/*
 * Shows the current user's followed users and lets each one be unfollowed by swiping its row, or
 * picked. ConcernListViewModel loads the list for APP's uid, and its LiveData either fills the
 * adapter or, when empty, swaps the list for the empty view. The "from" extra decides what a row
 * tap does: 0 opens UserInfoActivity for that user, and any other value returns the user's id and
 * nickname with result code 222 and closes. Unfollow requests go through
 * CommonCollectionViewModel.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ConcernAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.ConcernBean;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.SwipeItemLayout;
import com.zalterel.payplay.viewmodel.CommonCollectionViewModel;
import com.zalterel.payplay.viewmodel.ConcernListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的关注
 */
public class ConcernListActivity extends BaseActivity {

    private ConcernListViewModel concernViewModel;
    private ConcernAdapter adapter;
    private List<ConcernBean> concerns;
    private Observer<List<ConcernBean>> concernObserver;
    private int from;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_des)
    TextView tvDes;

    private CommonCollectionViewModel commonViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_concern;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的关注");
        tvDes.setText("暂无关注的人");
        // A missing extra defaults to 0, which means a row tap opens the user's profile.
        from = getIntent().getIntExtra("from", 0);
        concerns = new ArrayList<>();

        // Pull-to-refresh and load-more are both off, so the list is loaded once per initView.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        concernViewModel = ViewModelProviders.of(this).get(ConcernListViewModel.class);
        commonViewModel = ViewModelProviders.of(this).get(CommonCollectionViewModel.class);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 1.5f)));
        adapter = new ConcernAdapter(R.layout.item_concern_list, concerns);
        recyclerView.setAdapter(adapter);

        // The swipe touch listener lets rows slide open to reveal the delete child view.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeItemTouchListener(this));
        adapter.setOnItemChildClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> onItemChildClick(adapter, view, position));
        // The load starts before the observer is attached. LiveData still hands its latest value
        // to the observer once the activity is active.
        concernViewModel.loadConcerns(APP.getInstance().getUid());

        if (concernObserver == null) {
            concernObserver = (List<ConcernBean> list) -> onConcernsLoaded(list);
        }

        concernViewModel.getConcerns().observe(this, concernObserver);
    }

    private void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.delete) {
            // The uid is read before the row is removed; swapping these steps would unfollow the
            // next user, or throw on the last row. The row disappears at once, without waiting for
            // the request's outcome.
            removeConcern(concerns.get(position).getUid());
            concerns.remove(position);
            adapter.notifyItemRemoved(position);
        } else if (view.getId() == R.id.item_left) {
            if (from == 0) {
                Intent intent = new Intent(this, UserInfoActivity.class);
                intent.putExtra("uid", concerns.get(position).getUid());
                startActivity(intent);
            } else {
                // Result code 222 carries "otherId" and "name" back to the caller.
                Intent intent = new Intent();
                intent.putExtra("otherId", concerns.get(position).getUid());
                intent.putExtra("name", concerns.get(position).getNickname());
                setResult(222, intent);
                finish();
            }
        }
    }

    private void removeConcern(String uid) {
        // The request sets soleid to the followed user's uid, type to "1" and status to "2", and
        // is sent through submitCollection.
        HashMap<String, String> map = new HashMap<>();
        map.put("soleid", uid);
        map.put("type", "1");
        map.put("status", "2");
        commonViewModel.submitCollection(map);
    }

    private void onConcernsLoaded(List<ConcernBean> list) {
        // On null or empty data the list is hidden and the empty view is shown. Neither view is
        // switched back if data arrives later.
        if (list == null || list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            concerns.clear();
            concerns.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}
