/*
 * Hosts a PersonalDynamicFragment showing one user's posts. The "otherId" extra picks the user,
 * and the "self" extra switches between the own-profile title with a visible publish icon and the
 * other-user title with the icon hidden. The publish icon opens a bottom dialog with two choices,
 * and each starts its publishing screen through the fragment with request code 1. Back presses go
 * first to NiceVideoPlayerManager.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.ui.fragment.PersonalDynamicFragment;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

public class MydynamicActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;

    private PersonalDynamicFragment dynamicFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    protected void initView() {
        String id = getIntent().getStringExtra("otherId");
        // When the extra is missing this defaults to false, so the other-user title is shown and
        // the publish icon is hidden.
        boolean isSelf = getIntent().getBooleanExtra("self", false);

        if (isSelf) {
            tvTitle.setText("我的动态");
            ivPublish.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("TA的动态");
            ivPublish.setVisibility(View.GONE);
        }

        // A fragment restored in R.id.container is reused, otherwise a new one is added. The user
        // id is set before the transaction runs, whether or not isSelf is true.
        dynamicFragment = (PersonalDynamicFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (dynamicFragment == null) {
            dynamicFragment = new PersonalDynamicFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, dynamicFragment);
            transaction.commit();
        }
        // The id may be null if "otherId" was not passed, and it is passed on as is.
        dynamicFragment.setUserId(id);
        // The handler named onBackClick opens the publish menu.
        ivPublish.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        showPublishMenu();
    }

    private void showPublishMenu() {
        new BaseDialog(this,
                R.layout.dialog_sex_menu) {
            @Override
            public void bindView(ViewHolder holder) {
                // The dialog layout is reused: tv_all and tv_women get new labels and a gray
                // color, and tv_man is hidden.
                TextView tvDyn = (TextView) holder.findView(R.id.tv_all);
                TextView tvVideo = (TextView) holder.findView(R.id.tv_women);
                View tvMyself = holder.findView(R.id.tv_man);
                tvMyself.setVisibility(View.GONE);
                tvDyn.setTextColor(MydynamicActivity.this.getResources().getColor(R.color.gray_color));
                tvVideo.setTextColor(MydynamicActivity.this.getResources().getColor(R.color.gray_color));
                tvDyn.setText("发布动态");
                tvVideo.setText("发布小视频");

                // tv_cancel only closes the dialog; tv_women leads to the short video screen and
                // tv_all to the post screen.
                holder.setOnClickListener2(R.id.tv_cancel, this::onCancelClick);
                holder.setOnClickListener2(R.id.tv_women, this::onPublishVideoClick);
                holder.setOnClickListener2(R.id.tv_all, this::onPublishDynamicClick);
            }

            // Each publish action starts its screen for the list's result (it reloads on return), then dismisses the dialog.
            private void onPublishDynamicClick(View view) {
                dynamicFragment.startActivityForResult(new Intent(MydynamicActivity.this,
                        PublishDynamicActivity.class), 1);
                dismiss();
            }

            private void onPublishVideoClick(View view) {
                dynamicFragment.startActivityForResult(new Intent(MydynamicActivity.this,
                        PublishShortVideoActivity.class), 1);
                dismiss();
            }

            private void onCancelClick(View view) {
                dismiss();
            }
        }.showAtBottom()
                .setDimAmount(0.2).setFullWidth()
                .show();
    }

    @Override
    public void onBackPressed() {
        // When NiceVideoPlayerManager.instance().onBackPressd() returns true, the back press is consumed and the activity stays open.
        if (com.xiao.nicevideoplayer.NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }
}
