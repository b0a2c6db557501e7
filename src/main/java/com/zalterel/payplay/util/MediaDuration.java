/*
 * Reads a media source's duration in milliseconds through MediaMetadataRetriever, returning 0 on
 * failure and releasing the retriever in a finally block.
 */
package com.zalterel.payplay.util;

import android.media.MediaMetadataRetriever;

public class MediaDuration {
    public static long getVideoDuration(String videoUrl) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        long duration = 0;
        try {
            media.setDataSource(videoUrl);
            // A missing duration makes parseLong throw NumberFormatException, a RuntimeException,
            // so it too leaves 0.
            duration = Long.parseLong(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return duration;
    }
}
