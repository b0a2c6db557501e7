/*
 * Binds room entries into list rows. Each row gets an avatar loaded by Glide with fixed-size
 * options, the room name, "ID " plus the id, and a category name looked up from the room type in
 * the CategoryManager singleton.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.manager.CategoryManager;
import com.zalterel.payplay.model.RoomInfo;

import java.util.List;

public class RoomListAdapter extends BaseQuickAdapter<RoomInfo, BaseViewHolder> {

    /**
     * This is the Fragment handed to Glide.with, so image requests follow that fragment's
     * lifecycle.
     */
    private android.support.v4.app.Fragment fragmentManager;

    public RoomListAdapter(android.support.v4.app.Fragment fragmentManager, int layoutResId, List data) {
        super(layoutResId, data);
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomInfo item) {
        Glide.with(fragmentManager).load(item.getAvatar()).apply(ImageOptions.fixedSizeOptions()).into((ImageView) helper.getView(R.id.img_pic));
        helper.setText(R.id.tv_room_name, item.getName());
        // An id of 12, for example, shows as "ID 12".
        helper.setText(R.id.tv_id, "ID " + item.getId());
        helper.setText(R.id.tv_status, CategoryManager.getInstance().getCategoryName(item.getType()));
    }
}
