/*
 * Messages page with two swipeable tabs, MessageTabFragment and MessageFriendFragment, titled from
 * the titles array, plus an add-friend button and a red dot. A MagicIndicator navigator draws the
 * titles and an underline and is linked to the ViewPager through ViewPagerHelper. The red dot
 * shows while NotificationCenter.unreadSystemCount is non-zero. It is set in initView and again on
 * each EventRefreshRedPoint, which the fragment receives from attach to detach.
 */
package com.zalterel.payplay.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.TabFragmentAdapter;
import com.zalterel.payplay.base.BaseSupportFragment;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.EventRefreshRedPoint;
import com.zalterel.payplay.ui.activity.AddFriendsActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.ViewPagerFixed;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseSupportFragment {
    @BindView(R.id.viewpager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.tab)
    MagicIndicator mTab;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_red)
    TextView tvRed;

    /**
     * Entry i titles page fragments[i]; both arrays must keep the same length, because the
     * navigator counts titles and the adapter receives both.
     */
    private String[] titles = new String[]{"消息", "好友"};
    private Fragment[] fragments = new Fragment[2];


    private void onAddFriendClick(View v) {
        startActivity(new Intent(getActivity(), AddFriendsActivity.class));
    }

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration lasts from attach to detach, longer than the view's life, so events can
        // arrive while no views are bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRedPointEvent(EventRefreshRedPoint event) {
        // tvRed is null when no view is bound, for example before initView runs.
        if (tvRed == null) return;
        tvRed.setVisibility(NotificationCenter.unreadSystemCount != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initView() {

        // New child fragments are created on each initView.
        fragments[0] = new MessageTabFragment();
        fragments[1] = new MessageFriendFragment();
        mViewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), fragments, titles));

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 2 with the current titles; a null array yields no tabs.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtils.dp2px(context, 13));
                indicator.setLineHeight(DensityUtils.dp2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.theme_color));
                indicator.setYOffset(DensityUtils.dp2px(context, 5));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context);
                titleView.setNormalColor(context.getResources().getColor(R.color.msg_item_title_color));
                titleView.setSelectedColor(context.getResources().getColor(R.color.theme_color));
                titleView.setText(titles[index]);
                titleView.setTextSize(18);
                titleView.setLinkTextColor(context.getResources().getColor(R.color.theme_color));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title switches the ViewPager to that page, and
                        // ViewPagerHelper.bind keeps the indicator in step.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        mTab.setNavigator(commonNavigator);

        // Bound after setNavigator, so the navigator that follows the pager already exists.
        ViewPagerHelper.bind(mTab, mViewPager);
        ivAdd.setOnClickListener(this::onAddFriendClick);
        // Requests that arrived before this tab was first shown.
        tvRed.setVisibility(NotificationCenter.unreadSystemCount != 0 ? View.VISIBLE : View.GONE);
    }
}
