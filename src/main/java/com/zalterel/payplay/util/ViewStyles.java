/*
 * Builds rounded-rectangle GradientDrawable styles with ShapeBuilder from color resource ids and
 * dp sizes. The create methods return an unapplied builder for the caller to finish or apply. The
 * apply methods route through applyStyle, which sets both a fill and a stroke and applies the
 * result to the given view. Sizes go through DensityUtils.dp2px, and colors are resolved with
 * Resources.getColor.
 */
package com.zalterel.payplay.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.zalterel.payplay.R;
import com.zalterel.payplay.view.shape.ShapeBuilder;

public class ViewStyles {

    /**
     * Returns a rectangle shape with only a stroke.
     * @param strokeWidth stroke width, dp
     * @param strokeColorResId stroke color, colorResId
     * @param cornerRadius corner radius, dp
     */
    public static ShapeBuilder createStrokedStyle(Context context, float strokeWidth, int strokeColorResId, float cornerRadius) {
        // No solid color is set here, so the fill is whatever ShapeBuilder uses by default.
        return ShapeBuilder.builder()
                .setShape(GradientDrawable.RECTANGLE)
                .setStroke(DensityUtils.dp2px(context, strokeWidth), context.getResources().getColor(strokeColorResId))
                .setCornerRadius(DensityUtils.dp2px(context, cornerRadius));
    }

    /**
     * Returns a rectangle shape with only a fill.
     */
    public static ShapeBuilder createSolidStyle(Context context, int bgColorResId, float cornerRadius) {
        // No stroke is set, only the fill color and the converted corner radius.
        return ShapeBuilder.builder()
                .setShape(GradientDrawable.RECTANGLE)
                .setSolidColor(context.getResources().getColor(bgColorResId))
                .setCornerRadius(DensityUtils.dp2px(context, cornerRadius));
    }

    /**
     * Returns a rectangle shape with both a stroke and a fill.
     */
    public static ShapeBuilder createGradientStyle(Context context, int bgColorResId, float strokeWidth, int strokeColorResId, float cornerRadius) {
        // Sets fill, then stroke, then corner radius, e.g. 1 dp stroke and 8 dp corners both
        // converted to pixels first.
        return ShapeBuilder.builder()
                .setShape(GradientDrawable.RECTANGLE)
                .setSolidColor(context.getResources().getColor(bgColorResId))
                .setStroke(DensityUtils.dp2px(context, strokeWidth), context.getResources().getColor(strokeColorResId))
                .setCornerRadius(DensityUtils.dp2px(context, cornerRadius));
    }

    /**
     * 给控件设置边框
     * @param strokeWidth 边框宽度
     * @param strokeColorResId 边框颜色
     * @param cornerRadius 当前bounds的圆角半径
     * @param pressDrawableView view
     */
    public static void applyStrokedStyle(Context context, float strokeWidth, int strokeColorResId,
                                         float cornerRadius, View pressDrawableView) {

        // A stroked style is applyStyle with R.color.no_color as the fill.
        applyStyle(context, R.color.no_color, strokeWidth, strokeColorResId, cornerRadius, pressDrawableView);
    }

    private static void applyStyle(Context context, int bgColorRec, float strokeWidth, int strokeColorResId, float cornerRadius, View view) {
        // Each call starts a fresh builder and hands the finished shape to ShapeBuilder.apply for
        // this view.
        ShapeBuilder
                .builder()
                .setShape(GradientDrawable.RECTANGLE)
                .setSolidColor(context.getResources().getColor(bgColorRec))//背景色
                .setStroke(DensityUtils.dp2px(context, strokeWidth),
                        context.getResources().getColor(strokeColorResId))//边框
                .setCornerRadius(DensityUtils.dp2px(context, cornerRadius))//圆角
                .apply(view);
    }

    public static void applySolidStyle(Context context, int bgColorResid, float cornerRadius,
                                       View pressDrawableView) {
        // A solid style is applyStyle with a zero stroke width and R.color.no_color as the stroke
        // color.
        applyStyle(context, bgColorResid, 0, R.color.no_color, cornerRadius, pressDrawableView);
    }

}
