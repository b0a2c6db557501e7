/*
 * Describes one recorded segment: an output directory plus a lazily built name, from which the
 * .mp4 and .jpg paths are derived, along with start/end times, a finished flag and a maximum
 * duration. The name and paths are computed on first request and then cached, so setStartTime must
 * come before the first getName or getVideoPath for the name to reflect the recording start.
 */
package com.zalterel.payplay.manager.videorecorder.record.clip;

import android.text.TextUtils;

import com.zalterel.payplay.manager.videorecorder.record.RecordConfig;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 视频段
 *
 */

public class VideoClip {
    // 视频质量
    private int quality;
    private long startTime;
    private long endTime;
    private boolean finished;
    private String directory;
    private String name;   // 仅名称，无父路径、无扩展名
    private String cachedName;
    private String videoPath;
    private String thumbPath;
    private int maxDuration;

    public VideoClip(){}

    public VideoClip(String outputDirectory) {
        this(outputDirectory, RecordConfig.MAX_DURATION_MS);
    }

    public VideoClip(String outputDirectory,int quality){
        setDirectory(outputDirectory);
        this.quality = quality;
        this.maxDuration = RecordConfig.MAX_DURATION_MS;
    }


    /**
     * Builds "VID_" followed by an eight-digit date, an underscore and a six-digit 24-hour time in
     * the default time zone, so two clips started in the same second get the same name.
     */
    private static String formatName(long time) {
        String prefix = "VID";
        DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String dateString = format.format(new Date(time));
        return prefix + '_' + dateString;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDirectory(String directory) {
        if (TextUtils.isEmpty(directory)) {
            return;
        }
        this.directory = directory;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Computed once. One trailing slash is dropped before joining, so directory "/data/v/" and
     * name "VID_x" give "/data/v/VID_x.mp4". Later calls return the cached value until
     * setVideoPath replaces it, so recordings that reuse this clip write to the same path.
     */
    public String getVideoPath() {
        if (TextUtils.isEmpty(videoPath)) {
            String directory = this.directory;
            if (directory.endsWith("/")) {
                directory = directory.substring(0, directory.length() - 1);
            }
            videoPath = directory + File.separator + getName() + ".mp4";
        }
        return videoPath;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Same derivation as getVideoPath with a .jpg extension, cached until setThumbPath replaces
     * it.
     */
    public String getThumbPath() {
        if (TextUtils.isEmpty(thumbPath)) {
            String directory = this.directory;
            if (directory.endsWith("/")) {
                directory = directory.substring(0, directory.length() - 1);
            }
            thumbPath = directory + File.separator + getName() + ".jpg";
        }
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * Uses startTime when it is positive, otherwise the current clock, and keeps the result for
     * the clip's lifetime.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            long time = startTime > 0 ? startTime : System.currentTimeMillis();
            name = formatName(time);
        }
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setVideoPath(String videoPath){
        this.videoPath = videoPath;
    }
}
