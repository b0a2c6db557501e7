/*
 * Shows one category of chat rooms as a paged list with pull-to-refresh and load-more, and enters
 * a room when a row is tapped. Every load goes loadRooms → requestRooms → ApiClient.getRoomList,
 * then onRoomsLoaded and updateRefreshState on success or the error branch on failure. Two fields
 * carry state from request to response: page, the 1-based page number, and refreshing, which is
 * true for an appending load-more and false for a replacing refresh. The category comes from
 * setType or defaults to the first configured category, and an EventRefreshRoomList for that
 * category reloads from page 1.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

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

public class ShowChatRoomFragment extends BaseSupportFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RoomAdapter adapter;
    private List<RoomInfo> roomList;
    private int page = 1;
    /**
     * Starts true, so the first load from initView appends to the empty list; every trigger sets
     * it before calling loadRooms.
     */
    private boolean refreshing = true;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }

   /**
    * Delivered on the main thread; events for other categories are ignored.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(EventRefreshRoomList event) {
        if (TextUtils.equals(getType(), event.getType())) {
            page = 1;
            refreshing = false;
            loadRooms();
        }
   }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void initView() {
        // The isRegistered check keeps EventBus from throwing when this instance is already
        // registered; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        roomList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // 8 dp spacing between room rows, converted to pixels.
        RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 8));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new RoomAdapter(this, R.layout.item_home_new, roomList);
        recyclerView.setAdapter(adapter);
        // Initial load of page 1 for the current type.
        loadRooms();
        adapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (baseQuickAdapter, view, i) -> onRoomItemClick(baseQuickAdapter, view, i));
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> onLoadMore(layout));

    }

    private void onRoomItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Positions past the end of the list are ignored, and taps that
        // ClickUtils.isFastClick(1500) flags are dropped so a double tap enters the room once.
        if (roomList.size() > i) {
            if (ClickUtils.isFastClick(1500)) return;
            RoomInfo roomInfo = roomList.get(i);
            ChatRoomPlayManager.getInstance().enterRoom(getContext(), roomInfo);
        }
    }

    /**
     * Pull-to-refresh restarts at page 1 and marks the result as replacing the list.
     */
    private void onRefresh(RefreshLayout layout) {
        page = 1;
        refreshing = false;
        loadRooms();
    }

    /**
     * Load-more asks for the next page and marks the result as appended; page is stepped back if
     * that page fails or comes back empty.
     */
    private void onLoadMore(RefreshLayout layout) {
        page++;
        refreshing = true;
        loadRooms();
    }

    private void loadRooms() {
        HashMap<String, String> params = new HashMap<>();
        // A page of 0 is sent as 1; the type falls back to the default category through getType.
        params.put("page", (page == 0 ? 1 : page) + "");
        params.put("type", getType());
        requestRooms(params);
    }

    private void requestRooms(HashMap<String, String> params) {
        // Each request asks for 20 rooms for the current user; updateRefreshState relies on the
        // same 20.
        params.put("uid", APP.getInstance().getUid());
        // 每页加载20条
        params.put("number", "20");
        ApiClient.getRoomList(params, new ListCallback<RoomInfo>() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtil.showShortToast(msg);
                // Only a failed load-more rolls page back, e.g. page 3 fails → 2 so the next
                // load-more retries page 3; both indicators are stopped since either one may be
                // running.
                if (refreshing && page > 1) page--;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(List<RoomInfo> list) {
                onRoomsLoaded(list);
            }
        });
    }

    private void onRoomsLoaded(List<RoomInfo> models) {
        // Results arriving while the fragment is not visible are dropped, leaving list, page and
        // indicators unchanged.
        if (!isVisible()) return;
        if (models == null || models.size() == 0) {
            // An empty refresh empties the list; an empty load-more keeps the current rows.
            if (!refreshing) {
                roomList.clear();
                adapter.notifyDataSetChanged();
            }
            // That page had no rows, so the counter steps back to the last page that did.
            if (page > 1) {
                page--;
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            // Refresh replaces the rows; load-more appends after the existing ones.
            if (!refreshing) {
              roomList.clear();
            }
            roomList.addAll(models);
            adapter.notifyDataSetChanged();
        }
        // Runs for both empty and non-empty results.
        updateRefreshState(refreshing);
        // Posted with a null payload after every successful response, so listeners learn that a
        // room list finished loading.
        EventBus.getDefault().post(new EventRefreshRecommendRoom(null));
    }

    /**
     * Stops the indicator matching the load kind, then sets load-more from the total list size:
     * fewer than 20 rows (e.g. 15) disables it and 20 or more (e.g. 40) enables it, overriding the
     * enable call just above.
     */
    private void updateRefreshState(boolean refreshing) {
        if (!refreshing) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(true);
        }
        if (roomList.size() < 20) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }



    public String getType() {
        // Lazily takes the id of the first category in SettingsStore and caches it in type; needs
        // at least one stored category.
        if (type == null) {
            type = ((Category) SettingsStore.getCategories().get(0)).getId() + "";
        }
        return type;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
