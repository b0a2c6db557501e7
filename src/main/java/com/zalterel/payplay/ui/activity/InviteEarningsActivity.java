/*
 * Shows a paged list of invitation earnings, with the "total" intent extra displayed above it.
 * initView requests page 1 and observes the earnings LiveData. The refresh layout's load-more
 * gesture raises the page number and requests the next page of 20. Each non-empty result is
 * appended to the shared list. An empty or null result steps the page number back. The empty label
 * shows while nothing has been loaded.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.EarningsAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.EarningsBean;
import com.zalterel.payplay.viewmodel.InviteFriendsViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InviteEarningsActivity extends BaseActivity{

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private InviteFriendsViewModel viewModel;
    private Observer<List<EarningsBean>> observer;
    private List<EarningsBean> earnings;
    private EarningsAdapter adapter;
    /**
     * Pages start at 1. onLoadMore increments the page before loading, and showEarnings decrements
     * it when a page comes back empty, so the next load-more asks for that same page again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_earnings;
    }

    @Override
    protected void initView() {
        earnings = new ArrayList<>();
        // The total defaults to 0 when the extra is absent.
        int total = getIntent().getIntExtra("total",0);
        tvDiamond.setText(""+total);
        viewModel = ViewModelProviders.of(this).get(InviteFriendsViewModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EarningsAdapter(R.layout.item_invite_earnings,earnings);
        recyclerView.setAdapter(adapter);

        loadPage();

        if (observer == null) {
            observer = this::showEarnings;
        }
        viewModel.getEarnings().observe(this,observer);

        // The cast makes SmartRefreshLayout's OnLoadMoreListener the target type of the method
        // reference.
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this::onLoadMore);

    }

    private void loadPage(){
        HashMap<String,String> params = new HashMap<>();
        params.put("uid", APP.getInstance().getUid());
        params.put("page",""+page);
        // The page size is fixed at 20 items.
        params.put("number","20");
        viewModel.loadEarnings(params);
    }

    private void showEarnings(List<EarningsBean> earnings){
        if (earnings != null && earnings.size() != 0){
            tvEmpty.setVisibility(View.GONE);
            // Appends rather than replaces, since each emission carries a single page.
            this.earnings.addAll(earnings);
            adapter.notifyDataSetChanged();
        }
        else{
            page--;
        }
        // The empty label depends on the accumulated list, so an empty later page does not hide
        // rows that are already shown.
        if (this.earnings.size() == 0){
            tvEmpty.setVisibility(View.VISIBLE);
        }
        // Called on every emission, empty ones included, so the footer leaves its loading state
        // after each request.
        refreshLayout.finishLoadMore();
    }

    private void onLoadMore(RefreshLayout layout){
        page++;
        loadPage();
    }
}
