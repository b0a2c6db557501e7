/*
 * Shows the current user's profile: name, age, gender badge, ID, follow and fan counts, and an
 * auto-playing album banner. initView subscribes to MineInfoViewModel's info, and each non-null
 * update flows through bindInfo into the views. bindInfo then calls initBanner, which rebuilds the
 * banner. Taps on the modify, count, dynamic, video and gift entries reach click, which opens the
 * matching screen. The list screens receive the app's own uid as "otherId".
 */
package com.zalterel.payplay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseTransparentActivity;
import com.zalterel.payplay.model.MineInfo;
import com.zalterel.payplay.model.PicBean;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MineInfoActivity extends BaseTransparentActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_modify)
    TextView tvModify;

    private List<String> imageUrls;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_concern_num)
    TextView tvConcern;
    @BindView(R.id.tv_fans_num)
    TextView tvFans;
    @BindView(R.id.ll_1)
    View sexView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initView() {

        imageUrls = new ArrayList<>();

        MineInfoViewModel viewModel = MineInfoViewModel.getInstance(getApplication());
        // Passing this activity as the lifecycle owner means updates reach onInfoChanged only
        // while the activity is active, and the observer is removed when it is destroyed.
        viewModel.getMineInfo().observe(this, this::onInfoChanged);
    }

    private void onInfoChanged(MineInfo info) {
        // Null info is ignored, so the views keep whatever they showed before.
        if (info != null) {
            bindInfo(info);
        }

    }

    private void bindInfo(MineInfo info) {
        tvName.setText(info.getNickname());
        // If the age is numeric, concatenating it with an empty string turns it into text, so
        // setText gets a CharSequence. Given an int, setText would read it as a string resource
        // id.
        tvAge.setText(info.getAge() + "");

        // Only gender id 1 selects the male icon and background. Every other value, including 0 or
        // any unexpected id, falls to the female style.
        if (1 == info.getGenderId()) {
            ivSex.setImageResource(R.mipmap.ic_man);
            sexView.setBackgroundResource(R.drawable.bg_sex_age_man);
        } else {
            sexView.setBackgroundResource(R.drawable.bg_sex_age_woman);
            ivSex.setImageResource(R.mipmap.ic_women);
        }

        tvId.setText("ID：" + info.getUid());

        tvConcern.setText("关注 " + info.getFollower());
        tvFans.setText("粉丝 " + info.getFans());

        //轮播图
        initBanner(info);
    }

    /**
     * Each call resets the style, loader, images and timing and then calls start. The images come
     * from info.getAlbums(), and the loader casts each item to PicBean to read its URL. The album
     * list must therefore hold PicBean objects, or displayImage throws ClassCastException.
     */
    private void initBanner(MineInfo info) {
        //设置banner样式
        banner.setBannerStyle(0);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(((PicBean) path).getUrl()).into(imageView);
            }
        });
        //  设置图片集合
        banner.setImages(info.getAlbums());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);

        //设置指示器位置
        banner.setIndicatorGravity(6);
        //设置点击事件
        banner.setOnBannerListener(position -> {
            // A tap on a slide shows that slide's position number as a short toast.
            showToast(position);
        });
        banner.start();

    }

    private static void showToast(int position) {
        ToastUtil.showShortToast("" + position);
    }


    @OnClick({R.id.tv_modify, R.id.tv_concern_num, R.id.tv_fans_num, R.id.rl_dynamic, R.id.rl_video, R.id.rl_gift})
    void click(View view) {
        // intent starts null, and every handled id assigns it. Unknown ids return from the default
        // branch, so startActivity is never reached with a null intent.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_modify:
                intent = new Intent(this, ModifyInfoActivity.class);
                break;
            case R.id.tv_concern_num:
                intent = new Intent(this, OtherConcernListActivity.class);
                // The follows, fans, dynamic and video screens receive the signed-in user's own
                // uid as "otherId". The modify and gift screens get no extra.
                intent.putExtra("otherId", APP.getInstance().getUid());
                break;
            case R.id.tv_fans_num:
                intent = new Intent(this, FansListActivity.class);
                intent.putExtra("otherId", APP.getInstance().getUid());
                break;
            case R.id.rl_gift:
                intent = new Intent(this, GiftListActivity.class);
                break;
            case R.id.rl_dynamic:
                intent = new Intent(this, PersonalDynamicActivity.class);
                intent.putExtra("otherId", APP.getInstance().getUid());
                break;
            case R.id.rl_video:
                intent = new Intent(this, PersonalShortVideoActivity.class);
                intent.putExtra("otherId", APP.getInstance().getUid());
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
