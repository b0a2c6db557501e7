// Stand-in for NetEase's UIKit (not served by any registry): one message in the chat list (time, avatar, bubble); a
// subclass fills the bubble: getContentResId() (a layout, or 0), inflateContentView() once, bindContentView() per message.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class MsgViewHolderBase {
    protected Context context;
    protected IMMessage message;
    protected FrameLayout contentContainer;
    private TextView timeText;
    private TextView avatarLeft;
    private TextView avatarRight;
    private LinearLayout row;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /** A message shown across the list, without avatar or bubble. */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected final int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    /** Builds the item's view and the subclass's content. */
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(10), dp(4), dp(10), dp(4));
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        timeText = new TextView(context);
        timeText.setTextSize(12);
        timeText.setTextColor(Color.GRAY);
        timeText.setGravity(Gravity.CENTER);
        root.addView(timeText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row = new LinearLayout(context);
        avatarLeft = avatar();
        avatarRight = avatar();
        contentContainer = new FrameLayout(context);
        contentContainer.setOnClickListener(v -> onItemClick());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(dp(8), 0, dp(8), 0);
        row.addView(avatarLeft);
        row.addView(contentContainer, lp);
        row.addView(avatarRight);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        inflateContentView();
        return root;
    }

    private TextView avatar() {
        TextView v = new TextView(context);
        v.setLayoutParams(new LinearLayout.LayoutParams(dp(40), dp(40)));
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.rgb(120, 144, 156));
        v.setBackground(bg);
        v.setOnClickListener(x -> {
            SessionEventListener l = NimUIKitImpl.getSessionListener();
            if (l != null) l.onAvatarClicked(context, message);
        });
        v.setOnLongClickListener(x -> {
            SessionEventListener l = NimUIKitImpl.getSessionListener();
            if (l != null) l.onAvatarLongClicked(context, message);
            return l != null;
        });
        return v;
    }

    /** Shows the message, with its time above it when showTime is set. */
    public void convert(IMMessage message, boolean showTime) {
        this.message = message;
        timeText.setVisibility(showTime ? View.VISIBLE : View.GONE);
        timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getTime())));
        boolean middle = isMiddleItem(), in = isReceivedMessage();
        String name = UserInfoHelper.getUserDisplayName(message.getFromAccount());
        TextView avatar = in ? avatarLeft : avatarRight;
        avatar.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        avatarLeft.setVisibility(!middle && in ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !in ? View.VISIBLE : View.GONE);
        row.setGravity(middle ? Gravity.CENTER_HORIZONTAL : in ? Gravity.START : Gravity.END);
        if (middle) {
            contentContainer.setBackground(null);
        } else {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(dp(8));
            bubble.setColor(in ? Color.WHITE : Color.rgb(158, 234, 106));
            contentContainer.setBackground(bubble);
        }
        contentContainer.setPadding(dp(10), dp(8), dp(10), dp(8));
        bindContentView();
    }
}
