package com.zalterel.payplay.netease.customMsg;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Chat bubble of a drift-bottle message: the sender liked the receiver's voice bottle.
 */
public class MsgViewHolderBottle extends MsgViewHolderBase {

    public MsgViewHolderBottle(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("音缘消息");
        title.getPaint().setFakeBoldText(true);
        layout.addView(title);
        TextView text = new TextView(context);
        text.setText("我喜欢了你的漂流瓶");
        layout.addView(text);
        contentContainer.addView(layout);
    }

    @Override
    protected void bindContentView() {
    }
}
