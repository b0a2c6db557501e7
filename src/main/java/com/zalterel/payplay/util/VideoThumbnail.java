/*
 * Extracts an early frame of a video as a Bitmap with MediaMetadataRetriever, returning null if
 * none is decoded and releasing the retriever in a finally block.
 */
package com.zalterel.payplay.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoThumbnail {

    /**
     * 获取视频开头的一帧bitmap
     */
    public static Bitmap getVideoFrame(String url) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            media.setDataSource(url);
            // A missing duration throws NumberFormatException, caught below as a RuntimeException,
            // leaving bitmap null.
            long duration = Long.parseLong(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Caps the loop bound at 10, so the retry loop tries at most 11 time values, e.g. a
            // duration of 3 gives times 0 to 3.
            duration = Math.min(10, duration);
            // A negative time lets the retriever pick a representative frame. The loop below runs
            // only if that returns null.
            bitmap = media.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST);
            for (long time = Math.min(0, duration); bitmap == null && time <= duration; time++) {
                bitmap = media.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST);
            }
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

        return bitmap;
    }


}
