// Stand-in for the Umeng share SDK's ShareAction (com.umeng, not served by any registry): the share board lists the platforms; a share completes with onResult.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * The web content is ignored, so nothing is ever shared.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    /**
     * No platform app is opened: with a callback set, onStart runs and onResult always follows on
     * the main looper, never onError or onCancel, whereas the library reports the platform's real
     * outcome.
     */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        listener.onStart(target);
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(target));
    }

    /** Shows the share board; picking a platform shares to it. */
    public void open(ShareBoardConfig config) {
        final SHARE_MEDIA[] list = displayList;
        String[] labels = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            labels[i] = label(list[i]);
        }
        AlertDialog.Builder board = new AlertDialog.Builder(activity).setItems(labels, (dialog, which) -> {
            platform = list[which];
            share();
        });
        if (config != null && config.isTitleVisible() && config.getTitleText() != null) {
            board.setTitle(config.getTitleText());
        }
        // Of the config, only the title and the cancel button are honoured.
        if (config == null || config.isCancelButtonVisible()) {
            board.setNegativeButton("取消", null);
        }
        board.show();
    }

    private static String label(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case QZONE:
                return "QQ空间";
            default:
                // Every platform other than the three named ones is labelled QQ.
                return "QQ";
        }
    }
}
