/*
 * Lists the dispatch orders kept by NotificationCenter and enters an order's room when it is
 * tapped. initView copies the stored orders and then observes MineInfoViewModel's
 * notification-order LiveData, so each newly pushed order is inserted at the top. Tapping an order
 * removes it from both the local list and NotificationCenter's list. clearOrders empties both and
 * resets the shared count. Both paths post EventRefreshRedPoint so badge views can update. When
 * the view is destroyed, null is posted to the shared LiveData, and addOrder ignores that value.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.NotificationOrderAdapter;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.EventRefreshRedPoint;
import com.zalterel.payplay.model.NotificationOrder;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterListFragment extends BaseFragment {
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_des)
    TextView tvDes;
    private NotificationOrderAdapter adapter;


    private List<NotificationOrder> orders;
    private Observer<NotificationOrder> orderObserver;
    private int orderCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_center_list;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    @Override
    protected void initView() {
        orders = new ArrayList<>();
        tvDes.setText("暂无派单");
        // The stored orders are copied into a new list. A tapped order is removed from both
        // lists, and clearOrders hands this list back to NotificationCenter.
        if (NotificationCenter.getInstance().getOrders() != null && NotificationCenter.getInstance().getOrders().size() != 0) {
            orders.addAll(NotificationCenter.getInstance().getOrders());
        }
        // The empty view is only switched on here. When stored orders exist, it keeps the
        // visibility the layout gives it.
        if (orders.size() == 0)
            emptyView.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getContext(), 8f)));

        adapter = new NotificationOrderAdapter(R.layout.item_order_center, orders);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            onOrderClick(adapter, view, position);
        });

        // The observer is created once per fragment instance and tied to this fragment's
        // lifecycle.
        if (orderObserver == null)
            orderObserver = (order) -> {
                addOrder(order);
            };
        MineInfoViewModel.getInstance(APP.getInstance()).getNotificationOrder().observe(this, orderObserver);
    }

    private void addOrder(NotificationOrder order) {
        // Null values, and orders already in the list by equals, are skipped. The newest order
        // goes to index 0, so the list runs newest first.
        if (!orders.contains(order) && order != null) {
            orders.add(0, order);
            adapter.notifyItemInserted(0);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the list and hands it to NotificationCenter. It zeroes the static order count and
     * asks listeners to redraw the red-point badge.
     */
    public void clearOrders() {
        orders.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
        NotificationCenter.getInstance().setOrders(orders);
        NotificationCenter.orderCount = 0;
        EventBus.getDefault().post(new EventRefreshRedPoint());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves null in the shared LiveData, so the last order is not delivered again to an
        // observer added later.
        MineInfoViewModel.getInstance(APP.getInstance()).postNotificationOrder((NotificationOrder) null);
    }

    private void onOrderClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap that ClickUtils.isFastClick(1500) flags is dropped, so a quick double tap enters
        // only once.
        if (ClickUtils.isFastClick(1500)) {
            return;
        }
        RoomInfo roomInfo = new RoomInfo();
        // Only the room id is copied into the new RoomInfo passed to enterRoom.
        roomInfo.setRoomId(orders.get(position).getInfo().getRoomId());

        // 进入房间
        ChatRoomPlayManager.getInstance().enterRoom(getContext(), roomInfo);
        // The order leaves both lists by the same object, after the room is entered. The adapter
        // is told about the single removed row.
        NotificationOrder removed = orders.remove(position);
        if (NotificationCenter.getInstance().getOrders() != null)
            NotificationCenter.getInstance().getOrders().remove(removed);
        this.adapter.notifyItemRemoved(position);
        if (orders.isEmpty())
            emptyView.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new EventRefreshRedPoint());
    }
}
