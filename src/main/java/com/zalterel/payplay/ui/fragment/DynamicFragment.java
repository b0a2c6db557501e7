/*
 * Hosts three tabbed feed pages in a view pager, with a line-indicator tab strip, the user's
 * avatar and a banner for unread comment notifications. initView loads the avatar, creates three
 * RecommendDynamicFragment instances with different flags, wires the pager to the tab strip and
 * observes the notification list from a view model. showNotifyTip shows the banner only when the
 * first notification is unread. Tapping the banner opens the notification list, and tapping the
 * avatar opens the user's own dynamics page.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.TabFragmentAdapter;
import com.zalterel.payplay.base.BaseSupportFragment;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.CommentNotify;
import com.zalterel.payplay.ui.activity.CommentNotifyListActivity;
import com.zalterel.payplay.ui.activity.MydynamicActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.CircleImageView;
import com.zalterel.payplay.view.ViewPagerFixed;
import com.zalterel.payplay.viewmodel.CommentNotifyViewModel;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DynamicFragment extends BaseSupportFragment {

    @BindView(R.id.tab)
    MagicIndicator mTab;
    @BindView(R.id.viewpager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.iv_header_mini)
    ImageView ivHeaderMini;
    @BindView(R.id.tip_layout)
    View tipLayout;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * Tab titles; their order matches the fragments array, and the navigator adapter takes its tab
     * count from this array's length.
     */
    private String[] titles = {"推荐", "最新", "关注"};

    /**
     * Filled in initView at indexes 0 to 2 to match titles, then handed to the pager adapter.
     */
    private Fragment[] fragments = new Fragment[3];
    private Observer<List<CommentNotify>> notifyObserver;
    private CommentNotifyViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    public static DynamicFragment newInstance() {

        Bundle args = new Bundle();
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // The avatar is loaded only when a user object is present; otherwise nothing is loaded
        // into ivHeader.
        if (APP.getInstance().getUserBean() != null) {
            com.bumptech.glide.Glide.with(this).
                    load(APP.getInstance().getUserBean().getAvatar()).
                    into(ivHeader);
        }
        viewModel = ViewModelProviders.of(this).get(CommentNotifyViewModel.class);
        //推荐
        RecommendDynamicFragment fragmentRecommend = new RecommendDynamicFragment();
        fragmentRecommend.setRecommend(true);
        //最新
        RecommendDynamicFragment fragmentNew = new RecommendDynamicFragment();
        fragmentNew.setRecommend(false);
        //关注
        RecommendDynamicFragment fragmentFollow = new RecommendDynamicFragment();
        // The third page only has setMine(true) called on it; setRecommend is not called for it.
        fragmentFollow.setMine(true);
        fragments[0] = fragmentRecommend;
        fragments[1] = fragmentNew;
        fragments[2] = fragmentFollow;
        // The child fragment manager ties the three pages to this fragment rather than to the
        // activity.
        mViewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), fragments, titles));
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(getContext());
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles, so titles and fragments must stay the same
                // length.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtils.dp2px(context, 13));
                indicator.setLineHeight(DensityUtils.dp2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.theme_color));
                indicator.setYOffset(DensityUtils.dp2px(context, 5));
                return indicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context);
                titleView.setNormalColor(context.getResources().getColor(R.color.msg_item_title_color));
                titleView.setSelectedColor(context.getResources().getColor(R.color.theme_color));
                titleView.setText(titles[index]);
                titleView.setTextSize(18);
                titleView.setLinkTextColor(context.getResources().getColor(R.color.theme_color));
                // Tapping a title moves the pager to that index; ViewPagerHelper.bind below keeps
                // the strip in step when the pager is swiped.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        mTab.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(mTab, mViewPager);
        ivHeader.setOnClickListener(view -> onHeaderClick(view));
        // A single observer instance is kept across repeated initView calls, and the fragment is
        // its lifecycle owner.
        if (notifyObserver == null) {
            notifyObserver = list -> showNotifyTip(list);
        }
        viewModel.getNotifyList().observe(this, notifyObserver);
    }

    private void onHeaderClick(View view) {
        Intent intent = new Intent(getActivity(), MydynamicActivity.class);
        // Passes the current uid as otherId with self set to true.
        intent.putExtra("otherId" , APP.getInstance().getUid());
        intent.putExtra("self",true);
        startActivity(intent);
    }

    private void showNotifyTip(List<CommentNotify> list) {
        // Only the first entry decides: if it is unread, the banner shows with its sender's
        // avatar; if it is read, or the list is null or empty, the banner is hidden.
        if (list != null && list.size() != 0) {
            if (!list.get(0).isRead()) {
                tipLayout.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(this).
                        load(list.get(0).getFromAvatar()).
                        into(ivHeaderMini);
                // The count shown comes from the static NotificationCenter.commentCount, not from
                // the list size; a count of 3, for example, shows 3 followed by the suffix text.
                tvNum.setText(NotificationCenter.commentCount + "条新消息");
                // The listener is set again on each unread update, which replaces the previous
                // one.
                tipLayout.setOnClickListener(view -> onTipClick(view));
            } else {
                tipLayout.setVisibility(View.GONE);
            }
        } else {
            tipLayout.setVisibility(View.GONE);
        }
    }

    private void onTipClick(View view) {
        startActivity(new Intent(getActivity(), CommentNotifyListActivity.class));
    }

}
