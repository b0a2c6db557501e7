/*
 * Records microphone audio into AAC ADTS files, one clip at a time. Files go to the directory
 * given to init or, if init was never called, to a record folder under the app's files dir.
 * startRecord releases any earlier recorder, creates a timestamp-named file and starts
 * MediaRecorder; stopRecord stops it, measures whole seconds and passes the file to the listener.
 * recordFile outlives release, so deleteRecordFile can still remove the clip. getInstance lazily
 * makes one shared instance and does not keep its context.
 */
package com.zalterel.payplay.manager.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;

import java.io.File;

/**
 * Records one voice clip (AAC) into the folder given to init; stopRecord hands the file and its length in seconds
 * to the record listener.
 */
public class AudioRecorder {
    private static AudioRecorder instance;

    public interface OnRecordListener {
        void onRecordFinish(Uri uri, int seconds);
    }

    private File dir;
    private File recordFile;
    private MediaRecorder recorder;
    private long startTime;
    private OnRecordListener listener;

    public static synchronized AudioRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public void init(Context context, String dirPath) {
        dir = new File(dirPath);
        dir.mkdirs();
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    public void startRecord(Context context) {
        // Releasing first discards a recorder left running by an earlier start; that clip is never
        // reported.
        release();
        if (dir == null) {
            init(context, new File(context.getFilesDir(), "record").getPath());
        }
        recordFile = new File(dir, "voice_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getPath());
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
            // recorder is null again, so a later stopRecord returns at once without calling the
            // listener.
            release();
        }
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        boolean recorded = true;
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example after a
            // very short press; the clip is then not reported, though its file remains.
            recorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        // Integer division truncates: 2900 ms gives 2 seconds, and anything under 1000 ms gives 0.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        release();
        if (recorded && listener != null && recordFile != null) {
            listener.onRecordFinish(Uri.fromFile(recordFile), seconds);
        }
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public void deleteRecordFile() {
        if (recordFile != null) {
            recordFile.delete();
            recordFile = null;
        }
    }
}
