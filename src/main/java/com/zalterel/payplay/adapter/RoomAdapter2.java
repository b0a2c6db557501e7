/*
 * Binds room cards: the avatar, name, lock icon, a type label, the room id and an open button.
 * Type "39" with roleId 1 gets theme colours for the card, title and button background. Type "39"
 * with any other role, and every other type, share the gray styling, and non-39 types take their
 * label from CategoryManager. Status "1" shows a disabled "已开启" (opened) button; anything else
 * shows an enabled "开启" (open) button whose taps reach the host through the child click listener.
 */
package com.zalterel.payplay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.manager.CategoryManager;
import com.zalterel.payplay.model.RoomInfo;

import java.util.List;

public class RoomAdapter2 extends BaseQuickAdapter<RoomInfo, BaseViewHolder> {
    public RoomAdapter2(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomInfo item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_room_name, item.getName());
        // setGone(id, true) shows the lock icon and setGone(id, false) removes it from the layout,
        // following isLock.
        if (item.isLock()) {
            helper.setGone(R.id.iv_lock, true);
        } else{
            helper.setGone(R.id.iv_lock, false);
        }

        // Type "39" is labelled "个人" (personal) directly, so it is never looked up in
        // CategoryManager.
        if(TextUtils.equals("39",item.getType())){
            helper.setText(R.id.tv_title,"个人");

            // Each styling call appears in both arms, so a reused card never keeps another room's
            // colours.
            if(item.getRoleId()==1){
                helper.itemView.setBackgroundResource(R.drawable.bg_room_item_bg);
                helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.theme_color));
                helper.setTextColor(R.id.tv_room_name,mContext.getResources().getColor(R.color.theme_color));
                helper.setBackgroundRes(R.id.tv_title,R.drawable.bg_status_rect_theme);
            }else{
                helper.itemView.setBackgroundResource(R.drawable.bg_white_radiu7);
                helper.setTextColor(R.id.tv_room_name,mContext.getResources().getColor(R.color.msg_item_title_color));
                helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.status_bg_color));
                helper.setBackgroundRes(R.id.tv_title,R.drawable.bg_status_rect_gray);
            }

        }else{
            helper.itemView.setBackgroundResource(R.drawable.bg_white_radiu7);
            helper.setTextColor(R.id.tv_room_name,mContext.getResources().getColor(R.color.msg_item_title_color));
            helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.status_bg_color));
            helper.setBackgroundRes(R.id.tv_title,R.drawable.bg_status_rect_gray);
            helper.setText(R.id.tv_title, CategoryManager.getInstance().getCategoryName(item.getType()));
        }

        helper.setText(R.id.tv_room_id, "ID:" + item.getId());

        // Status "1" disables the button. A disabled view ignores taps, even though the child
        // click listener is still registered below.
        if ("1".equals(item.getStatus())) {
            helper.setText(R.id.btn_close, "已开启");
            helper.getView(R.id.btn_close).setEnabled(false);
            helper.setBackgroundRes(R.id.btn_close, R.drawable.bg_btn_gray);
            helper.setTextColor(R.id.btn_close, mContext.getResources().getColor(R.color.tab_text_unselect_color));

        } else {

            // Only the personal type with role 1 uses open_room_self_selector; the text and enable
            // calls are the same in both arms.
            if(TextUtils.equals("39",item.getType()) && item.getRoleId()==1){
                helper.setText(R.id.btn_close, "开启");
                helper.getView(R.id.btn_close).setEnabled(true);
                helper.setBackgroundRes(R.id.btn_close, R.drawable.open_room_self_selector);
            }else{
                helper.setText(R.id.btn_close, "开启");
                helper.getView(R.id.btn_close).setEnabled(true);
                helper.setBackgroundRes(R.id.btn_close, R.drawable.open_room_selector);
            }

            // Set after both arms because the opened branch changes this text colour. Resetting it
            // here keeps reused cards correct.
            helper.setTextColor(R.id.btn_close, mContext.getResources().getColor(R.color.theme_color));
        }

        helper.addOnClickListener(R.id.btn_close);
    }
}
