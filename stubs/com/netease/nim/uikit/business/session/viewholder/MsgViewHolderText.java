// Stand-in for NetEase's UIKit (not served by any registry): a text message (other kinds without their own view holder show a label).
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView bodyText;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // Returns 0 and builds the view in code, where UIKit returns a layout resource id for the
        // view to inflate.
        return 0;
    }

    @Override
    protected void inflateContentView() {
        bodyText = new TextView(context);
        bodyText.setTextSize(16);
        bodyText.setTextColor(Color.BLACK);
        bodyText.setMaxWidth(dp(240));
        contentContainer.addView(bodyText);
    }

    @Override
    protected void bindContentView() {
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.video && message.getAttachment() instanceof FileAttachment) {
            bodyText.setText("[视频] " + ((FileAttachment) message.getAttachment()).getDisplayName());
        } else if (type == MsgTypeEnum.custom) {
            bodyText.setText("[自定义消息]");
        } else {
            bodyText.setText(message.getContent());
        }
    }
}
