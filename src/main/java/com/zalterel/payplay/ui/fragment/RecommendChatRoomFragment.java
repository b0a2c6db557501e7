/*
 * Shows a paged list of recommended chat rooms and keeps it in step with pull-to-refresh,
 * load-more and an EventBus refresh event. Each path (initView, onRefresh, onLoadMore, the event
 * handler) sets page and isRefresh and then calls loadRooms, which goes through requestRooms to
 * ApiClient. The callback hands the result to showRooms. showRooms updates the shared rooms list
 * behind RoomAdapter, ends the refresh layout's animations and posts the first rooms as an
 * EventRefreshRecommendRoom.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.model.Category;
import com.zalterel.payplay.model.EventRefreshRecommendRoom;
import com.zalterel.payplay.model.EventRefreshRoomList;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendChatRoomFragment extends BaseSupportFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RoomAdapter adapter;
    /**
     * Backing list shared with RoomAdapter; it is only changed in place, so the adapter keeps
     * seeing the same instance.
     */
    private List<RoomInfo> rooms;

    private int page = 1;
    /**
     * False means the next result replaces rooms, as on pull-to-refresh; true means it is appended
     * after them, as on load-more.
     */
    private boolean isRefresh = true;
    /**
     * Category id set from outside; getCategoryId reads it and fills it in lazily.
     */
    private String categoryId;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRoomListEvent(EventRefreshRoomList event) {
        // Only events whose type is "-2" trigger a reload from page 1 that replaces the list.
        if (TextUtils.equals("-2", event.getType())) {
            page = 1;
            isRefresh = false;
            loadRooms();
        }
    }

    public void setCategoryId(String id) {
        categoryId = id;
    }

    @Override
    protected void initView() {
        // EventBus throws if a subscriber that is already registered registers again, so
        // registration is skipped when initView runs again while this fragment is still
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rooms = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 8.0F)));
        adapter = new RoomAdapter(this, R.layout.item_home_new, rooms);
        recyclerView.setAdapter(adapter);
        // The first load runs with the defaults page 1 and isRefresh true; since rooms is still
        // empty, appending gives the same result as replacing.
        loadRooms();
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> onItemClick(quickAdapter, itemView, position));

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    public String getCategoryId() {
        if (categoryId == null) {
            // Falls back to the id of the stored category at index 1 and caches it as a string, so
            // later calls return the same value.
            categoryId = (((Category) SettingsStore.getCategories().get(1)).getId() + "");
        }
        return categoryId;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores clicks past the end of the list and any click that ClickUtils judges too fast
        // within 1500 ms.
        if (rooms.size() <= position || ClickUtils.isFastClick(1500)) {
            return;
        }

        ChatRoomPlayManager.getInstance().enterRoom(getContext(), rooms.get(position));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        isRefresh = false;
        loadRooms();
    }

    /**
     * Called with isRefresh: false ends the pull-to-refresh animation, true ends the load-more
     * animation.
     */
    private void finishRefresh(boolean refresh) {
        if (!refresh) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(true);
        }
        // Overrides the line above: load-more stays on only while rooms holds at least 20 entries,
        // the page size sent in requestRooms. For example, 15 rooms after a refresh turn it off.
        refreshLayout.setEnableLoadMore(rooms.size() >= 20);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        isRefresh = true;
        loadRooms();
    }

    private void loadRooms() {
        HashMap<String, String> params = new HashMap<>();
        // A page of 0 is sent as 1, so page 0 gives "1" while page 3 gives "3".
        params.put("page", (page == 0 ? 1 : page) + "");
        requestRooms(params);
    }

    private void requestRooms(HashMap<String, String> params) {
        params.put("uid", APP.getInstance().getUid());
        params.put("number", "20");
        ApiClient.getRecommendRooms(params, new ListCallback<RoomInfo>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
                // Errors are passed on as null so showRooms can tell them apart from an empty
                // successful reply.
                showRooms(null);
            }

            @Override
            public void onSuccess(List<RoomInfo> data) {
                showRooms(data);
            }
        });
    }

    private void showRooms(List<RoomInfo> data) {
        // The view binding sets refreshLayout to null on unbind, so a reply that arrives after the
        // view is gone is dropped here.
        if (refreshLayout == null) {
            return;
        }
        if (data == null || data.size() == 0) {
            // Steps page back after an empty page so the next load-more asks for it again. For
            // example, if page 3 is empty, page becomes 2 and the next load-more requests 3 again.
            if (page > 1) {
                page -= 1;
            }
            // Clears the list only for an empty successful replace; after an error (null data) the
            // old rooms stay on screen.
            if (!isRefresh && data != null) {
                rooms.clear();
                adapter.notifyDataSetChanged();
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
        } else {
            // On a replace the old rooms are dropped before the new page is added; on a load-more
            // the page is appended.
            if (!isRefresh) {
                rooms.clear();
            }
            rooms.addAll(data);
            adapter.notifyDataSetChanged();
        }
        finishRefresh(isRefresh);
        // Sends subList(0, 3), a view of the first three rooms rather than a copy, or the whole
        // list when it has fewer than three.
        EventBus.getDefault().post(new EventRefreshRecommendRoom(rooms.size() >= 3 ? rooms.subList(0, 3) : rooms));
    }
    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView so events stop reaching a fragment whose views
        // are gone.
        EventBus.getDefault().unregister(this);
    }
}
