/*
 * Lists rooms page by page, twenty per request, with pull-to-refresh and load-more; tapping a room
 * enters it through ChatRoomPlayManager. Refresh, load-more and an EventBus EventRefreshRoomList
 * of type "-1" set page and isLoadMore, then loadPage builds the request and fetchRooms sends it
 * with the user id, or sends the user to login when no one is signed in. Results reach
 * onRoomsLoaded only while the fragment is visible. There they replace or extend roomList, settle
 * the refresh layout through finishRefresh, and post EventRefreshRecommendRoom.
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
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.callback.ListCallback;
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

public class CollectionFragment extends BaseSupportFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RoomAdapter adapter;
    private List<RoomInfo> roomList;

    private int page = 1;
    /**
     * Starts true, so the first load from initView appends to the empty list and finishes the
     * load-more side of the layout.
     */
    private boolean isLoadMore = true;
    /**
     * Null until it is set, or until it is first read through getCategory.
     */
    private String category;

    private void onRoomClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position the list no longer holds after it has been replaced.
        if (roomList.size() > position) {
            // Room entry is skipped while ClickUtils.isFastClick(1500) returns true, so repeated
            // taps do not enter twice.
            if (!ClickUtils.isFastClick(1500)) {
                ChatRoomPlayManager.getInstance().enterRoom(getContext(), roomList.get(position));
            }
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        isLoadMore = true;
        loadPage();
    }

    private void fetchCollectedRooms(HashMap<String, String> params) {
        params.put("uid", APP.getInstance().getUid());
        params.put("number", "20");
        ApiClient.getRoomList(params, new ListCallback<RoomInfo>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(List<RoomInfo> data) {
                if (isVisible()) {
                    onRoomsLoaded(data);
                }
            }
        });
    }

    private void onRoomsLoaded(List<RoomInfo> data) {
        if (data == null || data.size() == 0) {
            // Rolls back the page that came back empty, but never below 1. For example, load-more
            // moves page from 3 to 4, page 4 is empty, and page returns to 3.
            if (this.page > 1) {
                this.page--;
            }
            // An empty refresh clears the list; an empty load-more keeps it.
            if (!isLoadMore) {
                roomList.clear();
                adapter.notifyDataSetChanged();
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            // A refresh replaces the list; a load-more appends to it.
            if (!isLoadMore) {
                roomList.clear();
            }
            roomList.addAll(data);
            adapter.notifyDataSetChanged();
        }
        finishRefresh(isLoadMore);
        // Posted after every result that arrives while visible, whether empty or not.
        EventBus.getDefault().post(new EventRefreshRecommendRoom(null));
    }

    private void finishRefresh(boolean isLoadMore) {
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(true);
        }
        // Overrides the enable set just above: load-more stays on only while the whole list holds
        // at least 20 rooms. For example, 13 rooms after a refresh turn it off, while 40 keep it
        // on.
        refreshLayout.setEnableLoadMore(roomList.size() >= 20);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        isLoadMore = false;
        loadPage();
    }

    private void fetchRooms(HashMap<String, String> params) {
        // Without a user bean nothing is requested and the refresh layout is left as it is.
        if (APP.getInstance().getUserBean() == null) {
            APP.getInstance().toLogin();
            ToastUtil.showShortToast("");
            return;
        }
        params.put("uid", APP.getInstance().getUid());
        params.put("number", "20");
        ApiClient.collectRoom(params, new ListCallback<RoomInfo>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
                // A failed request undoes the page advance, so a later load-more retries the same
                // page.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(List<RoomInfo> data) {
                // Results that arrive while the fragment is not visible are dropped, and any
                // running refresh animation is left as it is.
                if (isVisible()) {
                    onRoomsLoaded(data);
                }
            }
        });
    }

    private void loadPage() {
        HashMap<String, String> params = new HashMap<>();
        // A page of 0 is sent as 1.
        params.put("page", page == 0 ? 1 + "" : page + "");
        fetchRooms(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRoomList(EventRefreshRoomList event) {
        // Only type "-1" reloads; it restarts at page 1 as a refresh, which replaces the list.
        if (TextUtils.equals("-1", event.getType())) {
            page = 1;
            isLoadMore = false;
            loadPage();
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    protected void initView() {
        // The check stops a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        roomList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 8.0F)));
        adapter = new RoomAdapter(this, R.layout.item_home_new, roomList);
        recyclerView.setAdapter(adapter);
        loadPage();
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> onRoomClick(adapter, view, position));
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> onLoadMore(layout));
    }

    // Without an explicit category, the one of the main page's current tab is used ("-1" for the first tab).
    public String getCategory() {
        if (this.category == null) {
            String category = "-1";
            if (MainFragment.currentPage != 0) {
                // The index is shifted by one because tab 0 has no entry in the categories list;
                // for example, currentPage 2 reads categories[1]. The result is cached, so later
                // tab changes do not alter it.
                category = ((Category) SettingsStore.getCategories().get(MainFragment.currentPage - 1)).getId() + "";
            }
            this.category = category;
        }
        return this.category;
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
