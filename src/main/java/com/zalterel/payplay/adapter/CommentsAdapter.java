/*
 * Binds one comment row. A comment with a reply target gets a coloured prefix naming the person
 * replied to.
 */
package com.zalterel.payplay.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.Comments;
import com.zalterel.payplay.util.ClickUtils;

import java.util.List;

public class CommentsAdapter extends BaseQuickAdapter<Comments, BaseViewHolder> {
    public CommentsAdapter(int layoutResId, List<Comments> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comments item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_title, item.getNickname());
        // insertTime is a string of seconds. Long.parseLong throws NumberFormatException on a
        // non-numeric or null value, and the result times 1000 gives milliseconds.
        helper.setText(R.id.tv_time, ClickUtils.formatTime(Long.parseLong(item.getInsertTime()) * 1000));
        if (TextUtils.isEmpty(item.getToNickname())) {
            helper.setText(R.id.tv_des, item.getComment());
        } else {
            SpannableString spannableString = new SpannableString("回复" + item.getToNickname() + " " + item.getComment());
            // The span covers the two-character prefix plus the nickname. For example, the
            // nickname "Amy" colours characters 0 to 5, and the space and the comment keep the
            // default colour.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.grade_bg_color_blue)), 0, item.getToNickname().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_des, spannableString);
        }
    }
}
