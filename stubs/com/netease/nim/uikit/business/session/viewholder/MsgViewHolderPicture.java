// Stand-in for NetEase's UIKit (not served by any registry): an image message, shown from its local file.
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

public class MsgViewHolderPicture extends MsgViewHolderBase {
    private ImageView thumbnail;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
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
        thumbnail = new ImageView(context);
        thumbnail.setAdjustViewBounds(true);
        thumbnail.setMaxWidth(dp(160));
        thumbnail.setMaxHeight(dp(160));
        contentContainer.addView(thumbnail);
    }

    @Override
    protected void bindContentView() {
        ImageAttachment a = (ImageAttachment) message.getAttachment();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = Math.max(1, Math.max(a.getWidth(), a.getHeight()) / dp(160));
        thumbnail.setImageBitmap(BitmapFactory.decodeFile(a.getPath(), o));
    }
}
