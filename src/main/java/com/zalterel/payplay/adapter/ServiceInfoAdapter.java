/*
 * Binds service listings into rows: avatar, styled badges, category title, grade badge, voice
 * duration, order count, price per unit and score. A tap on the voice bar plays the item's mp3
 * through the VoicePlayerManager singleton. The listener for that playback runs a frame animation
 * on the row's voice icon from start until stop or completion. Badge shapes are rebuilt on every
 * bind, so their look never depends on a recycled row. The tv_yue tap is registered as a child
 * click, so it reaches the adapter's item-child click listener.
 */
package com.zalterel.payplay.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.manager.audio.PlayerListener;
import com.zalterel.payplay.manager.audio.VoicePlayerManager;
import com.zalterel.payplay.model.ServiceInfo;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.shape.ShapeBuilder;

import java.util.List;

public class ServiceInfoAdapter extends BaseQuickAdapter<ServiceInfo, BaseViewHolder> {

    public ServiceInfoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Colour arguments are resource ids resolved here. Border width and radius pass through
     * DensityUtils.dp2px before being applied to the view's background.
     */
    private void applyStyle(int bgColor, int bdWidth, int bdColor, int radius, View view) {
        ShapeBuilder.create().setShape(0)
                .setSolidColor(mContext.getResources().getColor(bgColor))
                .setStroke(DensityUtils.dp2px(mContext, bdWidth), mContext.getResources().getColor(bdColor))
                .setCornerRadius((float) DensityUtils.dp2px(mContext, radius))
                .applyTo(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceInfo item) {
        Glide.with(mContext).load(item.getAvatar()).apply(ImageOptions.roundedOptions(5).placeholder(R.mipmap.ic_default_pic)).into(((ImageView) helper.getView(R.id.iv_header)));
        applyStyle(R.color.tab_text_select_color, 0, R.color.white, 11, helper.getView(R.id.tv_yue));
        applyStyle(R.color.white, 1, R.color.tag_red, 8, helper.getView(R.id.tv_tag1));
        applyStyle(R.color.white, 1, R.color.goden, 8, helper.getView(R.id.tv_tag2));
        applyStyle(R.color.voice_blue_bg, 0, R.color.white, 9, helper.getView(R.id.tv_voice_bg));

        helper.setText(R.id.tv_title, CategoryManager2.getInstance().getCategoryName(item.getTos()));
        // Levels "0" and "1" share the junior badge. Any other value leaves tv_grade's background
        // and text as they were last bound, possibly from another item in a recycled row.
        if (("0").equals(item.getLevel()) || ("1").equals(item.getLevel())) {
            helper.getView(R.id.tv_grade).setBackgroundResource(R.drawable.bg_grade_1);
            helper.setText(R.id.tv_grade, "初级");
        } else if (("2").equals(item.getLevel())) {
            helper.getView(R.id.tv_grade).setBackgroundResource(R.drawable.bg_grade_2);
            helper.setText(R.id.tv_grade, "中级");
        } else if (("3").equals(item.getLevel())) {
            helper.getView(R.id.tv_grade).setBackgroundResource(R.drawable.bg_grade_3);
            helper.setText(R.id.tv_grade, "高级");
        } else if (("4").equals(item.getLevel())) {
            helper.getView(R.id.tv_grade).setBackgroundResource(R.drawable.bg_grade_4);
            helper.setText(R.id.tv_grade, "特级");
        }
        // The ″ mark follows the raw duration value.
        helper.setText(R.id.tv_voice_sec, item.getMp3Duration() + "″");
        helper.setText(R.id.tv_order_num, String.format(mContext.getResources().getString(R.string.order_num_price), item.getOrdernum()));
        // The price string is parsed as a float and divided by 100, so "1500" shows as 15.0元/
        // followed by the category unit. parseFloat throws on a null or non-numeric price.
        helper.setText(R.id.tv_order_price, Float.parseFloat(item.getPrice()) / 100 + "元/" + CategoryManager2.getInstance().getCategoryUnit(item.getTos()));
        helper.setText(R.id.tv_score, item.getScore() + "分");
        helper.addOnClickListener(R.id.tv_yue);
        // 播放语音
        helper.setOnClickListener(R.id.tv_voice_bg, view -> onVoiceClick(item, helper, view));
    }

    private void onVoiceClick(ServiceInfo item, BaseViewHolder helper, View view) {
        // iv_voice is looked up at click time, so the animation runs on whatever row this holder
        // is bound to at that moment.
        playVoice(item.getMp3(), ((ImageView) helper.getView(R.id.iv_voice)));
    }

    private void playVoice(String mp3Url, ImageView imageView) {
        // Setting the animation drawable first lets getDrawable return it. The cast requires
        // play_voice_animator to be an AnimationDrawable.
        imageView.setImageResource(R.drawable.play_voice_animator);
        AnimationDrawable animator = (AnimationDrawable) imageView.getDrawable();

        // The listener captures this animator and image view, so each callback acts on the
        // drawable set for this playback.
        VoicePlayerManager.getInstance().play(mContext, Uri.parse(mp3Url), 0, new PlayerListener() {
            @Override
            public void onStart(Uri uri, long duration) {
                animator.start();
            }

            @Override
            public void onStop(Uri uri) {
                // Stop and completion both halt the animation and reset the icon to the static
                // ic_voice_3 frame.
                animator.stop();
                imageView.setImageResource(R.drawable.ic_voice_3);
            }

            @Override
            public void onComplete(Uri uri) {
                animator.stop();
                imageView.setImageResource(R.drawable.ic_voice_3);
            }
        });
    }
}
