/*
 * Renders system notices in two layouts picked by item type: 2 for text-only and 1 for an image
 * card. Both set the time and register card_view for child clicks. Each branch then shows or
 * removes title, content, divider and "more" views depending on which fields are empty.
 */
package com.zalterel.payplay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.SysNotice;
import com.zalterel.payplay.util.DateUtil;

import java.util.List;

public class SysNoticeAdapter extends BaseMultiItemQuickAdapter<SysNotice, BaseViewHolder> {


    /**
     * addItemType maps an item's getItemType value to the layout inflated for it.
     */
    public SysNoticeAdapter(List data) {
        super(data);
        //不同的视图
        addItemType(2, R.layout.item_sys_notice);
        addItemType(1, R.layout.item_sys_notice_img);
    }

    @Override
    protected void convert(BaseViewHolder holder, SysNotice item) {

        // handleTime is formatted by DateUtil.formatTime for every type.
        holder.setText(R.id.tv_time, DateUtil.formatTime(item.getHandleTime()));

        // Taps on the card reach the adapter's item-child click listener.
        holder.addOnClickListener(R.id.card_view);

        switch (item.getItemType()) {
            //非图
            case 2:

                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_content, item.getContent());

                // A notice with an empty link hides both the divider and the "more" row. Otherwise
                // it shows them with the text-layout label.
                if (TextUtils.isEmpty(item.getHrefsrc())) {
                    holder.setGone(R.id.line1, false);
                    holder.setGone(R.id.rl_more, false);
                } else {
                    holder.setGone(R.id.line1, true);
                    holder.setGone(R.id.rl_more, true);
                    holder.setText(R.id.tv_detail, "阅读全文");
                }

                // Title text is always set above; only its visibility and divider depend on
                // emptiness.
                if (TextUtils.isEmpty(item.getTitle())) {
                    holder.setGone(R.id.line, false);
                    holder.setGone(R.id.tv_title, false);
                } else {
                    holder.setGone(R.id.line, true);
                    holder.setGone(R.id.tv_title, true);
                }


                break;
            //有图
            case 1:
                Glide.with(mContext)
                        .load(item.getImg())
                        .into((ImageView) holder.getView(R.id.iv_pic));

                // Content and line1 are removed together when content is empty.
                if (TextUtils.isEmpty(item.getContent())) {
                    holder.setGone(R.id.tv_content, false);
                    holder.setGone(R.id.line1, false);
                } else {
                    holder.setText(R.id.tv_content, item.getContent());
                    holder.setGone(R.id.tv_content, true);
                    holder.setGone(R.id.line1, true);
                }

                // Runs after the content check and sets line1 again, so the link alone decides
                // line1's final visibility in this layout.
                if (TextUtils.isEmpty(item.getHrefsrc())) {
                    holder.setGone(R.id.line1, false);
                    holder.setGone(R.id.rl_more, false);
                } else {
                    holder.setGone(R.id.line1, true);
                    holder.setGone(R.id.rl_more, true);
                    holder.setText(R.id.tv_detail, "查看详情");
                }


                // The image layout has no title divider, so only tv_title itself is toggled.
                if (TextUtils.isEmpty(item.getTitle())) {
                    holder.setGone(R.id.tv_title, false);
                } else {
                    holder.setText(R.id.tv_title, item.getTitle());
                    holder.setGone(R.id.tv_title, true);
                }
                break;
        }
    }
}
