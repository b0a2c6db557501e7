/*
 * Binds owned dress items to rows: an image, expiry text, a preview label driven by category id,
 * and a use button whose colour and caption follow the in-use flag. The button is registered as a
 * child click target, so the host's item child click listener receives its taps.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.Dress;
import com.zalterel.payplay.util.DateUtil;

import java.util.List;

public class DressAdapter extends BaseQuickAdapter<Dress, BaseViewHolder> {
    public DressAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Dress item) {
        Glide.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_pic));
        // expireTime is a numeric string; Long.parseLong throws NumberFormatException if it is
        // null, empty or not a number.
        helper.setText(R.id.tv_time, DateUtil.formatExpireTime(Long.parseLong(item.getExpireTime())));

        // Category "11" hides the preview label and "12" shows it. setVisible(false) leaves the
        // label INVISIBLE, so it still takes space. Other ids leave its visibility as it was.
        if ("11".equals(item.getCateId())) {
            helper.setVisible(R.id.tv_preview, false);
        } else if ("12".equals(item.getCateId())) {
            helper.setVisible(R.id.tv_preview, true);
        }
        // inUse 1 shows a gray "取消使用" (stop using) button; any other value shows a theme-coloured
        // "使用" (use) button.
        if(item.getInUse() == 1){
            helper.setBackgroundColor(R.id.btn_use, mContext.getResources().getColor(R.color.gray_un));
            helper.setText(R.id.btn_use,"取消使用");
        }else {
            helper.setBackgroundColor(R.id.btn_use, mContext.getResources().getColor(R.color.theme_color));
            helper.setText(R.id.btn_use,"使用");
        }
        helper.addOnClickListener(R.id.btn_use);
    }
}
