/*
 * Outer home page whose two header labels swap child fragments into R.id.container: MainFragment
 * for page 1 and MyRoomListFragment for page 2. The chosen label gets the theme color and its
 * underline, and the other label gets the plain title color. A daily-task icon opens
 * DailyTaskActivity.
 */
package com.zalterel.payplay.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseSupportFragment;
import com.zalterel.payplay.ui.activity.DailyTaskActivity;

public class MainMainFragment extends BaseSupportFragment {

    @BindView(R.id.iv_task)
    ImageView ivTask;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_my_room)
    TextView tvMyRoom;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line1)
    View line1;

    /**
     * Holds only the last transaction begun in switchTab.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Created on first use and kept, so switching back reuses the same MainFragment instance.
     */
    private MainFragment homeFragment;
    private MyRoomListFragment myRoomFragment;

    private void onTaskClick(View v) {
        startActivity(new Intent(getActivity(), DailyTaskActivity.class));
    }

    private void onTitleClick(View v) {
        switchTab(1);
    }

    private void onMyRoomClick(View v) {
        switchTab(2);
    }

    public static MainMainFragment newInstance() {
        Bundle args = new Bundle();
        MainMainFragment fragment = new MainMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_main;
    }

    @Override
    protected void initView() {
        // The resource id is boxed so Glide loads it as a drawable resource.
        Glide.with(this).load(Integer.valueOf(R.mipmap.ic_daily_task)).into(ivTask);
        ivTask.setOnClickListener(this::onTaskClick);
        // Page 1 is shown before the click listeners are set, so the home tab appears first.
        switchTab(1);
        tvTitle.setOnClickListener(this::onTitleClick);
        tvMyRoom.setOnClickListener(this::onMyRoomClick);
    }

    /**
     * Acts only on 1 or 2; any other value changes nothing. Each call replaces the container's
     * fragment, even when that page is already showing.
     */
    private void switchTab(int page) {
        switch (page) {
            case 1:
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                tvTitle.setTextColor(getResources().getColor(R.color.theme_color));
                tvMyRoom.setTextColor(getResources().getColor(R.color.msg_item_title_color));
                if (homeFragment == null) {
                    homeFragment = new MainFragment();
                }
                fragmentTransaction = getChildFragmentManager().beginTransaction();
                // replace removes whichever page fragment was in the container before.
                fragmentTransaction.replace(R.id.container, homeFragment);
                fragmentTransaction.commit();
                break;
            case 2:
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(getResources().getColor(R.color.msg_item_title_color));
                tvMyRoom.setTextColor(getResources().getColor(R.color.theme_color));
                if (myRoomFragment == null) {
                    myRoomFragment = new MyRoomListFragment();
                }
                fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, myRoomFragment);
                fragmentTransaction.commit();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
