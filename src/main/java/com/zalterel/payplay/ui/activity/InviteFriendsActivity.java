/*
 * Presents the invite-friends screen: a background image, the user's invite code and share
 * buttons. initView starts loading the invite info and observes it. When a non-null bean arrives,
 * showInfo fills in the code and makes a long press copy it. It also builds one TaskInfo from the
 * share title, content and URL for the four share buttons, and makes the "more" text open
 * InviteEarningsActivity with the total income. Share progress is reported through shareListener,
 * and onActivityResult forwards results to UMShareAPI.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.InviteFriendsBean;
import com.zalterel.payplay.model.TaskInfo;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.util.ShareHelper;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.viewmodel.InviteFriendsViewModel;

public class InviteFriendsActivity extends BaseActivity {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_invite_code)
    TextView tvCode;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_qq)
    ImageView ivQQ;
    @BindView(R.id.iv_qq_zone)
    ImageView ivQZone;
    @BindView(R.id.iv_wechat)
    ImageView ivWX;
    @BindView(R.id.iv_circle)
    ImageView ivWXCircle;
    @BindView(R.id.tv_rule)
    TextView tvRule;

    private Observer<InviteFriendsBean> infoObserver;
    private InviteFriendsViewModel viewModel;

    /**
     * Shared by all four share methods: a successful share shows a toast, while start, error and
     * cancel are only logged with the platform name.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.info(share_media.name() + "开始");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showShortToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.info(share_media.name() + "失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.info(share_media.name() + "分享取消");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    /**
     * Builds a dialog from dialog_invite_rule whose close view dismisses it. It can also be
     * dismissed by touching outside, takes 85 percent of the width, dims the background by 0.3 and
     * opens with a scale animation.
     */
    private void showRuleDialog(Context context){
        new BaseDialog(context,R.layout.dialog_invite_rule) {
            @Override
            public void bindView(ViewHolder holder) {
                holder.setOnClickListener2(R.id.tv_close,this::dismissDialog);
            }

            private void dismissDialog(View view){
                dismiss();
            }
        }.setCanceledOnTouchOutside(true)
                .setWidthPercent(this,85)
                .setDimAmount(0.3)
                .showWithScaleAnimation(true);
    }

    /**
     * Click handler for tvRule; it opens the rule dialog.
     */
    private void onBackClick(View view){
        showRuleDialog(this);
    }

    @Override
    protected void initView() {
        Glide.with(this)
                .load(R.mipmap.invite_friends_bg)
                .into(ivBg);
        viewModel = ViewModelProviders.of(this).get(InviteFriendsViewModel.class);


        tvRule.setOnClickListener(this::onBackClick);

        // The load starts before the observer is registered; LiveData hands its latest value to
        // the observer when it subscribes.
        viewModel.loadInviteInfo();

        if (infoObserver == null) {
            infoObserver = this::onInfoLoaded;
        }
        viewModel.getInviteInfo().observe(this,infoObserver);
    }

    private void onInfoLoaded(InviteFriendsBean bean){
        if (bean != null){
            showInfo(bean);
        }
    }

    private void showInfo(InviteFriendsBean friendsBean){
        tvCode.setText(friendsBean.getInviteCode());
        // A long press copies the same invite code into the system clipboard as plain text with
        // the label "text".
        tvCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("text", friendsBean.getInviteCode());
// 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.showShortToast("已复制到剪贴板");
                // Returning false reports the long click as not consumed.
                return false;
            }
        });

        // One TaskInfo is built for each loaded bean and captured by all four share lambdas. A
        // later emission replaces those listeners with ones that carry the new content.
        TaskInfo taskInfo =new TaskInfo();
        taskInfo.setContents(friendsBean.getShareContent());
        taskInfo.setTitle(friendsBean.getShareTitle());
        taskInfo.setUrl(friendsBean.getShareUrl());

        ivQQ.setOnClickListener(v -> shareQQ(taskInfo,v));

        ivQZone.setOnClickListener(v -> shareQzone(taskInfo,v));

        ivWX.setOnClickListener(v -> shareWechat(taskInfo,v));

        ivWXCircle.setOnClickListener(v -> shareWechatCircle(taskInfo,v));

        tvMore.setOnClickListener(v -> openEarnings(friendsBean,v));

    }

    private void openEarnings(InviteFriendsBean friendsBean, View v){
        Intent intent = new Intent(this,InviteEarningsActivity.class);
        // getAllIncome becomes the "total" extra, which InviteEarningsActivity reads with a
        // default of 0.
        intent.putExtra("total",friendsBean.getAllIncome());
        startActivity(intent);
    }

    /**
     * 微信朋友圈
     */
    private void shareWechatCircle(TaskInfo taskInfo,View v){
        ShareHelper.INSTANCE.shareWXCircle(InviteFriendsActivity.this,taskInfo,shareListener );
    }

    /**
     * 微信分享
     */
    private void shareWechat(TaskInfo taskInfo,View v){
        ShareHelper.INSTANCE.shareWX(InviteFriendsActivity.this,taskInfo,shareListener );
    }

    /**
     * qzone
     */
    private void shareQzone(TaskInfo taskInfo,View v){
        ShareHelper.INSTANCE.shareQZone(InviteFriendsActivity.this,taskInfo,shareListener );
    }

    /**
     * 分享至QQ
     */
    private void shareQQ(TaskInfo taskInfo,View v){
        ShareHelper.INSTANCE.shareQQ(InviteFriendsActivity.this,taskInfo,shareListener );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI, which needs them to complete shares started from
        // this screen and to report back through shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
