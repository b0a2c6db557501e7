/*
 * The settings screen opens the about, feedback, identity, phone binding and password pages,
 * checks for updates, and logs out. initView shows the phone binding and identity states from the
 * MineInfo passed in the "info" extra, and disables rows that are already done. Logging out goes
 * through a confirmation dialog, whose confirm handler clears the local and remote session state.
 * It then starts the login screen on a fresh task, so the user cannot go back into the logged-in
 * screens.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.api.NimUIKit;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.config.LoginPrefs;
import com.zalterel.payplay.manager.ChatRoomCommandSender;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.model.MineInfo;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

import java.util.Map;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.tv_auther)
    TextView tvAuth;

    @BindView(R.id.rl_bind_phone)
    View rlBind;
    @BindView(R.id.rl_auth)
    View rlAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Dispatches on the clicked view's id. An id that matches no case does nothing.
     */
    @OnClick({2131297227, 2131297250, 2131297228, 2131297253, 2131297283, 2131297231, 2131297230, 2131297237,
            2131297223, 2131297279, 2131296401})
    void click(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_about_us:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_feedback:
                intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_auth:
                intent = new Intent(this, IDAuthenticationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_bind_phone:
                intent = new Intent(this, BindPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_modify_pass:
                intent = new Intent(this, ModifyPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_update:
                // The update check and any dialog it shows are handled by DialogManager2.
                DialogManager2.getInstance().checkUpdate(this);
                break;
            case R.id.btn_exit:
                // 退出
                showExitDialog(this);
                break;

        }
    }

    public void showExitDialog(Context context) {
        // An anonymous dialog. Its handlers use SettingActivity.this to reach the activity rather
        // than the dialog.
        BaseDialog baseDialog = new BaseDialog(context, R.layout.dialog_exit_login) {

            // The session is torn down before navigation: chat logout, the saved login info, the
            // in-memory user, and the QQ and WEIXIN authorizations.
            private void onConfirmLogout(View view) {
                // 清除登录信息
                NimUIKit.logout();
                LoginPrefs.clearUserInfo();
                APP.getInstance().setUser(null, false);
                SettingActivity.this.removeOauthBindings();
                // The room is left only when the command sender's queueMap exists.
                if (ChatRoomCommandSender.getInstance().queueMap != null)
                    ChatRoomPlayManager.getInstance().leaveRoom();

                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every existing activity, so Back from
                // the login screen cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                SettingActivity.this.startActivity(intent);
                // The dialog is dismissed before the activity finishes.
                dismiss();
                SettingActivity.this.finish();
            }

            private void onCancelLogout(View view) {
                dismiss();
            }

            @Override
            public void bindView(ViewHolder holder) {
                holder.setOnClickListener2(R.id.tv_think, view -> onCancelLogout(view));
                holder.setOnClickListener2(R.id.tv_confirm, view -> onConfirmLogout(view));
            }
        };
        // Tapping outside does not close the dialog, so the user must choose a button. The
        // background dim is set to 0.3.
        BaseDialog dialog = baseDialog
                .setCanceledOnTouchOutside(false).setDefaultWidth(context).setDimAmount(0.3);
        dialog.show();
    }

    private void removeOauthBindings() {
        // Removes the stored QQ and WEIXIN authorizations. Each result is reported to
        // authListener.
        UMShareAPI.get(context).deleteOauth(this, SHARE_MEDIA.QQ, authListener);
        UMShareAPI.get(context).deleteOauth(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * The callbacks take no action, so logout goes ahead whatever the outcome of each removal.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    protected void initView() {

        // Without "info", the texts and row states stay as the layout defines them.
        MineInfo mineInfo = (MineInfo) getIntent().getSerializableExtra("info");
        if (mineInfo != null) {
            // An empty or null phone shows 未绑定 and keeps the bind row tappable. Once a phone is
            // bound, the row is disabled.
            tvBind.setText(TextUtils.isEmpty(mineInfo.getPhone())?"未绑定":"已绑定");
            rlBind.setEnabled(TextUtils.isEmpty(mineInfo.getPhone()));
            // Only getIsAudit() == 1 counts as verified. Any other value shows 马上认证 and keeps the
            // row enabled.
            tvAuth.setText(mineInfo.getIsAudit()==1?"已认证":"马上认证");
            rlAuth.setEnabled(mineInfo.getIsAudit()!=1);
        }
    }
}
