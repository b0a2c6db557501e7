/*
 * Renders the profile screen list. Type 4 is the header card with the user's details and clickable
 * areas, and type 3 is a settings row with an icon, a label and an optional divider. The caller
 * supplies MultipleItem entries with these types and handles the header's child clicks.
 */
package com.zalterel.payplay.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.model.MineInfo;
import com.zalterel.payplay.model.MultipleItem;
import com.zalterel.payplay.view.CircleImageView;

import java.util.List;
import java.util.Locale;

public class MineAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    public MineAdapter(Context context, List<MultipleItem> data) {
        super(data);

        // convert's switch binds only types 3 and 4, so an item with any other type gets no
        // binding.
        addItemType(4, R.layout.item_mine_header);
        addItemType(3, R.layout.item_mine_normal);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (helper.getItemViewType()) {
            case 3:
                Glide.with(mContext).load(item.getResId()).into((ImageView) helper.getView(R.id.iv_setting_icon));
                helper.setText(R.id.tv_setting_txt, item.getContent());
                helper.setVisible(R.id.divider, item.isHasDivider());
                // The daily task marker shows only on the row whose label is exactly that text;
                // every other row hides it, since rows are recycled.
                if ("每日任务".equals(item.getContent())) {
                    helper.setGone(R.id.iv_daily_task, true);
                } else {
                    helper.setGone(R.id.iv_daily_task, false);
                }
                break;
            case 4:
                MineInfo info = item.getInfo();
                // Without info the header's text and images are left untouched, but its clickable
                // areas are still registered below.
                if (info != null) {
                    helper.setText(R.id.tv_id, "ID  " + info.getUid());
                    helper.setText(R.id.tv_name, info.getNickname());
                    // Gender id 1 gives the male icon, and any other id the female one.
                    helper.setImageResource(R.id.iv_sex, info.getGenderId() == 1 ? R.mipmap.ic_male : R.mipmap.ic_femal);
                    helper.setText(R.id.tv_age, info.getAge() + "岁");
                    Glide.with(mContext).load(info.getAvatar())
                            .apply(ImageOptions.avatarOptions(mContext))
                            .into((CircleImageView) helper.getView(R.id.iv_header));

                    helper.setText(R.id.tv_diamond, info.getDiamond() + "");
                    // Balance is stored in hundredths, so 1234 shows as 12.34 followed by the
                    // unit. Locale.CHINA fixes the decimal separator as a point.
                    helper.setText(R.id.tv_money, String.format(Locale.CHINA, "%.2f", (info.getBalance() / 100f)) + "元");
                    helper.setText(R.id.tv_score, info.getBonusPoints() + "");
                    // Any non-zero isVip value shows the VIP icon.
                    helper.setGone(R.id.iv_vip, info.getIsVip() != 0);
                }

                // Registers the header's tappable areas as child clicks; the adapter's owner tells
                // them apart by view id.
                helper.addOnClickListener(R.id.iv_set);
                helper.addOnClickListener(R.id.iv_bg);
                helper.addOnClickListener(R.id.rl_auth);
                helper.addOnClickListener(R.id.rl_order_list);
                helper.addOnClickListener(R.id.view_diamond);
                helper.addOnClickListener(R.id.view_money);
                helper.addOnClickListener(R.id.view_score);
                helper.addOnClickListener(R.id.layout_user);
                helper.addOnClickListener(R.id.vip_layout);
                break;
        }
    }
}
