package com.zalterel.payplay.adapter;

import android.support.v4.app.m;
import android.support.v4.app.q;
import android.support.v4.app.t;

import java.util.List;

public class FragmentTitlePagerAdapter extends t {

    private List<String> titles;
    private m[] fragments;

    public FragmentTitlePagerAdapter(q fm, m[] fragments, List<String> titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public m a(int position) {
        return fragments[position];
    }

    public List<String> getTitles() {
        return titles;
    }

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
