/*
 * Binds moment (DynamicBean) rows that each hold a video player, author header, counters and a
 * follow button. On every bind, convert rebuilds the follow button's state selector and the card
 * backgrounds, then sets visibility from gender, authorship and hideTop. It attaches a fresh
 * player controller whose start and stop callbacks toggle the title bar and report a view through
 * ApiClient. Like, give and follow taps go to the adapter's child-click listener; avatar taps open
 * UserInfoActivity.
 */
package com.zalterel.payplay.adapter;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.ui.activity.UserInfoActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ViewStyles;
import com.zalterel.payplay.view.shape.SelectorBuilder;
import com.zalterel.payplay.view.shape.ShapeBuilder;

import java.util.HashMap;
import java.util.List;

public class DynamicAdapter2 extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {

    /**
     * Read only in convert, so a new value reaches a row only when that row is next bound.
     */
    private boolean hideTop;

    public DynamicAdapter2(int layoutResId, List data) {
        super(layoutResId, data);

    }


    /**
     * Does nothing when the moment belongs to the signed-in user; otherwise opens that author's
     * profile with the uid extra.
     */
    private void openUserInfo(DynamicBean bean, View view) {
        if (APP.getInstance().getUid().equals(bean.getUid())) {
            return;
        }
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        intent.putExtra("uid", bean.getUid());
        mContext.startActivity(intent);
    }

    /**
     * Fire-and-forget report: the null callback means the result is not handled here. The id is
     * the author uid and moment id joined by a dot, e.g. uid "12" and id "34" give "12.34".
     */
    private void reportMoment(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        map.put("momentid", id);
        ApiClient.watchAction(map, null);
    }

