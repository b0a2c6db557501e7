/*
 * Lists the current user's rooms and lets the user create one room of type "39". initView requests
 * the room list and observes two results: the list, handled by onRoomsLoaded, and the create
 * result, handled by onRoomCreated. onRoomsLoaded refills the shared `rooms` list and moves a room
 * of type "39" where the user's role id is 1 to the top, and the create button is hidden when such
 * a room exists. Creating, and closing a room through a row's close button, both end in a fresh
 * loadRoomList, so the list is redrawn by the same observer.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.RoomAdapter2;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.manager.ChatRoomCommandSender;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.viewmodel.MyRoomListViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyRoomListActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.btn_room)
    Button btnRoom;

    private RoomAdapter2 roomAdapter;

    /**
     * The adapter holds this same list, so changes made here show up after notifyDataSetChanged.
     */
    private List<RoomInfo> rooms;
    private MyRoomListViewModel viewModel;
    private Observer<List<RoomInfo>> roomsObserver;
    private Observer<String> createResultObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_room_list;
    }

    @Override
    protected void initView() {
        rooms = new ArrayList<>();
        viewModel = ViewModelProviders.of(this).get(MyRoomListViewModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        roomAdapter = new RoomAdapter2(R.layout.item_my_room_list, rooms);
        recyclerView.setAdapter(roomAdapter);

        roomAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            onRoomItemClick(adapter, view, position);
        });

        roomAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            onRoomChildClick(adapter, view, position);
        });

        btnRoom.setOnClickListener(this::onBackClick);
        // The list is requested before either observer is attached; LiveData delivers its latest
        // value once the activity is active.
        viewModel.loadRoomList();
        if (roomsObserver == null) {
            roomsObserver = roomList -> {
                onRoomsLoaded(roomList);
            };
        }
        if (createResultObserver == null) {
            createResultObserver = roomId -> {
                onRoomCreated(roomId);
            };
        }
        viewModel.getOperationResult().observe(this, createResultObserver);
        viewModel.getRoomList().observe(this, roomsObserver);
    }

    private void onBackClick(View view) {
        // Returns early when ClickUtils.isFastClick(2000) is true, which skips both the dialog and
        // the request.
        if (ClickUtils.isFastClick(2000)) {
            return;
        }
        // The loading dialog is dismissed only in onRoomCreated, once the operation result emits.
        LoadingDialogManager.getInstance().show(this, "正在创建...");
        HashMap<String, String> options = new HashMap<>();
        options.put("type", "39");
        // Notice and name are the same text, built from the current user's nickname, and the room
        // password is an empty string.
        options.put("notice", APP.getInstance().getUserBean().getNickname() + "的私人厅");
        options.put("name", APP.getInstance().getUserBean().getNickname() + "的私人厅");
        options.put("roompwd", "");
        options.put("avatar", APP.getInstance().getUserBean().getAvatar());
        viewModel.updateRoom(options);
    }

    /**
     * The parameter shadows the field, so `this.rooms` is the adapter's list and `rooms` is the
     * emitted one.
     */
    private void onRoomsLoaded(List<RoomInfo> rooms) {
        // On a null or empty result the previous rows are cleared, and the toast and button
        // change.
        if (rooms == null || rooms.size() == 0) {
            ToastUtil.showShortToast("您暂时还没有房间！");
            btnRoom.setVisibility(View.VISIBLE);
            this.rooms.clear();
            roomAdapter.notifyDataSetChanged();
        } else {
            this.rooms.clear();
            this.rooms.addAll(rooms);
            int index = -1;
            // The loop does not break, so the last match wins; with matches at 2 and 5, index ends
            // as 5.
            for (int i = 0; i < this.rooms.size(); i++) {
                if (TextUtils.equals("39", this.rooms.get(i).getType()) && this.rooms.get(i).getRoleId() == 1) {
                    index = i;
                }
            }
            // A match found further down is moved to the top, and the button is hidden; at index 0
            // the swap leaves the order as it is.
            if (index >= 0) {
                // swap exchanges only the two entries: for [A, B, C] with a match at C, the result
                // is [C, B, A].
                Collections.swap(this.rooms, index, 0);
                btnRoom.setVisibility(View.GONE);
            } else if (index == -1) {
                btnRoom.setVisibility(View.VISIBLE);
            }
            roomAdapter.notifyDataSetChanged();
        }
    }

    private void onRoomCreated(String roomId) {
        LoadingDialogManager.getInstance().dismiss();
        ToastUtil.showShortToast("创建成功");
        // The button is hidden right away, then the reload runs onRoomsLoaded, which sets its
        // visibility again from the new list.
        btnRoom.setVisibility(View.GONE);
        viewModel.loadRoomList();
    }

    private void onRoomItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The size check ignores positions past the end of the list, and
        // ClickUtils.isFastClick(1500) filters repeated taps.
        if (rooms.size() > position && !ClickUtils.isFastClick(1500)) {
            // For a room with role id 1, the lock flag on the list entry is cleared before
            // entering, and this changes the shared list item.
            if (rooms.get(position).getRoleId() == 1) {
                rooms.get(position).setLock(false);
            }
            ChatRoomPlayManager.getInstance().enterRoom(this, rooms.get(position));
        }
    }

    private void onRoomChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only R.id.btn_close is handled; taps on any other child view do nothing.
        switch (view.getId()) {
            case R.id.btn_close:
                ChatRoomCommandSender.getInstance().updateRoomOpen("1", rooms.get(position).getRoomId(), result -> {
                    onRoomClosed(result);
                });
                break;
        }
    }

    private void onRoomClosed(Object result) {
        // The callback's result is ignored; any callback triggers a reload.
        viewModel.loadRoomList();
    }

}
