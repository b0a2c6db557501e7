/*
 * Shows the user's orders as a paged list, 12 per request. initView builds the adapter over the
 * `orders` list, asks the view model for page 1 and observes its filtered order list. Each
 * load-more raises `page` and requests the next page, and every emitted page goes through
 * onOrdersLoaded, which appends to `orders`. Tapping a row opens the order detail screen, but only
 * when the order's pay status is "0". Tapping a child view of a row opens that order's provider
 * through APP.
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
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.OrderListAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.model.OrderBean;
import com.zalterel.payplay.model.ServiceInfo;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.OrderListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderListActivity extends BaseActivity {

    private OrderListViewModel orderListViewModel;
    private OrderListAdapter orderAdapter;
    /**
     * Starts at 1 and only grows: initJoinPoints raises it before each request, and nothing here
     * resets it.
     */
    private int page = 1;
    private Observer<List<OrderBean>> orderListObserver;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The adapter is built on this same list object, so addAll plus notifyDataSetChanged is enough
     * to show new rows, and positions from click callbacks index it directly.
     */
    private List<OrderBean> orders;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        orders = new ArrayList<>();
        tvTitle.setText("全部订单");
        orderListViewModel = ViewModelProviders.of(this).get(OrderListViewModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 6f)));
        orderAdapter = new OrderListAdapter(R.layout.item_my_order_list, orders);
        recyclerView.setAdapter(orderAdapter);
        // Load-more stays on until onOrdersLoaded receives an empty, non-null page.
        orderAdapter.setEnableLoadMore(true);
        // The first request goes out before the observer is registered. A LiveData observer still
        // receives the latest value once it becomes active.
        loadOrders();

        // 分页操作入口
        orderAdapter.setOnLoadMoreListener(this::initJoinPoints, recyclerView);

        orderAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            openOrderDetail(adapter, view, position);
        });

        orderAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            openProviderDetail(adapter, view, position);
        });

        // The observer is created once and kept in a field, so a repeated initView reuses the same
        // instance.
        if (orderListObserver == null) {
            // The lambda parameter `orders` shadows the field, so here it is the emitted page, not
            // the adapter's list.
            orderListObserver = orders -> {
                onOrdersLoaded(orders);
            };
        }
        orderListViewModel.getFilteredOrderList().observe(this, orderListObserver);
    }

    private void openProviderDetail(BaseQuickAdapter adapter, View view, int position) {
        // Provider id comes from the shared list at the clicked position.
        APP.getInstance().openProvider(this, orders.get(position).getProviderId());
    }

    /**
     * Non-empty data is appended. An empty, non-null list calls setEnableLoadMore(false) instead. Null changes
     * neither, and loadMoreComplete() runs in all three cases.
     */
    private void onOrdersLoaded(List<OrderBean> data) {
        if (data != null && data.size() != 0) {
            orders.addAll(data);
            orderAdapter.notifyDataSetChanged();
        } else if (data != null) {
            orderAdapter.setEnableLoadMore(false);
        }
        orderAdapter.loadMoreComplete();
    }

    private void openOrderDetail(BaseQuickAdapter adapter, View view, int position) {
        OrderBean orderBean = orders.get(position);

        // A constant-first equals keeps a null pay status from throwing. Any status other than "0"
        // makes the tap do nothing.
        if ("0".equals(orderBean.getPayStatus())) {
            ServiceInfo info = new ServiceInfo();
            info.setUid(orderBean.getProviderId());
            info.setAvatar(orderBean.getAvatar());
            info.setNickname(orderBean.getNickname());
            info.setGenderId(orderBean.getGenderId());
            info.setAge(orderBean.getAge());
            // Category name and unit are both looked up from the order's type through
            // CategoryManager2.
            info.setTypename(CategoryManager2.getInstance().getCategoryName(orderBean.getType()));
            info.setPrice(orderBean.getPrice());
            info.setUnit(CategoryManager2.getInstance().getCategoryUnit(orderBean.getType()));
            Intent intent = new Intent(this, OrderDetailActivity.class);
            // With NO_HISTORY, the detail screen is not kept in the back stack once the user
            // leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtra("detail", info);
            // Number and price must be integer strings: "3" becomes 3, but null or "12.5" throws
            // NumberFormatException, which is not caught here.
            intent.putExtra("num", Integer.parseInt(orderBean.getNumber()));
            intent.putExtra("order_id", orderBean.getId());
            // "total" carries the parsed price string.
            intent.putExtra("total", Integer.parseInt(orderBean.getPrice()));
            startActivity(intent);
        }
    }

    private void loadOrders() {
        HashMap<String, String> options = new HashMap<>();
        // Values are sent as strings; page 3, for example, becomes "3".
        options.put("number", "12");
        options.put("page", "" + page);
        orderListViewModel.loadFilteredOrders(options);
    }

    private void initJoinPoints() {
        // Raised before the request, so the first load-more asks for page 2.
        page++;
        loadOrders();
    }

}
