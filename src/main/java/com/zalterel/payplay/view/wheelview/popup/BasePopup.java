/*
 * Builds a bottom-anchored dialog lazily: the first show assembles a vertical root with the action
 * bar on top and the subclass's content view below, and later calls reuse that dialog. The content
 * view is made once through getContentView and then cached. Cancel only closes the dialog, while
 * confirm runs onSubmit first and closes afterwards, so a subclass can still read its widgets
 * while they are shown.
 */
package com.zalterel.payplay.view.wheelview.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A panel at the bottom of the screen: a bar with cancel, title and confirm above the content view
 * the subclass makes. Confirm calls onSubmit and closes the panel.
 */
public abstract class BasePopup<V extends View> {
    protected Activity activity;
    protected V contentView;
    private Dialog dialog;
    private CharSequence title = "";
    /**
     * Like title, this is read only when the dialog is built, so both must be set before the first
     * show; the touch-outside and animation settings are applied again on every show.
     */
    private int themeColor = 0xFFFF9B89;
    private int animationStyle;
    private boolean canceledOnTouchOutside = true;

    public BasePopup(Activity activity) {
        this.activity = activity;
    }

    protected abstract V makeContentView();

    public V getContentView() {
        if (contentView == null) contentView = makeContentView();
        return contentView;
    }

    /** Confirm was pressed. */
    protected void onSubmit() {
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /** Colour of the cancel and confirm buttons. */
    public void setThemeColor(int color) {
        this.themeColor = color;
    }

    public void setAnimationStyle(int style) {
        this.animationStyle = style;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    private int dp(float v) {
        // Converts dp to pixels for the current density and truncates the result; for example,
        // 44dp at density 2.75 gives 121.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, activity.getResources().getDisplayMetrics());
    }

    private TextView barText(CharSequence text, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    public void show() {
        if (dialog == null) {
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(activity);
            TextView cancel = barText("取消", themeColor);
            TextView titleView = barText(title, 0xFF333333);
            TextView confirm = barText("确定", themeColor);
            bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
            // Zero width with weight 1 gives the title all the space left between the two buttons.
            bar.addView(titleView, new LinearLayout.LayoutParams(0, dp(44), 1));
            bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
            root.addView(bar);
            View content = getContentView();
            // A view can have only one parent, and addView throws otherwise, so a content view
            // still attached elsewhere is detached first.
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            cancel.setOnClickListener(v -> dismiss());
            confirm.setOnClickListener(v -> {
                onSubmit();
                dismiss();
            });
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The panel spans the full width at the bottom; clearing the decor view's padding lets
            // it reach the screen edges instead of keeping the window background's inset.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.getDecorView().setPadding(0, 0, 0, 0);
            // 0 means no style was set, and the window keeps its default animation.
            if (animationStyle != 0) window.setWindowAnimations(animationStyle);
        }
        dialog.show();
    }

    public void dismiss() {
        // Before the first show there is no dialog, so this does nothing.
        if (dialog != null) dialog.dismiss();
    }
}
