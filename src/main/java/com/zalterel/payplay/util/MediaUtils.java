/*
 * Resolves a content or file Uri to a filesystem path, and saves bitmaps as JPEG thumbnails in the
 * cache directory. getPath matches the storage-document, downloads-document and media-document
 * authorities. Any other Uri reads the DATA column through the ContentResolver. Every query case
 * goes through dataColumn, which returns the first row's DATA value or null.
 */
package com.zalterel.payplay.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public class MediaUtils {

    /** The file path behind a file, media or document Uri picked from the gallery; null when it has none. */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already carries the path, so no provider is asked.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form type:rest, e.g. image:42 splits into image and 42.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // An id such as primary:DCIM/a.jpg becomes the external storage directory plus
                    // /DCIM/a.jpg; an id without a colon yields the bare directory with a trailing
                    // slash.
                    return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
                case "com.android.providers.downloads.documents":
                    if ("raw".equals(split[0])) {
                        // Ids that start with raw carry the path after their first four
                        // characters, raw and the colon.
                        return DocumentsContract.getDocumentId(uri).substring(4);
                    }
                    // Otherwise the last id segment must parse as a long, or Long.parseLong throws
                    // NumberFormatException.
                    return dataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[split.length - 1])), null, null);
                case "com.android.providers.media.documents":
                    Uri content = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // Selects the row whose _ID equals the part after the colon, in the video
                    // table, the audio table, or the images table for any other type.
                    return dataColumn(context, content, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        return dataColumn(context, uri, null, null);
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        // A null cursor skips the body, and try-with-resources closes any non-null cursor; an
        // empty result gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }

    /** Saves the bitmap as a JPEG in the app's cache and returns its path; null when there is no bitmap or it was not saved. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(new File(context.getCacheDir(), "thumbnail"), "thumb_" + System.currentTimeMillis() + ".jpg");
        return BitmapUtils.saveBitmapWithQuality(file.getPath(), bitmap, 90) ? file.getPath() : null;
    }
}
