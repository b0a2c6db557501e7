package com.zalterel.payplay.adapter;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e_2;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.RoomTag;

import java.util.List;

public class RoomTagAdapter extends c_2<RoomTag, e_2> {

    public RoomTagAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(e_2 helper, RoomTag item) {
        helper.a(R.id.tag, item.getName());
        helper.e(R.id.tag).setSelected(item.isSelect());
        helper.e(R.id.tag, item.isSelect() ? mContext.getResources().getColor(R.color.white) :
                mContext.getResources().getColor(R.color.gray_color));
    }
}
