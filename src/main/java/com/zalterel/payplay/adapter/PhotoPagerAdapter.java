/*
 * Shows a list of PicBean pictures as pages of a ViewPagerFixed, one PhotoView per picture. The
 * constructor inflates all page views up front, sized to the list it receives. Pages are added to
 * and removed from the pager by position, and Glide loads the image each time a page is
 * instantiated. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager
 * drop and rebuild every page.
 */
package com.zalterel.payplay.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.PicBean;
import com.zalterel.payplay.view.ViewPagerFixed;
import com.zalterel.payplay.view.photoview.PhotoView;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    private Activity activity;
    private boolean enableZoom;

    private List<PicBean> pics;
    /**
     * Prebuilt views, one per position. The length is fixed at construction.
     */
    private PhotoView[] photoViews;

    public PhotoPagerAdapter(List<PicBean> pics, Activity activity, boolean enableZoom) {
        this.activity = activity;
        this.enableZoom = enableZoom;
        this.pics = pics;
        int len = pics.size();
        photoViews = new PhotoView[len];
        for (int i = 0; i < len; i++) {
            photoViews[i] = (PhotoView) activity.getLayoutInflater().inflate(R.layout.item_photo, null);
        }
    }

    /**
     * photoViews keeps its constructor length, so every position of the new list must be below
     * that length.
     */
    public void setPics(List<PicBean> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The prebuilt view is removed, not the passed object, and the same view is re-added if
        // the page comes back.
        container.removeView(photoViews[position]);
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no prebuilt views, nothing is added and null becomes the page key.
        if (photoViews.length == 0) return null;

        // Any exception from adding the view or starting the load is caught and dropped. The view
        // for this position is still returned as the page key.
        try {
            ((ViewPagerFixed) container).addView(photoViews[position], 0);
            View photoView = photoViews[position];
            ImageView imageView = (ImageView) photoView.findViewById(R.id.iv_photo);
            PicBean picBean = pics.get(position);

            Glide.with(photoView.getContext())
                    .load(picBean.getUrl())
                    .into(imageView);

        } catch (Exception e) {

        }
        return photoViews[position];
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page key is the view itself, so a page matches only its own view.
        return view.equals(o);
    }

}
