/*
 * Binds one discovery grid cell: nickname, avatar through Glide, a price label and a grade badge
 * picked from the entry's level string. The price unit text comes from CategoryManager2 using the
 * entry's tos value.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.model.DiscoverBean;

import java.util.List;

public class DiscoverItemAdapter extends BaseQuickAdapter<DiscoverBean.ListBean, BaseViewHolder> {
    public DiscoverItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        // The price is divided by 100.0F and joined as a float, so a price of 1500 reads "15.0元/"
        // followed by the category unit.
        helper.setText(R.id.tv_price, item.getPrice() / 100.0F + "元/" + CategoryManager2.getInstance().getCategoryUnit(item.getTos()));
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.img_pic));

        // Levels "0" and "1" share the first badge. Any other level matches no branch, so neither
        // the text nor the background is set and a recycled cell keeps whatever badge it showed
        // last.
        if ("0".equals(item.getLevel()) || "1".equals(item.getLevel())){
            helper.setText(R.id.tv_grade, "初级");
            helper.getView(R.id.tv_grade).setBackgroundResource(R.drawable.bg_grade_1);
        } else if ("2".equals(item.getLevel())){
            helper.setText(R.id.tv_grade, "中级");
            helper.getView(R.id.tv_grade).setBackgroundResource(R.drawable.bg_grade_2);
        } else if ("3".equals(item.getLevel())){
            helper.setText(R.id.tv_grade, "高级");
            helper.getView(R.id.tv_grade).setBackgroundResource(R.drawable.bg_grade_3);
        } else if ("4".equals(item.getLevel())){
            helper.setText(R.id.tv_grade, "特级");
            helper.getView(R.id.tv_grade).setBackgroundResource(R.drawable.bg_grade_4);
        }
    }
}
