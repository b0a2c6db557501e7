/*
 * Records the camera to an MP4 clip with MediaRecorder on top of CameraPreview's camera. Callers
 * configure the clip through setOutputPath and setMaxDuration. startRecording then unlocks the
 * camera and configures and starts the recorder; stopRecording stops it and locks the camera back.
 * MediaRecorder errors and the max-duration event are forwarded to the RecorderController
 * listeners. The recording flag lets stopRecording act only after a successful start.
 */
package com.zalterel.payplay.manager.videorecorder.record.recorder;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;

import com.zalterel.payplay.manager.videorecorder.RecorderController;
import com.zalterel.payplay.manager.videorecorder.record.clip.VideoClip;

import java.io.File;

public class MediaVideoRecorder extends CameraPreview implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    private static final String TAG = "b";
    private static final int AUDIO_BIT_RATE = 44100;
    /**
     * Upper bound for the video bit rate: 2 * 1024 * 1024 = 2,097,152 bits per second.
     */
    private static final int VIDEO_BIT_RATE_LIMIT = 2 * 1024 * 1024;          // bit rate
    private MediaRecorder mediaRecorder;
    private VideoClip clip;
    private boolean recording = false;
    private void setRecording(boolean recording) {
        this.recording = recording;
    }

    /**
     * 获取指定质量的 camcorder profile
     */
    private CamcorderProfile getCamcorderProfile(int quality) {
        CamcorderProfile result = null;
        try {
            result = CamcorderProfile.get(getCameraId(), quality);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 自动选择视频拍摄的 Profile
     *
     * @return camcorder profile
     */
    private CamcorderProfile selectProfile() {
        CamcorderProfile result = null;
        //允许的最大质量
        int[] qualities = new int[]{
                CamcorderProfile.QUALITY_TIME_LAPSE_1080P,
                CamcorderProfile.QUALITY_TIME_LAPSE_720P,
                CamcorderProfile.QUALITY_TIME_LAPSE_480P
        };
        // Time-lapse profiles are tried from 1080p down to 480p, and the first one the camera
        // yields wins. Any exception turns into null, so the result is null only if all three
        // fail.
        for (int quality : qualities) {
            result = getCamcorderProfile(quality);
            if (result != null) {
                break;
            }
        }
        return result;
    }


    @Override
    public VideoClip startRecording() {
        // The recorder is reused between recordings after reset to idle; reset() in this class
        // releases and nulls it, which forces a new instance here.
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOnErrorListener(this);
        } else {
            mediaRecorder.reset();
        }

        if (camera != null) {
            // The camera must be unlocked before MediaRecorder.setCamera so the recorder can drive
            // it; stopRecording and the failure path lock it again.
            camera.unlock();
            mediaRecorder.setCamera(camera);
        } else {
            camera = Camera.open();
            camera.unlock();
            mediaRecorder.setCamera(camera);
        }

        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        CamcorderProfile profile;
        profile = selectProfile();
        if (profile == null) {
            profile = getCamcorderProfile(CamcorderProfile.QUALITY_HIGH);
        }
        mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
        mediaRecorder.setAudioEncodingBitRate(AUDIO_BIT_RATE);

        // A profile rate of 17,000,000 is capped to 2,097,152; lower rates pass through unchanged.
        mediaRecorder.setVideoEncodingBitRate(Math.min(profile.videoBitRate, VIDEO_BIT_RATE_LIMIT));
        mediaRecorder.setVideoFrameRate(profile.videoFrameRate);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        //方向
        boolean flip = getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Front-camera recordings are tagged 270 degrees and others 90. The check compares the
        // camera id with the facing constant, matching how the activity passes facing values as
        // ids.
        mediaRecorder.setOrientationHint(flip ? 270 : 90);
        //输出目录
        clip.setStartTime(System.currentTimeMillis());
        // The clip must already exist via setOutputPath or setMaxDuration. The start time is set
        // just before this, so a name built for the first time uses the recording start.
        String outputPath = clip.getVideoPath();
        File file = new File(outputPath);
        File parent = file.getParentFile();
        if (!parent.exists()) {
            //noinspection ResultOfMethodCallIgnored
            parent.mkdirs();
        }
        mediaRecorder.setOutputFile(outputPath);
        // The clip holds seconds and MediaRecorder wants milliseconds, so 10 becomes 10,000 ms;
        // reaching it triggers onInfo.
        mediaRecorder.setMaxDuration(clip.getMaxDuration() * 1000);
        mediaRecorder.setOnInfoListener(this);
        // If prepare or start throws, recording stays false, the recorder lets the camera go, it is
        // locked again and the error listener hears of it.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            setRecording(true);
        } catch (Exception e) {
            mediaRecorder.reset();
            camera.lock();
            onError(mediaRecorder, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
        }
        // The clip is returned even when starting failed; isRecording tells the two cases apart.
        return clip;
    }

    /**
     * 设置输出路径（绝对路径）
     *
     * @param outputPath 输出路径
     */
    public void setOutputPath(String outputPath) {
        if (clip == null) {
            clip = new VideoClip(outputPath);
        } else {
            clip.setDirectory(outputPath);
        }
    }

    @Override
    public void stopRecording() {
        // Locking the camera and setting the end time happen only after a successful start.
        if (!isRecording()) {
            return;
        }
        setRecording(false);
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                // stop can throw, for example when called right after starting; the exception is
                // ignored so the camera still gets locked.
                mediaRecorder.stop();
            } catch (Exception e) {

            }
        }
        camera.lock();
        clip.setEndTime(System.currentTimeMillis());
    }

    /**
     * 设置录制的最大时长
     *
     * @param maxDuration maxDuration (second)
     */
    public void setMaxDuration(int maxDuration) {
        if (clip == null) {
            clip = new VideoClip();
        }
        clip.setMaxDuration(maxDuration);
    }

    @Override
    public void reset() {
        // CameraPreview.reset runs first and releases the camera; the recorder is then released
        // and nulled so the next startRecording builds a fresh one.
        super.reset();
        if (mediaRecorder != null) {
            try {
                mediaRecorder.release();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stopRecord", e);
            } catch (Exception e) {
                Log.w(TAG, "stopRecord", e);
            }
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setOnErrorListener(null);
        }
        mediaRecorder = null;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        if (errorListener != null) {
            errorListener.onError(this, what, extra);
        }
    }

    public String getOutputPath() {
        return clip == null ? null : clip.getVideoPath();
    }

    public boolean isRecording() {
        return recording;
    }

    public long getElapsedTime() {
        if (clip == null) {
            return 0L;
        }
        // Before the first start the start time is 0, so this returns the current epoch
        // milliseconds. During recording it is the time since startRecording.
        return System.currentTimeMillis() - clip.getStartTime();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && infoListener != null) {  // max duration
            infoListener.onInfo(this, RecorderController.MAX_DURATION_REACHED, 0);
        }
    }


}
