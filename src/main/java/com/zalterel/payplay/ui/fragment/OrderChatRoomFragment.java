/*
 * Shows the chat rooms of one category in a two-column grid, with pull-to-refresh and load-more,
 * and enters a room when it is tapped. loadPage builds the page and category parameters, and
 * requestRooms adds the uid and a page size of 12 before calling ApiClient.getRoomList. The
 * hasMore flag is set by the refresh and load-more handlers and read by both callbacks. It decides
 * whether a reply replaces or extends the rooms list, and which indicator finishRefresh closes.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.RoomAdapter;
import com.zalterel.payplay.base.BaseSupportFragment;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.model.Category;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderChatRoomFragment extends BaseSupportFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RoomAdapter adapter;
    private String category;
    private List<RoomInfo> rooms;
    private int page = 1;
    /**
     * True for load-more, and also for the very first load, so the first page is appended to the
     * empty list. Pull-to-refresh sets it false so the reply replaces the list.
     */
    private boolean hasMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    protected void initView() {
        rooms = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 5f), true));
        adapter = new RoomAdapter(OrderChatRoomFragment.this, R.layout.item_home, rooms);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            onRoomClick(adapter, view, position);
        });

        // The first page is requested before the refresh listeners are attached. Its category
        // comes from getCategory's fallback unless setCategory ran earlier.
        loadPage();

        refreshLayout.setOnRefreshListener((layout) -> {
            onRefresh(layout);
        });
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) (layout) -> {
            onLoadMore(layout);
        });

    }

    /**
     * 分类的唯一识别id
     */
    public String getCategory() {
        // With no category set, the id of the first stored category is used and kept, so this
        // expects SettingsStore to hold at least one category.
        if (category == null) {
            category = ((Category) SettingsStore.getCategories().get(0)).getId() + "";
        }
        return category;
    }

    @Override
    public void reloadData() {
        super.reloadData();
    }

    private void onRoomClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps at a position past the end of the list are ignored, as are taps that
        // ClickUtils.isFastClick(1500) flags.
        if (rooms.size() <= position) {
            return;
        }
        if(ClickUtils.isFastClick(1500)){
            return;
        }
        ChatRoomPlayManager.getInstance().enterRoom(getContext(), rooms.get(position));
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page += 1;
        hasMore = true;
        loadPage();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        hasMore = false;
        loadPage();
    }

    private void loadPage() {
        HashMap<String, String> map = new HashMap<>();
        // A page value of 0 is sent as "1"; for example, page 0 gives "page"="1", while page 3
        // gives "3".
        map.put("page", (page == 0 ? 1 : page) + "");
        map.put("type", getCategory());
        requestRooms(map);
    }

    private void requestRooms(HashMap<String, String> map) {
        map.put("uid", APP.getInstance().getUid());
        map.put("number", "12");
        ApiClient.getRoomList(map, new ListCallback<RoomInfo>() {
            @Override
            public void onError(int resultCode, String message) {
                ToastUtil.showShortToast(message);
                if (hasMore) {
                    page--;
                }
                finishRefresh(hasMore);
            }

            @Override
            public void onSuccess(List<RoomInfo> roomInfos) {
                onRoomsLoaded(roomInfos);
            }
        });
    }

    private void onRoomsLoaded(List<RoomInfo> roomInfos) {
        // refreshLayout is null once the binding has been unbound, so a reply arriving after the
        // view is gone is dropped.
        if (refreshLayout == null)
            return;
        finishRefresh(hasMore);
        // An empty reply rolls back the page, and on refresh it clears the grid. Load-more is
        // switched back on so the user can try again.
        if (roomInfos == null || roomInfos.size() == 0) {
            page--;
            if (!hasMore) {
                rooms.clear();
                adapter.notifyDataSetChanged();
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            // A page of 4 or fewer rooms turns load-more off; for example, 3 rooms disable it and
            // 12 rooms enable it.
            if (roomInfos.size() <= 4) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
            if (!hasMore) {
                rooms.clear();
            }
            // 更新数据
            rooms.addAll(roomInfos);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the refresh indicator when hasMore is false and the load-more indicator when it is
     * true, re-enabling that same gesture.
     */
    private void finishRefresh(boolean hasMore) {
        if (refreshLayout == null)
            return;
        if (!hasMore) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
