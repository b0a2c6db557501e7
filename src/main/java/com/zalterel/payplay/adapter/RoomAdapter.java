package com.zalterel.payplay.adapter;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.manager.CategoryManager;
import com.zalterel.payplay.model.RoomInfo;

import java.util.List;

/**
 * Room list cells of a room-list fragment: cover, name, "ID " plus room id, category name, online
 * count and a lock mark. Images load through the host fragment, so they stop with it.
 */
public class RoomAdapter extends BaseQuickAdapter<RoomInfo, BaseViewHolder> {
    private final Fragment fragment;

    public RoomAdapter(Fragment fragment, int layoutResId, List<RoomInfo> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomInfo item) {
        Glide.with(fragment).load(item.getAvatar()).apply(ImageOptions.fixedSizeOptions()).into((ImageView) helper.getView(R.id.img_pic));
        helper.setText(R.id.tv_room_name, item.getName());
        helper.setText(R.id.tv_id, "ID " + item.getId());
        helper.setText(R.id.tv_status, CategoryManager.getInstance().getCategoryName(item.getType()));
        helper.setText(R.id.tv_num, String.valueOf(item.getMembernum()));
        helper.setGone(R.id.iv_lock, item.isLock());
    }
}
