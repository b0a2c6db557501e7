package com.zalterel.payplay.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    private Context context;

    public ViewPagerAdapter(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return (views == null) ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // all pages are rebuilt on notifyDataSetChanged
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the View itself, so it is removed directly even if the list has
        // shrunk or been replaced.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page object is the View itself, and isViewFromObject compares it by identity. The
        // view must not already have a parent, or addView throws.
        View view = views.get(position);
        container.addView(view);
        return view;
    }
}
