package com.zalterel.payplay.netease.customMsg;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.zalterel.payplay.model.GiftMsg;

/**
 * Chat bubble of a gift: its picture and "送出/送你 name xN".
 */
public class MsgViewHolderGift extends MsgViewHolderBase {
    private ImageView iconView;
    private TextView textView;

    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(android.view.Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        layout.addView(iconView, new LinearLayout.LayoutParams(dp(48), dp(48)));
        textView = new TextView(context);
        textView.setPadding(dp(8), 0, 0, 0);
        layout.addView(textView);
        contentContainer.addView(layout);
    }

    @Override
    protected void bindContentView() {
        GiftMsg gift = ((GiftAttachment) message.getAttachment()).getGiftMsg();
        if (gift == null) {
            textView.setText("[礼物]");
            return;
        }
        textView.setText((isReceivedMessage() ? "送你 " : "送出 ") + gift.getGiftName() + " x" + gift.getNumber());
        Glide.with(context).load(gift.getGiftIcon()).into(iconView);
    }
}
