package com.zalterel.payplay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.e_2;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.SysNotice;
import com.zalterel.payplay.util.DateUtil;

import java.util.List;

/**
 * Item type 2 uses the text layout and type 1 the image layout. These registrations must match the
 * switch cases below.
 */
public class SysNoticeAdapter extends b_2<SysNotice, e_2> {


    public SysNoticeAdapter(List data) {
        super(data);
        //不同的视图
        a(2, R.layout.item_sys_notice);
        a(1, R.layout.item_sys_notice_img);
    }

    @Override
    protected void a(e_2 holder, SysNotice item) {

        holder.a(R.id.tv_time, DateUtil.formatTime(item.getHandleTime()));

        holder.b(R.id.card_view);

        // A type with no case here gets only the time bound.
        switch (item.getItemType()) {
            //非图
            case 2:

                holder.a(R.id.tv_title, item.getTitle());
                holder.a(R.id.tv_content, item.getContent());

                // The divider and the more row show only when there is a link. The label reads
                // "阅读全文" here and "查看详情" for image notices.
                if (TextUtils.isEmpty(item.getHrefsrc())) {
                    holder.a(R.id.line1, false);
                    holder.a(R.id.rl_more, false);
                } else {
                    holder.a(R.id.line1, true);
                    holder.a(R.id.rl_more, true);
                    holder.a(R.id.tv_detail, "阅读全文");
                }

                if (TextUtils.isEmpty(item.getTitle())) {
                    holder.a(R.id.line, false);
                    holder.a(R.id.tv_title, false);
                } else {
                    holder.a(R.id.line, true);
                    holder.a(R.id.tv_title, true);
                }


                break;
            //有图
            case 1:
                Glide.with(mContext)
                        .load(item.getImg())
                        .into((ImageView) holder.e(R.id.iv_pic));

                // line1 is set here and set again from hrefsrc below. The later check wins, so
                // line1 follows the link, not the content.
                if (TextUtils.isEmpty(item.getContent())) {
                    holder.a(R.id.tv_content, false);
                    holder.a(R.id.line1, false);
                } else {
                    holder.a(R.id.tv_content, item.getContent());
                    holder.a(R.id.tv_content, true);
                    holder.a(R.id.line1, true);
                }

                if (TextUtils.isEmpty(item.getHrefsrc())) {
                    holder.a(R.id.line1, false);
                    holder.a(R.id.rl_more, false);
                } else {
                    holder.a(R.id.line1, true);
                    holder.a(R.id.rl_more, true);
                    holder.a(R.id.tv_detail, "查看详情");
                }


                // Only tv_title is toggled here; line is left as it is.
                if (TextUtils.isEmpty(item.getTitle())) {
                    holder.a(R.id.tv_title, false);
                } else {
                    holder.a(R.id.tv_title, item.getTitle());
                    holder.a(R.id.tv_title, true);
                }
                break;
        }
    }
}
