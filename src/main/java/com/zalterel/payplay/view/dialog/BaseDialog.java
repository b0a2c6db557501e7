/*
 * Wraps an Android Dialog whose content view is inflated by ViewHolder, giving subclasses a
 * bindView hook and setters that return this. The constructor inflates the layout, sets the
 * content, takes the window and then calls bindView, so the dialog and window exist before any
 * setter runs. Placement methods such as showAtBottom only set animation, dim flag and gravity;
 * show, showWithAnimation or showWithScaleAnimation must still be called to display the dialog.
 */
package com.zalterel.payplay.view.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalterel.payplay.R;
import com.zalterel.payplay.util.DensityUtils;

public abstract class BaseDialog {
    private View contentView;

    private Dialog dialog;

    private Window window;

    private ViewHolder holder;


    public BaseDialog(Context context, int layoutId) {
        holder = ViewHolder.create(context, layoutId);
        contentView = holder.getView();
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(contentView);
        window = dialog.getWindow();
        // Called from inside this constructor, before subclass field initializers and constructor
        // bodies run, so bindView must not depend on them.
        bindView(holder);
    }


    public static AlertDialog.Builder createAlertBuilder(Context context, String title,
                                                         String message) {

        // Static helper separate from the wrapped dialog; the caller adds buttons and shows the
        // builder itself.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);

    }

    public abstract void bindView(ViewHolder holder);

    public BaseDialog show() {
        // Skips show when the dialog is already visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public BaseDialog setDimAmount(double alpha) {
        // Out-of-range values are ignored. 0 means no dimming and 1 full dimming.
        if (alpha < 0 || alpha > 1) return this;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = (float) alpha;
        // Applied through window.setAttributes, unlike the size setters.
        window.setAttributes(lp);
        return this;
    }

    public BaseDialog showWithAnimation(@StyleRes int alphaId) {
        window.setWindowAnimations(alphaId);
        // Shows without the isShowing check that show() makes.
        dialog.show();
        return this;
    }

    public BaseDialog setSize(int width, int height) {
        // Edits the window's attribute object and pushes it through onWindowAttributesChanged.
        // Values are pixels or the ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT constants.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        dialog.onWindowAttributesChanged(layoutParams);
        return this;
    }

    public BaseDialog setDefaultWidth(Context context) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Multiplying before dividing keeps integer precision: a 1080px screen gives 1080 × 65 /
        // 100 = 702, while 65 / 100 alone would be 0.
        layoutParams.width = DensityUtils.getScreenWidth(context) * 65 / 100;
        dialog.onWindowAttributesChanged(layoutParams);
        return this;
    }

    public BaseDialog setWidthPercent(Context context, int percent) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // percent is used as given: 80 on a 1080px screen gives 864.
        layoutParams.width = DensityUtils.getScreenWidth(context) * percent / 100;
        dialog.onWindowAttributesChanged(layoutParams);
        return this;
    }

    public BaseDialog setCancelable(boolean canCancel) {
        dialog.setCancelable(canCancel);
        return this;
    }

    public BaseDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public BaseDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
        return this;
    }

    public BaseDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public BaseDialog setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
        return this;
    }

    public BaseDialog showWithScaleAnimation(boolean disableScale) {
        // Applies the scale window animation and shows immediately.
        window.setWindowAnimations(R.style.dialog_scale_animstyle);
        dialog.show();
        return this;
    }

    @SuppressLint("NewApi")
    public BaseDialog setBottomAnimation() {
        window.setWindowAnimations(R.style.window_bottom_in_bottom_out);
        return this;
    }

    public BaseDialog showAtBottom() {
        // Bottom placement is the only one that adds no FLAG_DIM_BEHIND; top, left and right all
        // add it.
        setBottomAnimation();
        window.setGravity(Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL);
        return this;
    }

    public BaseDialog setTopAnimation() {
        window.setWindowAnimations(R.style.window_top_in_top_out);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    public BaseDialog showAtTop() {
        setTopAnimation();
        window.setGravity(Gravity.TOP
                | Gravity.CENTER_HORIZONTAL);
        return this;
    }

    public BaseDialog showAtLeft() {
        window.setWindowAnimations(R.style.window_left_in_left_out);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.LEFT
                | Gravity.CENTER_VERTICAL);

        return this;
    }

    public BaseDialog showAtRight() {
        window.setWindowAnimations(R.style.window_right_in_right_out);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Gravity is RIGHT alone, with no vertical component as showAtLeft has.
        window.setGravity(Gravity.RIGHT);
        return this;
    }

    public BaseDialog setFullScreen() {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(layoutParams);
        return this;
    }

    public BaseDialog setFullWidth() {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(layoutParams);
        return this;
    }

    public BaseDialog setFullHeight() {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(layoutParams);
        return this;
    }

    public void dismissIfShowing() {
        if (dialog != null && dialog.isShowing()) {
            // dismiss repeats the same check, so both methods do nothing while the dialog is
            // hidden.
            dismiss();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
