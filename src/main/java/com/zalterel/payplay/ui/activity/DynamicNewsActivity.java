/*
 * Hosts a two-page feed screen: a tab strip linked to a pager that holds a newest-posts fragment
 * and a recommended-posts fragment, with the current user's avatar above them. initView builds the
 * fragments, marks the second as the recommended feed, and passes both with their titles to
 * TabPagerAdapter before linking the tabs to the pager. Tapping the avatar opens
 * PersonalDynamicActivity for the current user.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.TabPagerAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.ui.fragment.NewsDynamicFragment;
import com.zalterel.payplay.ui.fragment.RecommendDynamicFragment;
import com.zalterel.payplay.view.ViewPagerFixed;

public class DynamicNewsActivity extends BaseActivity {

    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.viewpager)
    ViewPagerFixed mViewPager;

    @BindView(R.id.iv_header)
    ImageView ivHeader;

    private String[]                  tabTitles = {"最新", "推荐"};
    /**
     * One slot per title, in the same index order as tabTitles.
     */
    private Fragment[]                fragments = new Fragment[2];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_news;
    }

    @Override
    protected void initView() {
        mTab.addTab(mTab.newTab());
        // The array starts empty in each new instance, so this reuses a fragment only if one is
        // already stored in this instance.
        fragments[0] = fragments[0] == null ? new NewsDynamicFragment() : fragments[0];
        fragments[1] = fragments[1] == null ? new RecommendDynamicFragment() : fragments[1];
        ((RecommendDynamicFragment) fragments[1]).setRecommend(true);
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments));
        // setupWithViewPager builds the tabs from the adapter's page titles.
        mTab.setupWithViewPager(mViewPager);
        com.bumptech.glide.Glide.with(this).load(APP.getInstance().getUserBean().getAvatar()).into(ivHeader);
        ivHeader.setOnClickListener(view -> {
            Intent intent = new Intent(this, PersonalDynamicActivity.class);
            // The current user's own uid is passed under the "otherId" key.
            intent.putExtra("otherId", APP.getInstance().getUid());
            startActivity(intent);
        });
    }



}
