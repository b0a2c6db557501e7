/*
 * Defines the listener plumbing shared by the video recorder. Subclasses store an info listener
 * and an error listener here and call them with an int code plus an extra value. The nested
 * Recorder interface fixes the start/stop pair, where starting returns the clip being recorded.
 */
package com.zalterel.payplay.manager.videorecorder;

import com.zalterel.payplay.manager.videorecorder.record.clip.VideoClip;

/**
 * 录制控制器
 */
public class RecorderController {
    // 达到录制的最大时长
    public static final int MAX_DURATION_REACHED = 800;

    /**
     * Null until setInfoListener is called, so subclasses check it before calling, as
     * MediaVideoRecorder does.
     */
    protected InfoListener infoListener;

    protected ErrorListener errorListener;

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public interface InfoListener {
        /**
         * 录制过程中信息回调函数
         *
         * @param controller controller
         * @param what       message
         * @param extra      额外信息
         */
        void onInfo(RecorderController controller, int what, int extra);
    }

    public interface ErrorListener {
        /**
         * 录制过程中错误信息回调函数
         *
         * @param controller controller
         * @param what       error message
         * @param extra      额外信息
         */
        void onError(RecorderController controller, int what, int extra);
    }

    public static class RecorderState {
        public static final int STATE_PREVIEW = 0x01;
        public static final int STATE_PLAYBACK = 0x02;
    }

    public interface Recorder {

        VideoClip startRecording();

        void stopRecording();
    }
}
