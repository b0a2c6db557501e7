package com.zalterel.payplay.config;

import android.content.Context;

import com.bumptech.glide.f.g;
import com.bumptech.glide.load.b.i;
import com.zalterel.payplay.R;
import com.zalterel.payplay.util.DensityUtils;

/**
 * 图片加载的配置
 */
public class ImageOptions {
    public static g defaultOptions() {
        return new g().e(false);
    }

    public static g roundedOptions(float f) {
        return new g().e(false).u().b(new com.zalterel.payplay.view.RoundedCornersTransformation(f)).e(false);
    }

    public static g smallThumbOptions(Context context) {
        // The same dp value is used twice, so the size is always square.
        return new g().f(R.mipmap.ic_default_pic).e(false).b(DensityUtils.dp2px(context, 35f), DensityUtils.dp2px(context, 35f)).b(i.d);
    }

    public static g picCropOptions() {
        return new g().f(R.mipmap.ic_default_pic).u().e(false);
    }

    public static g avatarOptions(Context context) {
        return new g().f(R.mipmap.ic_default_header).b(DensityUtils.dp2px(context, 55), DensityUtils.dp2px(context, 55)).e(false).b(i.d);
    }

    public static g fixedSizeOptions() {
        // 375 is raw pixels, not converted with dp2px like the other sizes.
        return new g().f(R.mipmap.ic_default_pic).b(375, 375).u().e(false);
    }

    public static g circleAvatarOptions(Context context) {
        // This is the same chain as avatarOptions, so editing one does not change the other.
        return new g().f(R.mipmap.ic_default_header).b(DensityUtils.dp2px(context, 55), DensityUtils.dp2px(context, 55)).e(false).b(i.d);
    }

    public static g fitPicOptions() {
        return new g().f(R.mipmap.ic_default_pic).e(true).b(i.a);
    }

    public static g ratioOptions(Context context) {
        // The value is multiplied before dividing to keep integer precision. If dp2px gives 710
        // and 180, the size is 1420/3=473 by 360/3=120. Dividing first would give 472.
        return new g().b(DensityUtils.dp2px(context, 355) *2/ 3, DensityUtils.dp2px(context, 90) *2/ 3).e(true).b(i.d);
    }

    public static g plainPicOptions() {
        return new g().f(R.mipmap.ic_default_pic).e(false).b(i.a);
    }

    public static g smallAvatarOptions(Context context) {
        return new g().f(R.mipmap.ic_default_header).b(
                DensityUtils.dp2px(context, 30), DensityUtils.dp2px(context, 30)).e(true).b(i.d);
    }


    public static g cachedPicOptions() {
        return new g().f(R.mipmap.ic_default_pic).e(true).b(i.b);
    }

    public static g screenOptions(Context context) {
        // The sizes follow the current screen dimensions, so options built before a rotation keep
        // the old size.
        return new g().b(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context)).e(true).b(i.b);
    }

    public static g chatRoomBackgroundOptions(Context context) {
        // On a 1080×1920 screen this is 720×1280.
        return new g()
                .b(DensityUtils.getScreenWidth(context) * 2 / 3, DensityUtils.getScreenHeight(context) * 2 / 3)
                .e(true).b(i.b).f(R.mipmap.ic_chat_room_bg).u();
    }
}
