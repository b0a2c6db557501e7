/*
 * Shows the short-video screen: two tabs on a pager holding two fragments, one for newest and one
 * for selected videos, with the signed-in user's avatar in the header. initView fills the fragment
 * array, passes it with the titles to PagerFragmentAdapter, and links the tab strip to the pager.
 * Tapping the avatar opens PersonalShortVideoActivity for the signed-in user. Back presses go to
 * the shared video player manager first.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.PagerFragmentAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.ui.fragment.ChooseShortVideoFragment;
import com.zalterel.payplay.ui.fragment.NewestShortVideoFragment;
import com.zalterel.payplay.view.CircleImageView;
import com.zalterel.payplay.view.ViewPagerFixed;

public class ShortVideoActivity extends BaseActivity {
    private NewestShortVideoFragment newestFragment; // 短视频最新页
    private ChooseShortVideoFragment chooseFragment; // 短视频精选页

    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.viewpager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;

    private String[] titles = {"最新", "精选"};
    private android.support.v4.app.Fragment[] fragments = new android.support.v4.app.Fragment[3];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video;
    }

    @Override
    protected void initView() {
        // The avatar URL is read once here from the app-wide user bean.
        com.bumptech.glide.Glide.with(this).load(APP.getInstance().getUserBean().getAvatar()).into(ivHeader);

        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());

        // A fragment is created only if none is held yet, so a repeated initView reuses the same
        // instances.
        if (newestFragment == null) newestFragment = new NewestShortVideoFragment();
        if (chooseFragment == null) chooseFragment = new ChooseShortVideoFragment();

        // Array order sets page order: slot 0 is newest and slot 1 is selected, matching titles[0]
        // and titles[1].
        fragments[0] = newestFragment;
        fragments[1] = chooseFragment;

        mViewPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), titles, fragments));
        mTab.setupWithViewPager(mViewPager);

        ivHeader.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    public void onBackPressed() {
        // 视频回退优先交给播放器消费，在播放器消费不了的情况下才做activity回退栈
        if (com.xiao.nicevideoplayer.NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }

    private void onBackClick(View v) {
        Intent intent = new Intent(this, PersonalShortVideoActivity.class);
        // Passes the signed-in user's own uid as otherId, so the opened page targets the current
        // user.
        intent.putExtra("otherId", APP.getInstance().getUid());
        startActivity(intent);
    }
}
