/*
 * Pairs a fixed Fragment array with a replaceable title list for a tabbed ViewPager. The page
 * count and the tab labels both come from titles, so titles must not be longer than fragments.
 */
package com.zalterel.payplay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTitlePagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private Fragment[] fragments;

    public FragmentTitlePagerAdapter(FragmentManager fm, Fragment[] fragments, List<String> titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    public List<String> getTitles() {
        return titles;
    }

    /**
     * Only swaps the reference, and the fragments array stays as it is. Count and labels follow
     * the new list the next time the pager queries them.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
