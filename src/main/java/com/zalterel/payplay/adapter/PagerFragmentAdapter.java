package com.zalterel.payplay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pairs each title with the fragment at the same index.
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private Fragment[] fragments;


    public PagerFragmentAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so fragments must hold at least as many entries or
        // getItem(position) runs past its end.
        return titles.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


}
