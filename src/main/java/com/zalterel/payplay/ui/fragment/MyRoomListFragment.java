/*
 * Lists the current user's rooms and lets the user open, close or create one. initView wires up
 * the list and the button and asks MyRoomListViewModel for the rooms. Results come back through
 * two observers: one for the room list and one for the outcome of creating a room. showRoomList
 * refills the shared rooms list, moves the user's own room to the top and shows the group only
 * when no such room exists. Creating or closing a room both end by reloading the list through the
 * view model.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.RoomAdapter2;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.manager.ChatRoomCommandSender;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.MyRoomListViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyRoomListFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.btn_room)
    TextView btnRoom;
    @BindView(R.id.group)
    Group group;

    private RoomAdapter2 adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same instance.
     */
    private List<RoomInfo> rooms;

    private Observer<String> createResultLiveData;
    private Observer<List<RoomInfo>> roomsLiveData;
    private MyRoomListViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_room_list;
    }

    @Override
    protected void initView() {
        rooms = new ArrayList<>();
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives a
        // rebuild of the view and keeps its LiveData values.
        viewModel = ViewModelProviders.of(this).get(MyRoomListViewModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getContext(), 8.0F)));
        adapter = new RoomAdapter2(R.layout.item_my_room_list, rooms);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {

            onItemClick(adapter, view, position);
        });
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            onCloseRoomClick(adapter, view, position);
        });
        btnRoom.setOnClickListener(view -> onCreateRoomClick(view));
        // The load starts before the observers are attached; LiveData gives its latest value to an
        // observer when that observer becomes active, so a result set in between is still shown.
        viewModel.loadRoomList();
        // The observers are built once and reused, so a repeated initView registers the same
        // instances again rather than new ones.
        if (roomsLiveData == null) {
            roomsLiveData = (roomList) -> {
                showRoomList(roomList);
            };
        }
        if (createResultLiveData == null) {
            createResultLiveData = (s) -> {
                onRoomCreated(s);
            };
        }
        // Both observers are tied to this fragment's lifecycle and stop receiving values once it
        // is destroyed.
        viewModel.getOperationResult().observe(this, createResultLiveData);
        viewModel.getRoomList().observe(this, roomsLiveData);
    }

    /**
     * Runs for every value posted to getOperationResult, whatever its content; it closes the
     * dialog opened in onCreateRoomClick and reloads the list.
     */
    private void onRoomCreated(String s) {
        LoadingDialogManager.getInstance().dismiss();
        ToastUtil.showShortToast("创建成功");
        group.setVisibility(View.GONE);
        viewModel.loadRoomList();
    }

    private void onCreateRoomClick(View view) {
        // A second tap within 2 seconds is ignored, so a burst of taps sends one request.
        if (ClickUtils.isFastClick(2000)) {
            return;
        }
        LoadingDialogManager.getInstance().show(getContext(), "正在创建...");
        HashMap params = new HashMap<>();
        // Type "39" is the type showRoomList looks for, so after the reload the new room is found
        // and moved to the top; name and notice are both the nickname plus the same suffix, and
        // the password is empty.
        params.put("type", "39");
        params.put("notice", APP.getInstance().getUserBean().getNickname() + "的私人厅");
        params.put("name", APP.getInstance().getUserBean().getNickname() + "的私人厅");
        params.put("roompwd", "");
        params.put("avatar", APP.getInstance().getUserBean().getAvatar());

        viewModel.updateRoom(params);
    }

    private void onCloseRoomClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the btn_close child does anything; the callback does not inspect the result, and
        // any reply leads to a reload.
        if (view.getId() == R.id.btn_close) {
            ChatRoomCommandSender.getInstance().updateRoomOpen("1", rooms.get(position).getRoomId(), result -> {
                 onRoomClosed(result);
            });
        }
    }

    private void onRoomClosed(Object result) {
        viewModel.loadRoomList();
    }

    private void showRoomList(List<RoomInfo> list) {
        // On an empty result the previously shown rooms are cleared and the group is made
        // visible.
        if (list == null || list.size() == 0) {
            ToastUtil.showShortToast("您暂时还没有房间！");
            group.setVisibility(View.VISIBLE);
            rooms.clear();
            adapter.notifyDataSetChanged();
        } else {
            rooms.clear();
            rooms.addAll(list);
            // the user's own private room (type 39, role 1) is moved to the top
            int selfPos = -1;
            for (int i = 0; i < rooms.size(); i++) {
                if (TextUtils.equals("39", rooms.get(i).getType())
                        && rooms.get(i).getRoleId() == 1) {
                    // The loop does not stop at a match, so the last match wins: with matches at 2
                    // and 5, the room at 5 is swapped to index 0 and the former first room moves
                    // to index 5.
                    selfPos = i;
                }
            }
            // With the room already at index 0, the swap leaves the order as it is and the group
            // is still hidden.
            if (selfPos >= 0) {
                Collections.swap(rooms, selfPos, 0);
                group.setVisibility(View.GONE);
            } else if (selfPos == -1) {
                group.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (rooms.size() > position && !ClickUtils.isFastClick(1500)) {
            // For rooms with role 1 the lock flag is cleared on the shared RoomInfo before
            // entering, so enterRoom gets the room unlocked and the change stays in the list.
            if(rooms.get(position).getRoleId() == 1) {
                rooms.get(position).setLock(false);
            }
            ChatRoomPlayManager.getInstance().enterRoom(getContext(), rooms.get(position));
        }
    }
}
