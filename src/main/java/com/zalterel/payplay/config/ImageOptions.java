/*
 * Builds Glide RequestOptions presets for different image slots, each method returning a fresh
 * object so callers can chain further settings without affecting other callers. Sizes given in dp
 * are converted to pixels through DensityUtils for the passed Context, and the presets differ
 * mainly in placeholder, target size, animation, and memory and disk caching.
 */
package com.zalterel.payplay.config;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalterel.payplay.R;
import com.zalterel.payplay.util.DensityUtils;

/**
 * 图片加载的配置
 */
public class ImageOptions {
    /**
     * Sets nothing beyond Glide's defaults: skipMemoryCache(false) keeps memory caching on, and no
     * placeholder or target size is given.
     */
    public static RequestOptions defaultOptions() {
        return new RequestOptions().skipMemoryCache(false);
    }

    /**
     * f is passed straight to RoundedCornersTransformation, and dontAnimate makes the transformed
     * image appear without a transition.
     */
    public static RequestOptions roundedOptions(float f) {
        return new RequestOptions().skipMemoryCache(false).dontAnimate().transform(new com.zalterel.payplay.view.RoundedCornersTransformation(f)).skipMemoryCache(false);
    }

    public static RequestOptions smallThumbOptions(Context context) {
        return new RequestOptions().placeholder(R.mipmap.ic_default_pic).skipMemoryCache(false).override(DensityUtils.dp2px(context, 35f), DensityUtils.dp2px(context, 35f)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    public static RequestOptions picCropOptions() {
        return new RequestOptions().placeholder(R.mipmap.ic_default_pic).dontAnimate().skipMemoryCache(false);
    }

    public static RequestOptions avatarOptions(Context context) {
        return new RequestOptions().placeholder(R.mipmap.ic_default_header).override(DensityUtils.dp2px(context, 55), DensityUtils.dp2px(context, 55)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    /**
     * 375 is passed to override as raw pixels, not dp, so the decoded size is the same on every
     * screen density.
     */
    public static RequestOptions fixedSizeOptions() {
        return new RequestOptions().placeholder(R.mipmap.ic_default_pic).override(375, 375).dontAnimate().skipMemoryCache(false);
    }

    public static RequestOptions circleAvatarOptions(Context context) {
        return new RequestOptions().placeholder(R.mipmap.ic_default_header).override(DensityUtils.dp2px(context, 55), DensityUtils.dp2px(context, 55)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    public static RequestOptions fitPicOptions() {
        return new RequestOptions().placeholder(R.mipmap.ic_default_pic).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static RequestOptions ratioOptions(Context context) {
        // Width and height are two thirds of 355dp and 90dp, and multiplying before dividing keeps
        // integer precision, e.g. a dp2px result of 710 gives 710*2/3 = 473.
        return new RequestOptions().override(DensityUtils.dp2px(context, 355) *2/ 3, DensityUtils.dp2px(context, 90) *2/ 3).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    public static RequestOptions plainPicOptions() {
        return new RequestOptions().placeholder(R.mipmap.ic_default_pic).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static RequestOptions smallAvatarOptions(Context context) {
        return new RequestOptions().placeholder(R.mipmap.ic_default_header).override(
                DensityUtils.dp2px(context, 30), DensityUtils.dp2px(context, 30)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }


    /**
     * Skips both memory and disk caching, so each load goes back to the source.
     */
    public static RequestOptions cachedPicOptions() {
        return new RequestOptions().placeholder(R.mipmap.ic_default_pic).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    public static RequestOptions screenOptions(Context context) {
        return new RequestOptions().override(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * Decodes at two thirds of the screen size, e.g. a 1080x1920 screen gives 720x1280, and shows
     * the chat-room background placeholder while loading.
     */
    public static RequestOptions chatRoomBackgroundOptions(Context context) {
        return new RequestOptions()
                .override(DensityUtils.getScreenWidth(context) * 2 / 3, DensityUtils.getScreenHeight(context) * 2 / 3)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.ic_chat_room_bg).dontAnimate();
    }
}
