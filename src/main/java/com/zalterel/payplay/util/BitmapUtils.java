package com.zalterel.payplay.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    public static void loadImageResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /** Writes the bitmap as JPEG at the given quality (0-100); false when it could not be written. */
    public static boolean saveBitmapWithQuality(String path, Bitmap bitmap, int quality) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
