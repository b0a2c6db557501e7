/*
 * Shows a paged list of chat rooms of one type and enters a room when a row is tapped. initView
 * builds the list, registers on EventBus and fetches the first page. Pull-to-refresh, load-more
 * and an EventRefreshRoomList event with a matching type all go through loadPage, which sends
 * page, type, uid and a page size of 20 to ApiClient.getRoomList. Whoever starts a load sets page
 * and loadingMore, and these are read when the response arrives: showRooms replaces rooms when
 * loadingMore is false and appends otherwise, then finishRefresh stops the matching indicator.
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

public class MusicChatRoomFragment extends BaseSupportFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RoomAdapter adapter;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    private List<RoomInfo> rooms;

    /**
     * One-based page number of the latest request; it is lowered by one when a later page fails or
     * comes back empty, so the next load-more asks for that page again.
     */
    private int page = 1;
    /**
     * Starts true, so the first load from initView appends to the empty list and finishRefresh
     * stops the load-more indicator rather than the refresh one.
     */
    private boolean loadingMore = true;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }

    /**
     * Delivered on the main thread; events for another type are ignored, and a match reloads page
     * 1 and replaces the current rooms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomListRefresh(EventRefreshRoomList event){
        if (TextUtils.equals(getType(), event.getType())) {
            page = 1;
            loadingMore = false;
            loadPage();
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void initView() {
        // EventBus throws when the same subscriber registers twice, so this check keeps a repeated
        // initView from failing.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rooms = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 8.0F)));
        adapter = new RoomAdapter(this, R.layout.item_home_new, rooms);
        recyclerView.setAdapter(adapter);
        loadPage();
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) (layout) -> {
            onRefresh(layout);
        });
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) (layout) -> {
            onLoadMore(layout);
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadingMore = true;
        loadPage();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadingMore = false;
        loadPage();
    }

    /**
     * The default type is read lazily from the category at index 3, so
     * SettingsStore.getCategories() must hold at least four entries the first time this runs
     * without setType; the id becomes a string, e.g. id 7 gives "7".
     */
    public String getType() {
        if (type == null) {
            type = "" + ((Category) SettingsStore.getCategories().get(3)).getId();
        }
        return type;
    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();

    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The size check ignores a position the list no longer has, and isFastClick(1500) blocks a
        // second entry within 1.5 seconds.
        if (rooms.size() > position && !ClickUtils.isFastClick(1500)) {
            ChatRoomPlayManager.getInstance().enterRoom(getContext(), rooms.get(position));
        }
    }

    private void loadPage() {
        HashMap<String, String> params = new HashMap<>();
        // A page of 0 is sent as 1; any other value is sent as it is.
        params.put("page", (page == 0 ? 1 : page) + "");
        params.put("type", getType());
        requestRooms(params);
    }

    private void requestRooms(HashMap<String, String> map) {
        map.put("uid", APP.getInstance().getUid());
        // The page size of 20 matches the threshold in finishRefresh that decides whether
        // load-more stays enabled.
        map.put("number", "20");
        ApiClient.getRoomList(map, new ListCallback<RoomInfo>() {

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
                // Undoes the increment from onLoadMore so a retry asks for the same page; page 1
                // is never lowered.
                if (page > 1) {
                    page--;
                }
                // refreshLayout can be null once the view bindings are released, so the indicators
                // are stopped only while it still exists.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(List<RoomInfo> list) {
                showRooms(list);
            }
        });

    }

    private void showRooms(List<RoomInfo> list) {
        // A response that arrives after the views are released is dropped without touching the
        // list.
        if(refreshLayout == null) {
            return;
        }
        if (list == null || list.size() == 0) {
            // An empty first page or refresh clears what was shown; an empty load-more keeps the
            // rooms already listed.
            if (!loadingMore) {
                rooms.clear();
                adapter.notifyDataSetChanged();
            }
            if (page > 1) {
                page--;
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            if (!loadingMore) {
                rooms.clear();
            }
            rooms.addAll(list);
            adapter.notifyDataSetChanged();
        }
        finishRefresh(loadingMore);
        // Posted with a null payload after every response that reaches this point, empty or not.
        EventBus.getDefault().post(new EventRefreshRecommendRoom(null));
    }

    /**
     * Stops the indicator that matches the load kind in b. The last line then overrides the
     * load-more state: load-more stays on only while at least 20 rooms are shown. For example, 13
     * rooms after a refresh turn it off, and 25 after two pages keep it on.
     */
    private void finishRefresh(boolean b) {
        if(!b) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(true);
        }
        refreshLayout.setEnableLoadMore(rooms.size() >= 20);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so events stop reaching this fragment once its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }
}
