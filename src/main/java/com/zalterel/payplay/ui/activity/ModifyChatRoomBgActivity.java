/*
 * Lets the user pick a chat room background from a three-column grid and apply it. initView reads
 * roomId and the current modelId from the intent, asks ModifyRoomBgViewModel to load the
 * backgrounds, and observes both the list and the result of a change. Loaded items replace
 * roomBgs, and items matching modelId are marked selected. Tapping an item moves the selection and
 * updates modelId and selectedBg, and OK requests changeRoomBg. On success the choice is copied
 * into ChatRoomPlayManager, sent to the room and posted on EventBus before the screen closes.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.RoomBgAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.manager.ChatRoomCommandSender;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.model.EventRefreshBg;
import com.zalterel.payplay.model.RoomBgModel;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.ModifyRoomBgViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ModifyChatRoomBgActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private RoomBgAdapter adapter;
    private List<RoomBgModel> roomBgs;
    /**
     * Holds the item whose data is applied after a successful change. It stays null until a loaded
     * item matches modelId or the user taps one.
     */
    private RoomBgModel selectedBg;
    private String roomId;
    private String modelId;
    private ModifyRoomBgViewModel viewModel;
    private Observer<String> messageObserver;
    private Observer<List<RoomBgModel>> roomBgsObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_room_bg;
    }

    @Override
    protected void initView() {
        // Either extra may be missing. Without a modelId no item starts selected, and OK does
        // nothing until an item is tapped.
        roomId = getIntent().getStringExtra("roomId");
        modelId = getIntent().getStringExtra("modelId");

        viewModel = ViewModelProviders.of(this).get(ModifyRoomBgViewModel.class);
        roomBgs = new ArrayList<>();

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 5.0F), true));

        adapter = new RoomBgAdapter(R.layout.item_room_bg, roomBgs);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onItemClick);

        tvOk.setOnClickListener(this::onBackClick);

        viewModel.loadRoomBgs(roomId);

        // The observers are kept in fields and created only when null, so the same instances are
        // passed to observe.
        if (roomBgsObserver == null) {
            roomBgsObserver = this::onRoomBgsLoaded;
        }
        if (messageObserver == null) {
            messageObserver = this::onUpdateSuccess;
        }
        viewModel.getModelResult().observe(this, messageObserver);
        viewModel.getRoomBgList().observe(this, roomBgsObserver);
    }

    private void onBackClick(View view) {
        // With no modelId there is nothing to apply, so the tap makes no request.
        if (TextUtils.isEmpty(modelId)) {
            return;
        }

        viewModel.changeRoomBg(roomId, modelId);
    }

    /**
     * modelId and selectedBg always follow the tapped item. The highlight moves only if that item
     * was not already selected. Example: item 2 selected, tap item 5: item 2 is cleared, item 5 is
     * marked, and both rows are notified. The clearing loop stops at the first selected item it
     * finds.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        modelId = roomBgs.get(position).getModelId();
        selectedBg = roomBgs.get(position);
        if (!roomBgs.get(position).isSelect()) {
            for (int i = 0; i < roomBgs.size(); i++) {
                if (roomBgs.get(i).isSelect()) {
                    roomBgs.get(i).setSelect(false);
                    // Passing a non-null payload lets the adapter do a partial rebind of that row
                    // instead of a full one.
                    adapter.notifyItemChanged(i, i);
                    break;
                }
            }
            roomBgs.get(position).setSelect(true);
            adapter.notifyItemChanged(position, position);
        }
    }

    private void onUpdateSuccess(String s) {
        ToastUtil.showShortToast("修改成功");
        // If nothing was ever selected, the success only shows the toast and closes the screen.
        if (selectedBg == null) {
            finish();
            return;
        }

        ChatRoomPlayManager.getInstance().roomInfo.setRgb(selectedBg.getRgb());
        ChatRoomPlayManager.getInstance().roomInfo.setBackground(selectedBg.getBackground());
        // The string is "#cc" followed by the stored rgb. For example, "336699" gives "#cc336699",
        // an ARGB color with alpha 0xcc, about 80% opaque. parseColor throws
        // IllegalArgumentException if the result is not a valid color string.
        ChatRoomPlayManager.roomBgColor = Color.parseColor("#cc" + selectedBg.getRgb());

        selectedBg.setType(1);
        // The type is set on the same object that is then sent to the room, so the message carries
        // that value.
        ChatRoomCommandSender.getInstance().sendRoomBg(roomId, selectedBg);

        EventBus.getDefault().post(new EventRefreshBg(1));

        finish();
    }

    private void onRoomBgsLoaded(List<RoomBgModel> list) {
        // A null or empty result keeps the current items, so a failed load leaves the grid
        // unchanged.
        if (list == null || list.size() == 0) {
            return;
        }
        roomBgs.clear();
        roomBgs.addAll(list);

        for (int i = 0; i < roomBgs.size(); i++) {
            // Each item whose model id equals modelId is marked, and selectedBg ends on the last
            // match. A null modelId matches nothing, but an item with a null model id throws
            // NullPointerException here.
            if (roomBgs.get(i).getModelId().equals(modelId)) {
                roomBgs.get(i).setSelect(true);
                selectedBg = roomBgs.get(i);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
