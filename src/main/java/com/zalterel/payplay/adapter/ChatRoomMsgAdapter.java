/*
 * Renders chat-room vote messages. For each RoomListMsg, bindRoomExtra fills the sender header
 * (name, VIP mark, gender icon, avatar, role tag, wealth and star badges) from the message's
 * ChatRoomExtra. convert then writes the vote text, but only when that extra exists. Badge images
 * are looked up by building drawable resource names from the numeric levels.
 */
package com.zalterel.payplay.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.model.ChatRoomExtra;
import com.zalterel.payplay.model.RoomListMsg;
import com.zalterel.payplay.util.ViewStyles;

import java.util.List;

/**
 * 互动消息适配器
 */

public class ChatRoomMsgAdapter extends BaseQuickAdapter<RoomListMsg, BaseViewHolder> {


    public ChatRoomMsgAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Returns the extra it bound, or null without touching any view, so the caller can tell
     * whether the header was filled.
     */
    private ChatRoomExtra bindRoomExtra(BaseViewHolder holder, RoomListMsg item) {
        ChatRoomExtra roomExtra = item.getChatRoomExtra();
        // With no extra, nothing is bound and convert also returns early, so the row keeps
        // whatever its views held from an earlier binding.
        if (roomExtra == null) {
            return null;
        }

        holder.setText(R.id.tv_name, item.getFromName());

        //vip
        holder.setVisible(R.id.iv_vip, roomExtra.getVip() != 0);

        //性别
        Glide.with(mContext)
                .load(roomExtra.getGenderId() == 1 ? R.mipmap.ic_male : R.mipmap.ic_femal)
                .into((ImageView) holder.getView(R.id.iv_sex));

        Glide.with(mContext)
                .load(roomExtra.getAvatar())
                .apply(ImageOptions.smallAvatarOptions(mContext))
                .into((ImageView) holder.getView(R.id.iv_header));

        // In this holder setGone's boolean means visible, so true shows the tag. Role 1 gets the
        // first label in tag_yellow, and roles 2 and 3 share the second label in
        // chatroom_tag_color. Every other role falls to the branch below.
        if (roomExtra.getRoleId() == 1 || roomExtra.getRoleId() == 2 || roomExtra.getRoleId() == 3) {
            holder.setGone(R.id.tv_tag, true);
            if (roomExtra.getRoleId() == 1) {
                holder.setText(R.id.tv_tag, "房主");
                ViewStyles.applySolidStyle(mContext, R.color.tag_yellow, 4.0F, holder.getView(R.id.tv_tag));
            } else {
                holder.setText(R.id.tv_tag, "接待");
                ViewStyles.applySolidStyle(mContext, R.color.chatroom_tag_color, 4.0F, holder.getView(R.id.tv_tag));
            }
        } else {

            //老板
            if (roomExtra.getWealthLevel() == 0) {
                // Wealth level 0 gets a flat gray tag, and any other level gets the gradient
                // drawable. The label text is the same either way.
                ViewStyles.applySolidStyle(mContext, R.color.tag_gray, 4.0F, holder.getView(R.id.tv_tag));
            } else {
                holder.getView(R.id.tv_tag).setBackgroundResource(R.drawable.shape_tag_gradient_bg);
            }
            holder.setText(R.id.tv_tag, "老板");
            holder.setGone(R.id.tv_tag, true);
        }

        //财富等级
        int wealthLevel = mContext.getResources().getIdentifier("sw_wealth_" + roomExtra.getWealthLevel(), "drawable", APP.getInstance().getPackageName());
        // getIdentifier builds the name from the level, so level 5 looks up drawable
        // "sw_wealth_5". It returns 0 when no drawable has that name.
        Glide.with(mContext).load(wealthLevel).into((ImageView) holder.getView(R.id.iv_wealth));

        //星级
        if (roomExtra.getStarLevel() == 0) {
            holder.setGone(R.id.iv_star_level, false);
        } else {
            int starLevel = mContext.getResources().getIdentifier("sw_star_" + roomExtra.getStarLevel(), "drawable", APP.getInstance().getPackageName());
            holder.setGone(R.id.iv_star_level, true);
            Glide.with(mContext).load(starLevel).into((ImageView) holder.getView(R.id.iv_star_level));
        }

        return roomExtra;
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomListMsg item) {

        // A null extra means the header was not bound, so the vote line is skipped too.
        ChatRoomExtra extra = bindRoomExtra(holder, item);
        if (extra == null) {
            return;
        }

        // Shows the wealth badge on every row that was bound.
        holder.setGone(R.id.iv_wealth, true);
        // Content is the voted-for number, so "7" becomes "投票给7号". Html.fromHtml turns the font
        // tag into a span that colours the whole line #a1ff9a.
        String content = "投票给" + item.getContent() + "号";
        holder.setText(R.id.tv_content, Html.fromHtml("<font color=\"#a1ff9a\">" + content + "</font>"));

    }

}