    /**
     * Opens the profile with no check against the signed-in user.
     */
    private void openUserProfile(DynamicBean bean, View view) {
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        intent.putExtra("uid", bean.getUid());
        mContext.startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicBean bean) {


        holder.getLayoutPosition();

        // Normal state is a 1dp tab_normal_color outline and selected state a solid theme_color
        // fill, both with 8dp corners. Toggling setSelected on tv_concern below switches between
        // them.
        ShapeBuilder colorNormalBuilder = ViewStyles.createStrokedStyle(mContext, 1.0F,
                R.color.tab_normal_color, 8.0F);
        ShapeBuilder colorSelectedBuilder = ViewStyles.createSolidStyle(mContext,
                R.color.theme_color, 8.0F);

        SelectorBuilder.create(colorNormalBuilder.build())
                .addState(colorSelectedBuilder.build(), android.R.attr.state_selected)
                .applyTo(holder.getView(R.id.tv_concern));

        // Only the string "1" picks the male icon and background; any other value, null included,
        // gets the female pair.
        if ("1".equals(bean.getGenderId())) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.ic_man);
            holder.setBackgroundRes(R.id.ll_1, R.drawable.bg_sex_age_man);
        } else {
            holder.setBackgroundRes(R.id.ll_1, R.drawable.bg_sex_age_woman);
            holder.setImageResource(R.id.iv_sex, R.mipmap.ic_women);
        }

        // The author's own moment hides the follow button. The null check keeps equals from being
        // called on a missing uid.
        if (bean.getUid() != null && bean.getUid().equals(APP.getInstance().getUid())) {
            holder.setGone(R.id.tv_concern, false);
        } else {
            holder.setGone(R.id.tv_concern, true);
            // Overwritten further down in this method, where the header always gets the
            // openUserInfo listener; that later one is what runs.
            holder.getView(R.id.iv_header).setOnClickListener(view -> {
                openUserProfile(bean, view);
            });
        }

        //隐藏或显示顶部条
        if (hideTop) {
            // setGone(false) removes the top bar from layout; true shows it.
            holder.setGone(R.id.top_layout, false);
        } else {
            holder.setGone(R.id.top_layout, true);
        }


        Glide.with(mContext).load(bean.getAvatar()).into((ImageView) holder.getView(R.id.iv_header));
        holder.setText(R.id.tv_name, bean.getNickname());
        holder.setText(R.id.tv_age, bean.getAge());
        holder.setText(R.id.tv_favour_num, bean.getPraisenum());
        holder.setText(R.id.tv_comment_num, bean.getCommentnum());
        holder.setText(R.id.tv_see_num, bean.getViewnum());
        holder.setText(R.id.tv_video_name, bean.getContent());

        //是否关注
        int color;
        // "0" means not followed: unselected outline with tab_normal_color text. Any other value,
        // null included, shows the followed label as a selected filled button with white text.
        if ("0".equals(bean.getRelation())) {
            holder.getView(R.id.tv_concern).setSelected(false);
            holder.setText(R.id.tv_concern, mContext.getResources().getString(R.string.concern));
            color = mContext.getResources().getColor(R.color.tab_normal_color);
        } else {
            holder.getView(R.id.tv_concern).setSelected(true);
            holder.setText(R.id.tv_concern, mContext.getResources().getString(R.string.concerned));
            color = mContext.getResources().getColor(R.color.white);
        }
        holder.setTextColor(R.id.tv_concern, color);

        // Only isLike 1 marks the heart as selected.
        holder.getView(R.id.iv_favour).setSelected(1 == bean.getIsLike());

        // These ids go to the adapter's item-child click listener, so the like, give and follow
        // actions are handled wherever that listener is set.
        holder.addOnClickListener(R.id.iv_favour);
        holder.addOnClickListener(R.id.iv_give);
        holder.addOnClickListener(R.id.tv_concern);
        holder.getView(R.id.iv_header).setOnClickListener(view -> openUserInfo(bean, view));


        // Translucent bar over the video: two radii are 0 and two are 7dp, so only those corners
        // round.
        ShapeBuilder.create()
                .shape(GradientDrawable.RECTANGLE)
                .solidColor(mContext.getResources().getColor(R.color.black_percent_30))
                .cornerRadii(0.0F, 0.0F, DensityUtils.dp2px(mContext, 7.0F), DensityUtils.dp2px(mContext, 7.0F))
                .applyTo(holder.getView(R.id.rl_title));


        ShapeBuilder.create()
                .shape(GradientDrawable.RECTANGLE)
                .solidColor(mContext.getResources().getColor(R.color.white))
                .cornerRadius(DensityUtils.dp2px(mContext, 7.0F))
                .applyTo(holder.getView(R.id.item_view));


        // A new controller is made on each bind, and its callbacks capture this holder and bean,
        // so they act on the row as last bound.
        NiceVideoPlayer nv = holder.getView(R.id.player);
        TxVideoPlayerController controller = new TxVideoPlayerController(mContext, new TxVideoPlayerController.OnPlayStateListener() {
            @Override
            public void onPlayStarted() {
                // Hides the title bar while playing and reports the view. onPlayStopped shows the
                // bar again.
                holder.setGone(R.id.rl_title, false);
                reportMoment(bean.getUid() + "." + bean.getId());
            }

            @Override
            public void onPlayStopped() {
                holder.setGone(R.id.rl_title, true);
            }
        });
        nv.setController(controller);
        // Uses the first cover image as the controller's poster, only when the list is non-empty.
        if (bean.getCoverImg() != null && bean.getCoverImg().size() != 0) {
            Glide.with(mContext).load(bean.getCoverImg().get(0).getUrl()).into(controller.imageView());
        }

        //视频连接
        if (bean.getAttachment() != null && bean.getAttachment().size() != 0
                && !TextUtils.isEmpty(bean.getAttachment().get(0).getUrl())) {
            // The player is set up only when the first attachment has a non-empty URL.
            nv.setUp(bean.getAttachment().get(0).getUrl(), null);
        }
    }

    /**
     * Call notifyDataSetChanged or rebind after this so rows already on screen pick up the change.
     */
    public void setHideTop(boolean hideTop) {
        this.hideTop = hideTop;
    }
}
