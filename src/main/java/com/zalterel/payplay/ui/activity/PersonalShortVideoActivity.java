/*
 * Shows another user's short videos by reusing or adding one video fragment in R.id.container and
 * passing it the "otherId" extra. The recorder icon opens the screen for publishing a short video.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.ui.fragment.PersonalVideoFragment;

public class PersonalShortVideoActivity extends BaseActivity {

    @BindView(R.id.iv_video_recoder)
    ImageView ivRecorder;


    private String otherId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_short_video;
    }

    @Override
    protected void initView() {
        // Null when the intent has no "otherId" extra; setUid receives that value as is, on both a
        // restored and a new fragment.
        otherId = getIntent().getStringExtra("otherId");


        // A fragment restored in R.id.container is reused, otherwise a new one is added.
        PersonalVideoFragment fragment = (PersonalVideoFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new PersonalVideoFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }
        fragment.setUid(otherId);

        // onBackClick launches PublishShortVideoActivity and leaves this screen on the back stack.
        ivRecorder.setOnClickListener(this::onBackClick);
    }


    private void onBackClick(View v) {
        Intent intent = new Intent(this, PublishShortVideoActivity.class);
        startActivity(intent);
    }

}
