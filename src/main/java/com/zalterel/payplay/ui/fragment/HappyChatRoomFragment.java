/*
 * Shows one category of chat rooms as a paged, pull-to-refresh list and opens the room a user
 * taps. initView registers with EventBus, builds the adapter over the rooms list and loads page 1.
 * Refresh, load-more and matching EventRefreshRoomList events set page and the refreshing flag
 * before calling fetchRooms and requestRooms. On success, handleRooms updates the list and
 * finishLoading settles the refresh layout. A failed request also ends in finishLoading, after the
 * page is rolled back. Each successful load posts EventRefreshRecommendRoom.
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

public class HappyChatRoomFragment extends BaseSupportFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page to request next; it is raised by load-more and lowered again on an empty or failed
     * load-more.
     */
    private int page = 1 ;
    /**
     * True means the pending rows are appended (load-more); false means they replace the list
     * (refresh).
     */
    private boolean refreshing = true ;
    private List<RoomInfo> rooms ;
    private RoomAdapter adapter ;
    private String categoryId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomListRefresh(EventRefreshRoomList event) {
        // Reloads from page 1 only when the event's type equals this fragment's category id.
        if (TextUtils.equals(getCategoryId(),event.getType())){
            page = 1 ;
            refreshing = false;
            fetchRooms();
        }
    }

    public void setCategoryId(String category_id){
        categoryId = category_id ;
    }

    @Override
    protected void initView() {

        // Guarded so a re-created view does not register the subscriber a second time.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        rooms = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 8.0F)));
        adapter = new RoomAdapter(this,R.layout.item_home_new, rooms);
        recyclerView.setAdapter(adapter);
        fetchRooms();
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1,view,position));
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> onLoadMore(refreshLayout));
    }

    /**
     * 加载房间列表
     */
    private void fetchRooms() {
        HashMap<String,String> params = new HashMap<>();
        // Page 0 is never sent; it becomes "1".
        params.put("page",page == 0 ? 1 +"": page+"");
        params.put("type",getCategoryId());
        requestRooms(params);
    }

    private void onRefresh(RefreshLayout refreshLayout){
        page = 1 ;
        refreshing = false ;
        fetchRooms();
    }

    private void onLoadMore(RefreshLayout refreshLayout){
        page = page+1 ;
        refreshing = true ;
        fetchRooms();
    }

    private void requestRooms(HashMap<String, String> params) {
        params.put("uid", APP.getInstance().getUid());
        // 20 rows per page, matching the threshold in finishLoading.
        params.put("number", "20");
        ApiClient.getRoomList(params, new ListCallback<RoomInfo>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
                // Once the views are unbound there is nothing to stop, so the page rollback below
                // is skipped as well.
                if (refreshLayout == null){
                    return;
                }
                // Example: a load-more of page 4 fails, page returns to 3, and the next pull-up
                // asks for page 4 again.
                if (refreshing && page > 1){
                    page = page - 1 ;
                }
                finishLoading(refreshing);
            }

            @Override
            public void onSuccess(List<RoomInfo> list) {
                handleRooms(list);
            }
        });

    }

    private void handleRooms(List<RoomInfo> list) {
        if (refreshLayout == null){
            return;
        }
        if (list == null || list.size() == 0){
            // An empty page steps the counter back so the same page is requested next time. An
            // empty refresh also clears the shown rows.
            if (page > 1){
                page = page - 1 ;
            }
            if (!refreshing){
                rooms.clear();
                adapter.notifyDataSetChanged();
            }
            if (refreshLayout != null){
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadMore(true);
            }
        }else {
            // Only a refresh drops the old rows before the new page is added.
            if (!refreshing){
                rooms.clear();
            }
            rooms.addAll(list);
            adapter.notifyDataSetChanged();
        }

        finishLoading(refreshing);

        // 通知推荐房间刷新
        EventBus.getDefault().post(new EventRefreshRecommendRoom(null));
    }

    private void finishLoading(boolean isRefresh){
        if (!isRefresh){
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);
        }else{
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(true);
        }
        // Example: 40 rows keeps load-more enabled and 12 rows disables it, whichever branch ran
        // above.
        refreshLayout.setEnableLoadMore(rooms.size() >= 20);
    }



    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        // Out-of-range positions and taps that ClickUtils.isFastClick(1500) flags are ignored.
        if (rooms.size() <= position||ClickUtils.isFastClick (1500)){
            return;
        }
        //进入房间
        ChatRoomPlayManager.getInstance().enterRoom(getContext(), rooms.get(position));
    }

    public String getCategoryId() {
        if (categoryId == null){
            // When no category id was set, takes the id of the element at index 1 of
            // SettingsStore.getCategories() and keeps it in the field.
            categoryId = "" + ((Category) SettingsStore.getCategories().get(1)).getId();
        }
        return categoryId;
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the initView registration so events stop reaching a fragment without views.
        EventBus.getDefault().unregister(this);
    }

}
