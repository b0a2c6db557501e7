/*
 * Shows a category detail screen with a tab row driven by a view pager. The pager's pages come
 * from RecommendClassifyPagerAdapter, which receives the three tab titles.
 */
package com.zalterel.payplay.ui.activity;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.RecommendClassifyPagerAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.view.ViewPagerFixed;

/**
 * 分类详情：新鲜，推荐，总榜
 */

public class ClassifyDetailsActivity extends BaseActivity {


    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.viewpager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    private String[] tabTitles = {"新鲜", "推荐", "总榜"};


    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify_details;
    }

    @Override
    protected void initView() {

        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());
        mViewPager.setAdapter(new RecommendClassifyPagerAdapter(getSupportFragmentManager(),tabTitles));
        // Links the tab row to the pager, so selecting a tab and swiping pages stay in step. The
        // tabs are built from the adapter set just before.
        mTab.setupWithViewPager(mViewPager);


    }


}
