/*
 * Shows a list of orders that grows by twelve at a time as the user scrolls. initView requests
 * page 1, and each load-more event bumps pageIndex and requests the next page through the view
 * model. Results come back through the observed LiveData and are appended to orders. Tapping an
 * order passes that order's sender uid to APP.openUser.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.OrderSummaryAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.OrderBean;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.OrderListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AcceptOrderListActivity extends BaseActivity {

    /**
     * Starts at 1 and is incremented before each further request, so the calls ask for pages 1, 2,
     * 3 and so on in turn.
     */
    private int pageIndex = 1;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private OrderSummaryAdapter orderAdapter;
    private List<OrderBean> orders;
    private OrderListViewModel viewModel;
    private Observer<List<OrderBean>> ordersObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        orders = new ArrayList<>();
        viewModel = ViewModelProviders.of(this).get(OrderListViewModel.class);
        tvTitle.setText(R.string.order_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 6.0F)));
        orderAdapter = new OrderSummaryAdapter(R.layout.item_order_list, orders);
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setEnableLoadMore(true);

        loadPage();
        orderAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            loadPage();
        }, recyclerView);

        orderAdapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            APP.getInstance().openUser(this, orders.get(position).getSendUid());
        });
        if (ordersObserver == null) {
            // A null list only ends the loading state. An empty list means no more pages, so it
            // shows a toast and turns load-more off. Any other list is appended and the adapter is
            // refreshed.
            ordersObserver = list -> {
                if (list == null || list.size() == 0) {
                    if (list != null) {
                        ToastUtil.showShortToast("已经到底了");
                        orderAdapter.setEnableLoadMore(false);
                    }
                } else {
                    orders.addAll(list);
                    orderAdapter.notifyDataSetChanged();
                }
                // Runs in every case, so the adapter leaves its loading state and can ask again.
                orderAdapter.loadMoreComplete();
            };
        }
        // With this activity as owner, results are delivered only while its lifecycle is active.
        viewModel.getOrderList().observe(this, ordersObserver);
    }

    private void loadPage() {
        HashMap<String, String> params = new HashMap<>();
        // Page size is fixed at 12, and the page number is sent as a string like the other
        // parameter.
        params.put("number", "12");
        params.put("page", pageIndex + "");
        viewModel.loadOrders(params);
    }
}
