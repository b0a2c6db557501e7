/*
 * Gender-picker dialog shown during sign-in. Two image and label pairs act as a mutually exclusive
 * choice, and each change is reported to the OnSelectListener as 1 for the man option or 2 for the
 * woman option. The OK button sends the uid, gender and an optional invite code to
 * MineInfoViewModel. The selection lives in the image views' selected flag, which submitLogin
 * reads back.
 */
package com.zalterel.payplay.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;

import java.util.HashMap;

class SexSelectDialog extends BaseDialog {
    final DialogManager2 dialogManager;
    final Context resContext;
    final DialogManager2.OnSelectListener listener;

    /** BaseDialog's constructor calls bindView before the fields are set; it is replayed at the end of the constructor. */
    private ViewHolder pendingHolder;

    SexSelectDialog(DialogManager2 dialogManager, Context context, int layoutRes,
                  Context resContext, DialogManager2.OnSelectListener listener) {
        super(context, layoutRes);
        this.dialogManager = dialogManager;
        this.resContext = resContext;
        this.listener = listener;
        bindView(pendingHolder);
    }

    @Override
    public void bindView(ViewHolder holder) {
        if (pendingHolder == null) {
            pendingHolder = holder;
            return;
        }
        ImageView manView = holder.findView(R.id.iv_man);
        ImageView womanView = holder.findView(R.id.iv_woman);
        TextView manName = holder.findView(R.id.tv_man);
        TextView womanName = holder.findView(R.id.tv_woman);
        EditText inviteCodeView = holder.findView(R.id.et_code);
        holder.setOnClickListener2(R.id.iv_man, view -> selectMan(manView, womanView, manName, resContext, womanName, listener, view));
        holder.setOnClickListener2(R.id.iv_woman, view -> selectWoman(womanView, manView, womanName, resContext, manName, listener, view));
        holder.setOnClickListener2(R.id.tv_ok, view -> submitLogin(inviteCodeView, manView, womanView, resContext, view));
    }

    private static void selectMan(ImageView manView,
                           ImageView womanView, TextView manName,
                           Context context, TextView womanName,
                           DialogManager2.OnSelectListener listener, View v) {
        // Acts only when the man option is not already selected, so repeated taps do not notify
        // the listener again. Selecting one side deselects and greys the other.
        if (!manView.isSelected()) {
            manView.setSelected(true);
            womanView.setSelected(false);
            manName.setTextColor(context.getResources().getColor(R.color.theme_color));
            womanName.setTextColor(context.getResources().getColor(R.color.gray_color));
            listener.onSeledt(1);
        }
    }

    static void selectWoman(ImageView womanView, ImageView manView, TextView womanName,
                             Context context, TextView manName, DialogManager2.OnSelectListener listener, View v) {
        // Mirror of selectMan for the woman option, reporting 2.
        if (!womanView.isSelected()) {
            womanView.setSelected(true);
            manView.setSelected(false);
            womanName.setTextColor(context.getResources().getColor(R.color.theme_color));
            manName.setTextColor(context.getResources().getColor(R.color.gray_color));
            listener.onSeledt(2);
        }
    }

    private void submitLogin(EditText mInviteCodeView, ImageView manView, ImageView womanView, Context context, View v) {
        // The trimmed invite code is added to the request only when it is non-empty.
        String inviteCode = mInviteCodeView.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", APP.getInstance().getUid());
        // genderId is 1 when the man view is selected and 2 otherwise; the check below stops the
        // request when neither view is selected.
        params.put("genderId", manView.isSelected() ? "1" : "2");
        if(!TextUtils.isEmpty(inviteCode)){
            params.put("inviteCode", inviteCode);
        }
        if(!(manView.isSelected()) && !(womanView.isSelected())){
            ToastUtil.showShortToast("请选择性别");
            return;
        }
        // Shows a loading dialog, starts the profile update and closes this dialog at once,
        // without waiting for the update's result.
        LoadingDialogManager.getInstance().show(context,"正在登录...");
        MineInfoViewModel.getInstance(APP.getInstance()).updateInfo(params);
        dismiss();
    }
}
