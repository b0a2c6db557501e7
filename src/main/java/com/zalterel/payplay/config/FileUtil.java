package com.zalterel.payplay.config;

import android.net.Uri;

import com.zalterel.payplay.APP;

import org.devio.takephoto.model.CropOptions;

import java.io.File;

/**
 * Folders and files the app writes: under its external files folder, or its internal one when there is no external storage.
 */
public class FileUtil {

    private static File dir(String name) {
        File base = APP.getInstance().getExternalFilesDir(null);
        if (base == null) {
            base = APP.getInstance().getFilesDir();
        }
        File dir = new File(base, name);
        dir.mkdirs();
        return dir;
    }

    public static File getVideoDir() {
        return dir("video");
    }

    public static File getVideoThumbnailDir() {
        return dir("video/thumbnail");
    }

    public static File getRecordDir() {
        return dir("record");
    }

    /** A new JPEG file for a camera shot. */
    public static Uri getImageUri() {
        return Uri.fromFile(new File(dir("image"), "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    /** A new JPEG file for a cropped picture. */
    public static Uri getCropUri() {
        return Uri.fromFile(new File(dir("image"), "CROP_" + System.currentTimeMillis() + ".jpg"));
    }

    /** Cropping for pictures written to getCropUri: any region, with TakePhoto's own crop screen. */
    public static CropOptions getCropOptions() {
        return new CropOptions.Builder().setWithOwnCrop(true).create();
    }
}
