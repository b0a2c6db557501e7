/*
 * Shows a two-column grid of ten placeholder users and, when the filter icon is tapped, a bottom
 * filter dialog. initView sets the layout manager, spacing and adapter on the recycler view before
 * any rows appear. The filter icon goes through onBackClick to showSexMenu. Each of the dialog's
 * four options only dismisses it and leaves the list unchanged.
 */
package com.zalterel.payplay.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.netease.nim.uikit.common.User;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.UserAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MeetAcrossActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    private UserAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meet;
    }

    @Override
    protected void initView() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 5.0F), true));

        // The list gets ten users named with the suffixes 0 to 9. No other user field is set, so
        // the adapter receives users that carry only a name.
        List<User> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            User user = new User();
            user.setName("hellohhhhhhhhhh" + i);
            list.add(user);
        }

        adapter = new UserAdapter(R.layout.item_meet, list);

        recyclerView.setAdapter(adapter);

        // onBackClick ignores the tapped view and always opens the filter dialog.
        ivFilter.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        showSexMenu();
    }

    private void showSexMenu() {
        // The dialog is built, placed at the bottom, dimmed to 0.2, stretched to full width and
        // shown in one chain. bindView wires each option to a handler, and every handler only
        // dismisses the dialog.
        new BaseDialog(this, R.layout.dialog_sex_menu) {
            @Override
            public void bindView(ViewHolder viewHolder) {
                viewHolder.setOnClickListener2(R.id.tv_cancel, this::onCancelClick);
                viewHolder.setOnClickListener2(R.id.tv_man, this::onManClick);
                viewHolder.setOnClickListener2(R.id.tv_women, this::onWomenClick);
                viewHolder.setOnClickListener2(R.id.tv_all, this::onAllClick);
            }

            private void onCancelClick(View view) {
                dismiss();
            }

            private void onManClick(View view) {
                dismiss();
            }

            private void onWomenClick(View view) {
                dismiss();
            }

            private void onAllClick(View view) {
                dismiss();
            }
        }
                .showAtBottom()
                .setDimAmount(0.2)
                .setFullWidth()
                .show();
    }
}
