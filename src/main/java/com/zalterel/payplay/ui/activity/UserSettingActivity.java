/*
 * Shows another user's profile summary and relationship settings for the uid, remark and friend
 * flag passed in the launching Intent. UserInfoViewModel loads the profile, and showUserInfo
 * renders it when the LiveData emits. The blacklist switch starts from the IM SDK's local state
 * and sends each later toggle to the view model. Delete asks the view model to remove the friend,
 * and a value emitted on getOtherUid refreshes friends, posts a red-point event and closes the
 * screen.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.model.EventRefreshRedPoint;
import com.zalterel.payplay.model.OtherInfo;
import com.zalterel.payplay.viewmodel.UserInfoViewModel;

import java.util.HashMap;

/**
 * 用户设置
 */
public class UserSettingActivity extends BaseActivity {
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_nick)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.ll_1)
    View sexView;
    @BindView(R.id.iv_switch)
    Switch blackSwitch;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    private String remark;
    private String otherUid; //第三方uid
    private UserInfoViewModel userInfoViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void initView() {
        remark = getIntent().getStringExtra("remark");
        otherUid = getIntent().getStringExtra("uid");
        boolean isFriend = getIntent().getBooleanExtra("isFriend",false);
        // The delete entry stays hidden unless the caller passed isFriend=true; a missing extra
        // counts as false.
        tvDelete.setVisibility(isFriend ?View.VISIBLE:View.GONE);
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        // The switch is checked before its listener is attached, so showing the stored blacklist
        // state does not itself send an update.
        boolean blackList = NIMClient.getService(FriendService.class).isInBlackList(otherUid);
        blackSwitch.setChecked(blackList);
        blackSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onBlackSwitchChanged(buttonView, isChecked));
        if (!TextUtils.isEmpty(remark)) {
            tvRemark.setText(remark);
        }
        // The request goes out before the observers are attached; LiveData still hands its latest
        // value to an observer once the activity is active, so an early reply is not lost.
        initJoinPoints(); //初始化接口和数据
        // Observers are created once and kept in fields, so the same instances are reused whenever
        // they are attached.
        if (userInfoObserver == null) {
            userInfoObserver = info -> showUserInfo(info);
        }
        if (deleteObserver == null) {
            deleteObserver = s -> onFriendRemoved(s);
        }
        userInfoViewModel.getOtherUid().observe(this, deleteObserver);
        userInfoViewModel.getOtherInfo().observe(this, userInfoObserver);
    }

    //修改拉黑
    private void updateBlacklist(int i) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", APP.getInstance().getUid());
        params.put("otheruid", otherUid);
        // status is sent as the string "1" when the switch is checked and "0" when it is cleared.
        params.put("status", "" + i);
        userInfoViewModel.setBlacklisted(params);
    }


    private void onBlackSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        updateBlacklist(isChecked ? 1 : 0);
    }

    private Observer<OtherInfo> userInfoObserver;

    private void showUserInfo(OtherInfo info) {
        // A null emission is ignored and leaves the previous values on screen.
        if (info != null) {
            Glide.with(this).load(info.getAvatar()).apply(ImageOptions.roundedOptions(5.0f)).into(ivHeader);
            tvName.setText(info.getNickname());
            tvAge.setText(info.getAge());
            // Only genderId "1" selects the male icon and background; any other value, including
            // null, takes the female branch.
            if ("1".equals(info.getGenderId())) {
                ivSex.setImageResource(R.mipmap.ic_man);
                sexView.setBackgroundResource(R.drawable.bg_sex_age_man);

            } else {
                sexView.setBackgroundResource(R.drawable.bg_sex_age_woman);
                ivSex.setImageResource(R.mipmap.ic_women);
            }
        }
    }
    private Observer<String> deleteObserver;

    /**
     * Runs for each value emitted on getOtherUid; the value itself is not read.
     */
    private void onFriendRemoved(String s) {
        //刷新好友关系
        UserInfoViewModel.getInstance(APP.getInstance()).loadFriends(1);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventRefreshRedPoint());
        finish();
    }

    @OnClick({R.id.remark_layout, R.id.info_layout, R.id.report_layout,R.id.tv_delete})
    void click(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.remark_layout:
                intent = new Intent(this, RemarkActivity.class);
                intent.putExtra("otherId", otherUid);
                // A null remark is sent as an empty string, so the editor always receives a
                // non-null extra.
                intent.putExtra("remark", TextUtils.isEmpty(remark) ? "" : remark);
                startActivityForResult(intent, 100);
                break;
            case R.id.info_layout:
                // Without a uid there is no profile to open, so the tap is ignored.
                if(TextUtils.isEmpty(otherUid))return;
                intent = new Intent(this, UserInfoActivity.class);
                intent.putExtra("uid", otherUid);
                startActivity(intent);
                break;
            case R.id.report_layout:
                intent = new Intent(this, ReportActivity.class);
                intent.putExtra("otherId", otherUid);
                startActivity(intent);
                break;
            case R.id.tv_delete:
                deleteFriend();
                break;
        }

    }

    private void deleteFriend() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", APP.getInstance().getUid());
        params.put("otheruid", otherUid);
        userInfoViewModel.deleteFriend(params);
    }

    private void initJoinPoints() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", APP.getInstance().getUid());
        params.put("otheruid", otherUid);
        userInfoViewModel.loadOtherInfo(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 100 from the remark editor together with result code 101 is handled;
        // other results are ignored.
        if (requestCode == 100 && resultCode == 101) {
            if (data != null) {
                remark = data.getStringExtra("remark");
                tvRemark.setText(remark);
            }
            //刷新好友关系
            UserInfoViewModel.getInstance(APP.getInstance()).loadRelation(otherUid);
            UserInfoViewModel.getInstance(APP.getInstance()).loadFriends(1);

        }
    }
}
