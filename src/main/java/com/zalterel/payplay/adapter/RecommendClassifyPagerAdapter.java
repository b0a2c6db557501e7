/*
 * Pager adapter whose page count and tab titles come from the titles array passed in.
 */
package com.zalterel.payplay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalterel.payplay.ui.fragment.RecommendClassifyFragment;

public class RecommendClassifyPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public RecommendClassifyPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    // every page gets a new RecommendClassifyFragment
    @Override
    public Fragment getItem(int position) {
        // The position is ignored, so every page starts as a RecommendClassifyFragment with no
        // arguments.
        return new RecommendClassifyFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
