/*
 * Shows chat room results in a two-column grid with 5dp item spacing. The list is filled with ten
 * ChatRoomBean objects built with the default constructor, so the adapter shows whatever it draws
 * for empty beans.
 */
package com.zalterel.payplay.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ChatRoomAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.ChatRoomBean;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchRoomResultActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    ChatRoomAdapter roomAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initView() {
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The spacing is converted from dp to pixels so that it looks the same at any screen
        // density.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 5.0f)
                , true));

        List<ChatRoomBean> chatRoomBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            chatRoomBeans.add(new ChatRoomBean());
        }

        roomAdapter = new ChatRoomAdapter(R.layout.item_home, chatRoomBeans);
        recyclerView.setAdapter(roomAdapter);
    }
}
