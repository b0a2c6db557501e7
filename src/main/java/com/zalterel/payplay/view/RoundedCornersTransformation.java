/*
 * Glide bitmap transformation that center-crops an image to the requested size and then redraws it
 * with rounded corners. The corner radius is fixed in pixels when the object is built.
 */
package com.zalterel.payplay.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * The radius belongs to each instance, set by its constructor.
     */
    private float radius = 0f;

    /**
     * Defaults to a 4 dp radius.
     */
    public RoundedCornersTransformation() {
        this(4);
    }

    /**
     * Converts dp to pixels with the system display density; for example, 4 dp at density 3 gives
     * 12 px.
     */
    public RoundedCornersTransformation(float dp) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool,  TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    /**
     * Paints the source through a clamped bitmap shader into a same-size ARGB_8888 bitmap, taken
     * from the pool or newly created. Only the rounded rectangle is painted.
     */
    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    /**
     * The cache key is the class name plus the radius rounded to whole pixels, so radii of 11.6
     * and 12.4 px both give the key ending in 12.
     */
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(StandardCharsets.UTF_8));
    }
}
