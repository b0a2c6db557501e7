/*
 * Binds one chat-room member per row: the avatar always loads from the member, and the name, age,
 * gender icon and role tag come from the member's extension map. The shared ShapeBuilder and
 * DensityUtils calls draw a role tag with a 4dp rounded background whose colour depends on the
 * role. The null-extension branch resets every view, because recycled rows may still show the
 * previous member's values.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.zalterel.payplay.R;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.shape.ShapeBuilder;

import java.util.List;
import java.util.Map;

public class ChatRoomMemberAdapter extends BaseQuickAdapter<ChatRoomMember, BaseViewHolder> {
    public ChatRoomMemberAdapter(int layoutResId, List<ChatRoomMember> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatRoomMember item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) holder.getView(R.id.iv_header));
        // Without an extension, only the avatar is bound, and the other views are cleared.
        Map<String, Object> extension = item.getExtension();
        // A recycled row may carry a visible tag from an earlier holder, so hiding tv_tag here
        // matters as much as clearing the text fields.
        if (extension == null) {
            holder.setText(R.id.tv_name, "");
            holder.setText(R.id.tv_age, "");
            holder.setImageDrawable(R.id.iv_sex, null);
            holder.setGone(R.id.tv_tag, false);
            return;
        }
        // The cast needs the nickname value to be a CharSequence such as a String; any other
        // stored type makes this line throw ClassCastException.
        holder.setText(R.id.tv_name, (CharSequence) extension.get("nickname"));
        holder.setText(R.id.tv_age, extension.get("age") + "岁");
        // Only the string "1" selects the ic_man_new icon; any other value, including a missing
        // key or an Integer 1, selects ic_women_new.
        holder.setImageResource(R.id.iv_sex, "1".equals(extension.get("genderId")) ? R.mipmap.ic_man_new : R.mipmap.ic_women_new);
        // roleId is compared as a string. "1" gets the tag_yellow background, while "2" and "3"
        // share chatroom_tag_color and differ only in label. Any other value, or no roleId at all,
        // hides the tag.
        if ("1".equals(extension.get("roleId"))) {
            holder.setText(R.id.tv_tag, "房主");
            holder.setGone(R.id.tv_tag, true);
            ShapeBuilder.create().setShape(0).setSolidColor(mContext.getResources().getColor(R.color.tag_yellow)).setCornerRadius((float) DensityUtils.dp2px(mContext, 4.0F)).into(holder.getView(R.id.tv_tag));
        } else if ("2".equals(extension.get("roleId"))) {
            holder.setText(R.id.tv_tag, "管理员");
            holder.setGone(R.id.tv_tag, true);
            ShapeBuilder.create().setShape(0).setSolidColor(mContext.getResources().getColor(R.color.chatroom_tag_color)).setCornerRadius((float) DensityUtils.dp2px(mContext, 4.0F)).into(holder.getView(R.id.tv_tag));
        } else if ("3".equals(extension.get("roleId"))) {
            holder.setText(R.id.tv_tag, "接待");
            holder.setGone(R.id.tv_tag, true);
            ShapeBuilder.create().setShape(0).setSolidColor(mContext.getResources().getColor(R.color.chatroom_tag_color)).setCornerRadius((float) DensityUtils.dp2px(mContext, 4.0F)).into(holder.getView(R.id.tv_tag));
        } else {
            holder.setGone(R.id.tv_tag, false);
        }
    }
}
