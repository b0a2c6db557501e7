/*
 * Shows one category of chat rooms as a paged, pull-to-refresh list and opens the room a user
 * taps. initView registers with EventBus, builds the adapter over the shared rooms list and loads
 * page 1. Refresh, load-more and EventRefreshRoomList events each set page and the refreshing
 * flag, then call fetchRooms, which goes on to requestRooms and, on success, to handleRooms and
 * finishLoading. The refreshing flag picks the mode: false replaces the list and true appends to
 * it. Each successful load posts EventRefreshRecommendRoom, and the bus registration is dropped in
 * onDestroyView.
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

public class FriendsChatRoomFragment extends BaseSupportFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Next page to request, starting at 1. Load-more raises it, and it is stepped back when a
     * load-more comes back empty or a paging request fails.
     */
    private int page = 1 ;
    /**
     * True while the pending request is a load-more whose rows are appended; false for a refresh
     * whose rows replace the list.
     */
    private boolean refreshing = true ;

    /**
     * Backing list handed to the adapter. It is changed in place so that notifyDataSetChanged
     * shows the new rows.
     */
    private List<RoomInfo> rooms ;
    private RoomAdapter adapter ;
    private String categoryId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomListRefresh(EventRefreshRoomList event) {
        // Only an event whose type equals this fragment's category reloads it, as a refresh from
        // page 1.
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

        // The check keeps a re-created view from registering the same subscriber twice.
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
        // A page of 0 is sent as "1", so the server never receives page 0.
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
        // Example: after pages 1 and 2 are shown, a pull-up asks for page 3.
        page = page+1 ;
        refreshing = true ;
        fetchRooms();
    }

    private void requestRooms(HashMap<String, String> params) {
        params.put("uid", APP.getInstance().getUid());
        // Page size is fixed at 20, the same figure finishLoading compares the list size against.
        params.put("number", "20");
        ApiClient.getRoomList(params, new ListCallback<RoomInfo>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
                // Undoes the increment made by onLoadMore, so the next pull-up retries the same
                // page. A failed refresh leaves page at 1.
                if (refreshing && page > 1){
                    page = page - 1 ;
                }
                if (refreshLayout != null){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(List<RoomInfo> list) {
                handleRooms(list);
            }
        });

    }

    private void handleRooms(List<RoomInfo> list) {
        // refreshLayout is null once the view binding has been cleared, so a response that arrives
        // after that is dropped.
        if (refreshLayout == null){
            return;
        }
        if (list == null || list.size() == 0){
            // Example: page 3 comes back empty, page goes back to 2 and the rows already shown
            // stay. An empty refresh clears the list instead.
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
            // A refresh replaces every row; a load-more keeps the earlier rows and appends to
            // them.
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
        // Uses the total row count, not the size of the last page. For example, 20 rows then 5
        // rows gives 25, so load-more stays on, while a first page of 15 turns it off.
        refreshLayout.setEnableLoadMore(rooms.size() >= 20);
    }



    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        // Ignores positions past the end of the list and taps that ClickUtils.isFastClick(1500)
        // reports as too quick.
        if (rooms.size() <= position || ClickUtils.isFastClick(1500)){
            return;
        }
        //进入房间
        ChatRoomPlayManager.getInstance().enterRoom(getContext(), rooms.get(position));
    }

    public String getCategoryId() {
        if (categoryId == null){
            // With no category set, falls back to the id of the element at index 2 of
            // SettingsStore.getCategories() and caches it in the field for later calls.
            categoryId = "" + ((Category) SettingsStore.getCategories().get(2)).getId();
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
        // Pairs with the registration in initView, so the bus stops delivering events to a
        // fragment that has no views.
        EventBus.getDefault().unregister(this);
    }

}
