/*
 * Lists playlist songs by name, marks a row selected when its click flag is set, and reports
 * delete and row taps as child clicks.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.Song;

import java.util.List;

public class PlaylistAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {
    public PlaylistAdapter(int layoutResId, List<Song> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Song item) {
        // Every row loads the logged-in user's avatar rather than a per-song image, so getUserBean
        // must be non-null while binding.
        Glide.with(mContext).load(APP.getInstance().getUserBean().getAvatar()).into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_music, item.getSong());
        helper.itemView.setSelected(item.isClick());

        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.ll);
    }
}
