/*
 * Binds each feed post: the author header with avatar, name, age, relative time and a gender
 * badge, a follow button, like and gift icons, the text and a nested image grid. The follow
 * button's look comes from a selector whose selected state updateConcernButton toggles from the
 * post's relation. Taps on like, gift and follow are registered as child clicks of the adapter.
 * Taps on the avatar, an image or the in-room icon are handled here and open a profile, the photo
 * viewer or the chat room.
 */
package com.zalterel.payplay.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.model.PicBean;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.ui.activity.PhotoListActivity;
import com.zalterel.payplay.ui.activity.UserInfoActivity;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.ViewStyles;
import com.zalterel.payplay.view.shape.SelectorBuilder;
import com.zalterel.payplay.view.shape.ShapeBuilder;

import java.io.Serializable;
import java.util.List;

public class DynamicAdapter3 extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {
    public DynamicAdapter3(int layoutResId, List datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DynamicBean item) {
        int position = helper.getLayoutPosition();
        Glide.with(mContext).load(item.getAvatar())
                .into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_age, item.getAge());
        // Insert time is a seconds string multiplied by 1000 into milliseconds, so "60" becomes
        // 60000. A null time falls back to the current time in seconds, and a value that is not
        // numeric makes Long.parseLong throw.
        helper.setText(R.id.tv_time, ClickUtils.formatTime(Long.parseLong(item.getInsertTime() == null ? String.valueOf(System.currentTimeMillis() / 1000) : item.getInsertTime()) * 1000));
        // Only the exact string "1" picks the male badge; every other value, including null, gets
        // the female badge and background.
        if ("1".equals(item.getGenderId())) { // 1男
            helper.setImageResource(R.id.iv_sex, R.mipmap.ic_man);
            helper.setBackgroundRes(R.id.ll_1, R.drawable.bg_sex_age_man);
        } else {
            helper.setBackgroundRes(R.id.ll_1, R.drawable.bg_sex_age_woman);
            helper.setImageResource(R.id.iv_sex, R.mipmap.ic_women);
        }
        // For posts by other users, or with no uid, the follow button is shown and the avatar
        // opens the author's profile. For the user's own posts the button is hidden, but the
        // avatar listener is not cleared, so openUserInfo repeats the uid check.
        if (item.getUid() == null || !item.getUid().equals(APP.getInstance().getUid())) {
            helper.setGone(R.id.tv_concern, true);
            helper.getView(R.id.iv_header).setOnClickListener(v -> openUserInfo(item, v));
        } else {
            helper.setGone(R.id.tv_concern, false);
        }
        // The unselected style is an outlined box and the selected style a solid theme-colored
        // box, both with the same corner value, so one view can switch between them through its
        // selected state.
        ShapeBuilder normalStyle = ViewStyles.createStrokedStyle(mContext, 1, R.color.tab_normal_color, 8);
        ShapeBuilder selectStyle = ViewStyles.createSolidStyle(mContext, R.color.theme_color, 8);
        SelectorBuilder.create(normalStyle.build()).addState(selectStyle.build(), android.R.attr.state_selected)
                .apply(helper.getView(R.id.tv_concern));
        // Only relation "0" counts as not followed; any other value, including null, shows the
        // followed state.
        if ("0".equals(item.getRelation())) {
            updateConcernButton((TextView) helper.getView(R.id.tv_concern), false);
        } else {
            updateConcernButton((TextView) helper.getView(R.id.tv_concern), true);
        }
        // Any value other than "0" shows the room icon, and enterRoom later uses that same value
        // as the room id.
        if ("0".equals(item.getInRoom())) {
            helper.setVisible(R.id.iv_in_room, false);
        } else {
            helper.setVisible(R.id.iv_in_room, true);
        }
        helper.getView(R.id.iv_favour).setSelected(1 == item.getIsLike());
        // These three ids are registered as child clicks, so their taps are handled outside this
        // adapter rather than by listeners set here.
        helper.addOnClickListener(R.id.iv_favour);
        helper.addOnClickListener(R.id.iv_give);
        helper.addOnClickListener(R.id.tv_concern);

        helper.setText(R.id.tv_content, item.getContent());

        List<PicBean> picLists = item.getAttachment();
        DynamicPicAdapter dynamicPicAdapter = new DynamicPicAdapter(R.layout.item_dynamic_pic_item, picLists);
        RecyclerView dynamicPicRv = (RecyclerView) helper.getView(R.id.rv);
        // One or two images get a grid with that many columns; three or more, an empty list or a
        // null list all use three columns.
        if (item.getAttachment() != null && item.getAttachment().size() == 1) {
            dynamicPicRv.setLayoutManager(new GridLayoutManager(mContext, 1));
        } else if (item.getAttachment() != null && item.getAttachment().size() == 2) {
            dynamicPicRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {
            dynamicPicRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        }
        dynamicPicRv.setAdapter(dynamicPicAdapter);
        // The tapped position refers to this post's own attachment list, which openPhotoList hands
        // on whole.
        dynamicPicAdapter.setOnItemClickListener((adapter, view, position1) -> {
            openPhotoList(item, adapter, view, position1);
        });
        helper.getView(R.id.iv_in_room).setOnClickListener(v -> {
            enterRoom(item, v);
        });
    }

    /**
     * The selected flag drives the selector built in convert, while the text and color are
     * switched by hand to match.
     */
    private void updateConcernButton(TextView tvView, boolean selected) {
        if (selected){
            tvView.setSelected(true);
            tvView.setText(mContext.getResources().getString(R.string.concerned));
            tvView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tvView.setSelected(false);
            tvView.setText(mContext.getResources().getString(R.string.concern));
            tvView.setTextColor(mContext.getResources().getColor(R.color.tab_normal_color));
        }
    }

    private void enterRoom(DynamicBean item, View v) {
        // Taps repeated within the interval given to ClickUtils.isFastClick(1500) are dropped, so
        // a double tap does not start two room entries.
        if (ClickUtils.isFastClick(1500)) {
            return;
        }
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setRoomId(item.getInRoom());
        // The lock flag is copied so ChatRoomPlayManager can tell how to enter the room; the
        // adapter does no other checks.
        roomInfo.setLock(item.isLock());
        ChatRoomPlayManager.getInstance().enterRoom(mContext, roomInfo);
    }

    private void openPhotoList(DynamicBean item, BaseQuickAdapter adapter, View v, int pos) {
        Intent intent = new Intent(mContext, PhotoListActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("from", 1);
        // The attachment list is passed as a Serializable extra together with the tapped position,
        // so the viewer can open on that image.
        intent.putExtra("pics", (Serializable) item.getAttachment());
        mContext.startActivity(intent);
    }

    private void openUserInfo(DynamicBean item, View v) {
        // This guard matters because a recycled row showing the user's own post may still hold an
        // avatar listener from an earlier bind.
        if (APP.getInstance().getUid().equals(item.getUid())) {
            return;
        }
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        intent.putExtra("uid", item.getUid());
        mContext.startActivity(intent);
    }

}
