/*
 * Central entry point for the app's pop-up dialogs, reached through one lazily created shared
 * instance. Most methods build an anonymous BaseDialog subclass over a layout, wire its views in
 * bindView, then chain outside-touch, cancel, width and dim settings before show(); the gender
 * picker and voice recorder are separate subclasses created here. Caller actions come back through
 * the small listener interfaces at the bottom. The update flow runs checkUpdate, then
 * showUpdateDialog, a download, and installApk after a two-second delay.
 */
package com.zalterel.payplay.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.FileUtil;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.http.HttpClient;
import com.zalterel.payplay.http.callback.DownloadCallback;
import com.zalterel.payplay.http.model.ErrorInfo;
import com.zalterel.payplay.http.model.HttpResponse;
import com.zalterel.payplay.manager.audio.AudioRecorder;
import com.zalterel.payplay.model.SignInBean;
import com.zalterel.payplay.model.UpdateBean;
import com.zalterel.payplay.ui.activity.SettingActivity;
import com.zalterel.payplay.ui.activity.VipActivity;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

import java.io.File;
import java.util.HashMap;

public class DialogManager2 {

    /**
     * Shared instance, created on the first call to show() or getInstance() and reused afterwards.
     */
    private static DialogManager2 instance;

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each creating one.
     */
    public static DialogManager2 show() {
        if (instance == null) {
            synchronized (DialogManager2.class) {
                if (instance == null) {
                    instance = new DialogManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Same as show(); both return the single shared instance.
     */
    public static DialogManager2 getInstance() {
        return show();
    }

    /**
     * Shows the login-choice dialog, which a touch outside does not close; the close button
     * dismisses it, while the phone, WeChat and QQ buttons only show a short toast with their
     * name.
     */
    public void setDefaultWidth(Context context) {
        new BaseDialog(context, R.layout.dialog_login) {

            @Override
            public void bindView(ViewHolder holder) {
                //关闭
                holder.setOnClickListener2(R.id.iv_close, v -> onCloseClick(v));
                //手机号登陆
                holder.setOnClickListener2(R.id.iv_phone, v -> onPhoneClick(v));
                //微信登陆
                holder.setOnClickListener2(R.id.iv_wechat, v -> onWechatClick(v));
                //qq登陆
                holder.setOnClickListener2(R.id.iv_qq, v -> onQqClick(v));
            }

            private void onCloseClick(View v) {
                dismiss();
            }

            private static void onPhoneClick(View v) {
                ToastUtil.showShortToast("phone");
            }

            private static void onWechatClick(View v) {
                ToastUtil.showShortToast("wechat");
            }

            private static void onQqClick(View v) {
                ToastUtil.showShortToast("qq");
            }
        }.setCanceledOnTouchOutside(false).
                setDefaultWidth(context).
                setDimAmount(0.3).show();

    }

    /**
     * Shows the reward result; for example, points 50 gives the text 恭喜获得50钻石. A touch outside or
     * the close button dismisses it, and setWidthPercent receives 65.
     */
    public void showExchangeResult(Context context, final int points){
        new BaseDialog(context, R.layout.dialog_exchange_result) {

            @Override
            public void bindView(ViewHolder holder) {
                Glide.with(context).load(R.mipmap.ic_exchange_dialog_bg).into((ImageView) holder.findView(R.id.iv_bg));
                holder.setOnClickListener2(R.id.iv_close, v -> onCloseClick(v));
                holder.setText2(R.id.tv_result,"恭喜获得"+points+"钻石");
            }

            private void onCloseClick(View v) {
                dismiss();
            }

        }.setCanceledOnTouchOutside(true).
                setWidthPercent(context, 65).
                setDimAmount(0.3).show();
    }

    /**
     * Opens the gender picker with both outside-touch and cancel turned off, so the back key and
     * outside taps cannot close it; the user leaves through its OK button once a gender is chosen.
     */
    public void showSexSelectDialog(Context context, OnSelectListener listener) {
        new SexSelectDialog(this, context, R.layout.dialog_sex_select, context, listener).setCanceledOnTouchOutside(false)
                .setCancelable(false).setDefaultWidth(context).setDimAmount(0.3).show();
    }

    /**
     * tv_think only dismisses. tv_confirm calls listener.onConfirm() first and then dismisses, so
     * the listener runs while the dialog is still on screen.
     */
    public void showTipsDialog(Context context, ConfirmListener listener) {
        new BaseDialog(context, R.layout.dialog_tips) {

            @Override
            public void bindView(ViewHolder holder) {
                holder.setOnClickListener2(R.id.tv_think, v -> onThinkClick(v));
                holder.setOnClickListener2(R.id.tv_confirm, v -> onCancelClick(listener, v));
            }

            private void onThinkClick(View v) {
                dismiss();
            }

            private void onCancelClick(ConfirmListener listener, View v) {
                listener.onConfirm();
                dismiss();
            }
        }.setDefaultWidth(context).setDimAmount(0.2).show();
    }

    /**
     * Same two-button pattern on the charge layout; the confirm button is reported through
     * RightClickListener.
     */
    public void showChargeDialog(Context context, RightClickListener listener) {
        new BaseDialog(context, R.layout.dialog_charge) {

            @Override
            public void bindView(ViewHolder holder) {
                holder.setOnClickListener2(R.id.tv_think, v -> onThinkClick(v));
                holder.setOnClickListener2(R.id.tv_confirm, v -> onConfirmClick(listener, v));
            }

            private void onThinkClick(View v) {
                dismiss();
            }

            private void onConfirmClick(RightClickListener listener, View v) {
                listener.onRightClick();
                dismiss();
            }
        }.setDefaultWidth(context).setDimAmount(0.2).show();
    }

    /**
     * Builds both labels from signIn. A getTime() of 1 gives 签到1天, and any other value N gives
     * 连续签到N天. The reward shows coins alone when getGoldGift() is empty and otherwise appends the
     * gift; for example, coin 20 and gift X give 20金币+X.
     */
    public void showSignIn(Context context, SignInBean signIn){
        new BaseDialog(context, R.layout.dialog_sign_in) {

            @Override
            public void bindView(ViewHolder holder) {
                Glide.with(context).load(R.mipmap.ic_dialog_daily_task_bg).into((ImageView) holder.findView(R.id.iv_bg));
                holder.setOnClickListener2(R.id.iv_close, v -> onCloseClick(v));
                holder.setText2(R.id.tv_sign_num,signIn.getTime()==1?"签到1天":("连续签到"+signIn.getTime()+"天"));
                holder.setText2(R.id.tv_sign_reward,TextUtils.isEmpty(signIn.getGoldGift())?
                        (signIn.getGoldCoin()+"金币"):
                        (signIn.getGoldCoin()+"金币+"+signIn.getGoldGift()));
            }

            private void onCloseClick(View v) {
                dismiss();
            }

        }.setCanceledOnTouchOutside(true).
                setWidthPercent(context, 85).
                setDimAmount(0.3).show();
    }

    /**
     * The shared AudioRecorder is initialised with the record directory before the dialog opens,
     * because the dialog's touch handler later starts and stops recording on that same instance.
     */
    public void showRecordVoiceDialog(Context context, String content, OnCompleteListener listener) {
        AudioRecorder audioRecorder = AudioRecorder.getInstance(context);
        audioRecorder.init(context, FileUtil.getRecordDir().getPath());
        new RecordVoiceDialog(this, context, R.layout.dialog_record_voice, listener, context).setCanceledOnTouchOutside(false)
                .setDefaultWidth(context).setDimAmount(0.3).show();
    }

    /**
     * Reuses the charge layout but replaces its description and both button labels with the given
     * strings before wiring the same dismiss and confirm behaviour.
     */
    public void showConfirmDialog(Context context, String think, String confirm, String des, RightClickListener listener) {
        new BaseDialog(context, R.layout.dialog_charge) {

            @Override
            public void bindView(ViewHolder holder) {
                holder.setText2(R.id.tv_des, des);
                holder.setText2(R.id.tv_think, think);
                holder.setText2(R.id.tv_confirm, confirm);
                holder.setOnClickListener2(R.id.tv_think, v -> onThinkClick(v));
                holder.setOnClickListener2(R.id.tv_confirm, v -> onConfirmClick(listener, v));
            }

            private void onThinkClick(View v) {
                dismiss();
            }

            private void onConfirmClick(RightClickListener listener, View v) {
                listener.onRightClick();
                dismiss();
            }
        }.setDefaultWidth(context).setDimAmount(0.2).show();
    }

    /**
     * Asks the server for version info. An error is shown to the user only when the context is
     * SettingActivity, so checks started elsewhere stay silent. A non-null result opens the update
     * dialog.
     */
    public void checkUpdate(Context context) {
        ApiClient.checkVersion(null, new ResultCallback<UpdateBean>() {
            @Override
            public void onError(int code, String msg) {
                if (context instanceof SettingActivity) {
                    ToastUtil.showShortToast("已经是最新版本了");
                }
            }

            @Override
            public void onSuccess(UpdateBean data) {
                if (null != data) {
                    showUpdateDialog(data, context);
                }
            }
        });
    }

    /**
     * Type 1 marks a forced update: back and outside touches cannot cancel it and the close button
     * does nothing, so the download is the only way on. Other types can be closed with the button
     * or the back key, but never by touching outside.
     */
    private void showUpdateDialog(UpdateBean updateBean, Context context) {
        BaseDialog baseDialog = new BaseDialog(context, R.layout.dialog_update) {

            @Override
            public void bindView(ViewHolder holder) {
                // The bar uses a 0 to 100 scale to match the percentage computed in
                // downloadProgress.
                NumberProgressBar progressBar = holder.findView(R.id.number_progress_bar);
                progressBar.setMax(100);
                holder.setText2(R.id.tv_content, updateBean.getDesc());
                holder.setOnClickListener2(R.id.iv_close, v -> onCloseClick(updateBean, v));
                holder.setOnClickListener2(R.id.iv_up, v -> startDownload(holder, updateBean, context, progressBar, v));
            }

            /**
             * 开始下载
             */
            private void startDownload(ViewHolder holder, UpdateBean updateBean, Context context, NumberProgressBar text, View v) {
                // The progress bar is revealed, and the button is disabled so repeated taps cannot
                // start parallel downloads; onError re-enables it so the user can retry.
                holder.findView(R.id.number_progress_bar).setVisibility(View.VISIBLE);
                holder.findView(R.id.iv_up).setEnabled(false);
                HttpClient.get(updateBean.getUrl()).tag(this).execute(new DownloadCallback() {
                    @Override
                    public void onSuccess(HttpResponse<File> response) {
                        ToastUtil.showShortToast("下载成功");
                        // new Handler() posts to the Looper of the thread running this callback.
                        // After the 2000 ms delay, the downloaded file from the response body is
                        // handed to installApk.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                installApk(context, response.body());
                            }
                        }, 2000);
                    }

                    @Override
                    public void onError(HttpResponse<File> response) {
                        ToastUtil.showShortToast("下载失败");
                        holder.findView(R.id.iv_up).setEnabled(true);
                    }

                    @Override
                    public void downloadProgress(ErrorInfo errorInfo) {
                        // Integer percentage computed before narrowing to int; for example,
                        // 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                        long progress = errorInfo.currentSize * 100 / errorInfo.totalSize;
                        text.setProgress((int) progress);
                    }
                });
            }

            /**
             * 点击关闭
             */
            private void onCloseClick(UpdateBean updateBean, View v) {
                // Forced updates (type 1) ignore the close button so the dialog stays up.
                if (updateBean.getType() != 1) {
                    dismiss();
                }
            }
        };
        if (updateBean.getType() == 1) {
            baseDialog.setCanceledOnTouchOutside(false).setCancelable(false);
        } else {
            baseDialog.setCanceledOnTouchOutside(false).setCancelable(true);
        }
        baseDialog.setDefaultWidth(context).setDimAmount(0.3).show();
    }

    /**
     * Opens the system package installer on the file. From API 24 the file is exposed as a
     * FileProvider content URI with a read grant for the receiving app; below that it is passed as
     * a plain file URI.
     */
    public static void installApk(Context context, File file) {
        //  android 7.0 以上的安装方式改变
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(context, "com.zalterel.cpvoice.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            fileUri = Uri.fromFile(file);
        }
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");

        // 执行意图进行安装
        context.startActivity(intent);
    }

    /**
     * Same confirm pattern as showTipsDialog on the notify-tips layout: think only dismisses, and
     * confirm calls onConfirm and then dismisses.
     */
    public void showNotifyTips(Context context, ConfirmListener listener) {
        new BaseDialog(context, R.layout.dialog_notify_tips) {

            @Override
            public void bindView(ViewHolder holder) {
                holder.setOnClickListener2(R.id.tv_think, v -> onThinkClick(v));
                holder.setOnClickListener2(R.id.tv_confirm, v -> onCancelClick(listener, v));
            }

            private void onThinkClick(View v) {
                dismiss();
            }

            private void onCancelClick(ConfirmListener listener, View v) {
                listener.onConfirm();
                dismiss();
            }
        }.setDefaultWidth(context).setDimAmount(0.2).show();
    }

    /**
     * Tapping the image claims the registration gift for the current uid. The dialog closes on
     * either result, after a toast with the error message or with the text field of the JSON
     * reply.
     */
    public void showRegistGift(Context context){
        new BaseDialog(context, R.layout.dialog_regist_gift) {

            @Override
            public void bindView(ViewHolder holder) {
                Glide.with(context).load(R.mipmap.ic_regist_gift).into((ImageView) holder.findView(R.id.iv_bg));
                holder.setOnClickListener2(R.id.iv_bg, v -> onRegistClick(v));
            }

            private void onRegistClick(View v) {
                HashMap<String,String> param = new HashMap<>(1);
                param.put("uid", APP.getInstance().getUid());
                ApiClient.registerGift(param, new ResultCallback<String>() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showShortToast(msg);
                        dismiss();
                    }

                    @Override
                    public void onSuccess(String data) {
                        JSONObject jsonObject = JSON.parseObject(data);
                        // A toast appears only when the reply parses to a JSON object; the dialog
                        // is dismissed either way.
                        if(jsonObject!=null){
                            ToastUtil.showShortToast(jsonObject.getString("text"));
                        }
                        dismiss();
                    }
                });
            }

        }.setCanceledOnTouchOutside(true).
                setWidthPercent(context, 65).
                setDimAmount(0.3).show();
    }

    /**
     * Fixed-text prompt on the charge layout; confirming opens VipActivity and then dismisses.
     */
    public void showVipDialog(Context context){
        new BaseDialog(context, R.layout.dialog_charge) {

            @Override
            public void bindView(ViewHolder holder) {
                holder.setText2(R.id.tv_des,"非好友用户只能充值vip才可以无限聊天，是否去充值VIP？");
                holder.setText2(R.id.tv_think,"取消");
                holder.setText2(R.id.tv_confirm,"充值VIP");
                holder.setOnClickListener2(R.id.tv_think, v -> onThinkClick(v));
                holder.setOnClickListener2(R.id.tv_confirm, v -> onVipClick(context,v));
            }

            private void onVipClick(Context mContext,View v){
                mContext.startActivity(new Intent(mContext, VipActivity.class));
                dismiss();
            }

            private void onThinkClick(View v) {
                dismiss();
            }

        }.setDefaultWidth(context).setDimAmount(0.2).show();
    }

    public interface RightClickListener {
        void onRightClick();
    }

    /**
     * onCancel has an empty default, so implementations only need to supply onConfirm.
     */
    public interface ConfirmListener {
        default void onCancel() {
        }

        void onConfirm();
    }

    /**
     * Called once per change of selection, not again when the already chosen option is tapped.
     */
    public interface OnSelectListener {
        /**
         * @param sex 1 男 2 女
         */
        void onSeledt(int sex);
    }

    /**
     * Receives the path of the recorded audio URI when the complete button is pressed and a
     * recording URI was saved.
     */
    public interface OnCompleteListener {
        void onComplete(String path);
    }

}
