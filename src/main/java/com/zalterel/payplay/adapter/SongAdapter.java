/*
 * Lists songs by name with a check view whose selected state follows the item's select flag; both
 * branches set it so recycled rows never keep an old check.
 */
package com.zalterel.payplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.Song;

import java.util.List;

public class SongAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {

    public SongAdapter(int layoutResId, List<Song> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Song item) {
        helper.setText(R.id.tv_music_name, item.getSong());
        if (item.isSelect()) {
            helper.getView(R.id.iv_select).setSelected(true);
        } else {
            helper.getView(R.id.iv_select).setSelected(false);
        }
    }
}
