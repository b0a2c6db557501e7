/*
 * Wraps the Umeng social SDK to share web links through a single enum instance. share(Context)
 * opens a share board listing four targets for a fixed app page and reports errors and cancels
 * through the shared listener's toasts. The four-argument share parses a JSON TaskInfo and
 * dispatches by platform code to one of four methods. Each of those builds a UMWeb from the
 * TaskInfo's title, contents, URL and logo and sends it straight to one target with the caller's
 * listener. Every path casts the Context to Activity, so callers must pass an Activity.
 */
package com.zalterel.payplay.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.TaskInfo;

public enum ShareHelper {
    /**
     * The single enum constant is the only instance, so its listener field is shared by all
     * callers.
     */
    INSTANCE;

    //回调监听器
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA arg0) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast("失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast("取消分享");
        }
    };

    //弹出分享面板
    public void share(Context context) {
        String title = context.getString(R.string.app_name);
        UMImage image = new UMImage(context, R.mipmap.ic_icon);
        UMWeb web = new UMWeb ("http://a.app.qq.com/o/simple.jsp?pkgname=com.zalterel.cpvoice");
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription("赏玩作为一款95后，00后年轻群体的技能分享及变现社交app，其核心价值在于：以技能为纽带，在相同兴趣爱好的前提下，拓展兴趣社交的广度和深度，增加陌生人之间的共同点和信任度，实现技能分享与服务的入口，让更多人通过赏玩APP找到志同道合的伙伴一起娱乐。");//描述

        //定制面板样式
        final ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleVisibility(false);
        // The title text is set, but setTitleVisibility(false) above keeps it hidden.
        config.setTitleText("选择要分享的平台");

        config.setMenuItemBackgroundColor(context.getResources().getColor(R.color.bg_color));
        config.setShareboardBackgroundColor(context.getResources().getColor(R.color.white));
        config.setCancelButtonVisibility(false);

        // A non-Activity context throws ClassCastException here. The board lists the four targets
        // in the order given.
        new ShareAction((Activity) context).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                .setCallback(shareListener).open(config);

    }

    //按平台编号分享
    public void share(Context context,String platform, String content, UMShareListener shareListener) {
        // content must be JSON that maps onto TaskInfo.
        TaskInfo shareInfo = JSON.parseObject(content, TaskInfo.class);
        // Codes "1" to "4" pick the target and any other code does nothing. A null platform throws
        // NullPointerException in the string switch.
        switch (platform) {
            case "1"://"WEIXIN":
                shareWX(context,shareInfo,shareListener);
                break;
            case "2"://"WEIXIN_CIRCLE":
                shareWXCircle(context,shareInfo,shareListener);
                break;
            case "3"://"QQ":
                shareQQ(context,shareInfo,shareListener);
                break;
            case "4"://"QZONE":
                shareQZone(context,shareInfo,shareListener);
                break;
        }
    }

    //分享到QQ好友
    public void shareQQ(Context context, TaskInfo shareInfo, UMShareListener shareListener) {
        //分享数据
        String title = shareInfo.getTitle();
        String description = shareInfo.getContents();
        String url = shareInfo.getUrl();
        // A blank logo falls back to the bundled app icon; otherwise the logo string is given to
        // UMImage as the image source.
        UMImage image =  TextUtils.isEmpty(shareInfo.getLogo()) ? new UMImage(context, R.mipmap.ic_icon):new UMImage(context,shareInfo.getLogo());
        //普通分享
        UMWeb web = new UMWeb (url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        // Unlike the board, share() sends directly to one target with the caller's listener, not
        // the field above.
        new ShareAction((Activity) context).withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(shareListener)
                .share();
    }

    //分享到QQ空间
    public void shareQZone(Context context, TaskInfo shareInfo, UMShareListener shareListener) {
        //分享数据
        String title = shareInfo.getTitle();
        // Built exactly as in shareQQ; only the SHARE_MEDIA target differs.
        String description = shareInfo.getContents();
        String url = shareInfo.getUrl();
        UMImage image =  TextUtils.isEmpty(shareInfo.getLogo()) ? new UMImage(context, R.mipmap.ic_icon):new UMImage(context,shareInfo.getLogo());
        //普通分享
        UMWeb web = new UMWeb (url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        new ShareAction((Activity) context).withMedia(web)
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(shareListener)
                .share();
    }

    //分享到微信好友
    public void shareWX(Context context, TaskInfo shareInfo, UMShareListener shareListener) {
        //分享数据
        String title = shareInfo.getTitle();
        // Same TaskInfo-to-UMWeb mapping as the methods above, aimed at SHARE_MEDIA.WEIXIN.
        String description = shareInfo.getContents();
        String url = shareInfo.getUrl();
        UMImage image =  TextUtils.isEmpty(shareInfo.getLogo()) ? new UMImage(context, R.mipmap.ic_icon):new UMImage(context,shareInfo.getLogo());
        //普通分享
        UMWeb web = new UMWeb (url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        new ShareAction((Activity) context).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }

    //分享到朋友圈
    public void shareWXCircle(Context context, TaskInfo shareInfo, UMShareListener shareListener) {
        //分享数据
        String title = shareInfo.getTitle();
        // Same construction again, sent to SHARE_MEDIA.WEIXIN_CIRCLE.
        String description = shareInfo.getContents();
        String url = shareInfo.getUrl();
        UMImage image =  TextUtils.isEmpty(shareInfo.getLogo()) ? new UMImage(context, R.mipmap.ic_icon):new UMImage(context,shareInfo.getLogo());
        //普通分享
        UMWeb web = new UMWeb (url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        new ShareAction((Activity) context).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .share();
    }

}
