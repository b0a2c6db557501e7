/*
 * Pages a list of prebuilt ImageViews in a ViewPager. instantiateItem attaches the view at a
 * position and returns that same view as the page key, so isViewFromObject is an identity check
 * and destroyItem detaches by index.
 */
package com.zalterel.payplay.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<ImageView> images;

    public ImagePagerAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up by position, so the list must still hold it at that index when the
        // page is destroyed.
        container.removeView(images.get(position));
    }

    /**
     * 返回View的个数
     */
    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * 判断返回的是否是当前传过来的View组件
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * 初始化position位置的界面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so a page must be destroyed before its position is
        // instantiated again.
        container.addView(images.get(position));
        return images.get(position);
    }

}
