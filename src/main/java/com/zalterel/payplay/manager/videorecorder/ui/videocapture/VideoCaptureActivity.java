/*
 * Runs a hold-to-record screen and a playback confirmation screen on one SurfaceView. onCreate
 * reads the intent extras and builds a MediaVideoRecorder, and onResume attaches the surface and
 * requests camera preview. Holding the record button starts recording and a 30 ms progress loop.
 * Releasing it or hitting the limit goes through showResult, which stops recording and measures
 * the file. A clip that is too short returns to recording; otherwise a thumbnail is saved and the
 * video loops. The state field steers lifecycle and back-key handling. OK returns the video, its
 * duration and the thumbnail path to the caller.
 */
package com.zalterel.payplay.manager.videorecorder.ui.videocapture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.manager.videorecorder.RecorderController;
import com.zalterel.payplay.manager.videorecorder.record.recorder.MediaVideoRecorder;
import com.zalterel.payplay.manager.videorecorder.ui.widget.VideoRecorderButton;
import com.zalterel.payplay.util.BitmapUtils;
import com.zalterel.payplay.util.MediaDuration;
import com.zalterel.payplay.util.VideoThumbnail;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 视频录制页面
 *
 */
public class VideoCaptureActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = VideoCaptureActivity.class.getSimpleName();
    /**
     * intent action：视频拍摄
     */
    public static final String ACTION_VIDEO_CAPTURE = "pjc.action.VIDEO_CAPTURE";
    /**
     * intent param：使用前置还是后置摄像头，前置摄像头 :  USE_CAMERA_FACING_FRONT= true
     */
    public static final String USE_CAMERA_FACING_FRONT = "USE_CAMERA_FACING_FRONT";
    /**
     * intent param：录制最小时长，单位（s），默认值 1
     */
    public static final String MIN_DURATION = "MIN_DURATION";
    /**
     * intent param：视频录制时长限制，单位（s），默认为 10
     */
    public static final String DURATION_LIMIT = "DURATION_LIMIT";
    /**
     * intent param：视频质量，默认为 2
     */
    public static final String VIDEO_QUALITY = "VIDEO_QUALITY";
    /**
     * intent param：视频输出路径，不含文件名，绝对路径，例如：/storage/emulate/...
     */
    public static final String VIDEO_OUTPUT_DIR = "VIDEO_OUTPUT_DIR";
    /**
     * intent param：视频缩略图存储路径，不含文件名，绝对路径，例如：/storage/emulate/...
     */
    public static final String VIDEO_THUMBNAIL_OUTPUT_DIR = "VIDEO_THUMBNAIL_OUTPUT_DIR";
    /**
     * intent result：视频时长，单位：ms
     */
    public static final String VIDEO_DURATION = "VIDEO_DURATION";
    /**
     * intent result：视频封面路径
     */
    public static final String VIDEO_THUMBNAIL_PATH = "VIDEO_THUMBNAIL_PATH";
    /**
     * requestCode：录制视频页面
     */
    public static final int REQUEST_CODE_RECORD = 1;
    /**
     * requestCode：浏览视频页面
     */
    public static final int REQUEST_CODE_PREVIEW = 2;
    /**
     * 录制页面
     */
    private static final int STATE_PREVIEW = 1;
    /**
     * 播放页面
     */
    private static final int STATE_PLAYBACK = 2;
    // 更新进度的消息
    private static final int MSG_UPDATE_PROGRESS = 1;
    // 更新进度的间隔，单位ms
    private static final int PROGRESS_INTERVAL_MS = 30;
    private ImageView flashButton;
    private View switchCameraButton;
    private View titleBar;
    private View playPage;
    private SurfaceView surfaceView;
    private VideoRecorderButton recordButton;
    private MediaVideoRecorder recorder;
    private TextView progressText;
    private MediaPlayer player;
    /**
     * Length of the last accepted video in milliseconds, measured in showResult and returned by
     * onClickBtnOk.
     */
    private long duration;
    // 最小视频录制时长，单位：秒
    private int minDuration = 1;
    // 视频录制时长限制，单位：秒
    private int durationLimit = 10;
    private int quality = 2;
    /**
     * Passed to the recorder as its camera id, so back (0) opens the default camera and front (1)
     * opens camera id 1.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private String outputDir;
    private String thumbnailDir;
    /**
     * Set by saveThumbnail only when a frame was extracted; otherwise it keeps its previous value
     * or null.
     */
    private String thumbnailPath;
    // 页面状态，取值 STATE_XXXX
    private int state = STATE_PREVIEW;
    // result code for setResult
    private int resultCode = RESULT_CANCELED;
    private RecorderController.InfoListener infoListener = new RecorderController.InfoListener() {
        @Override
        public void onInfo(RecorderController controller, int what, int extra) {
            if (what == RecorderController.MAX_DURATION_REACHED) {
                // Hitting the limit while the button is still held ends recording the same way as
                // releasing it.
                showResult(recorder.getOutputPath());
            }
        }
    };
    /**
     * On a recorder error the recording is stopped and the record button is reset.
     */
    private RecorderController.ErrorListener errorListener = new RecorderController.ErrorListener() {
        @Override
        public void onError(RecorderController controller, int what, int extra) {
            // Unlike showResult, this stays on the recording screen and only resets the button and
            // progress text.
            recorder.stopRecording();
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            recordButton.setState(VideoRecorderButton.STATE_IDLE);
            recordButton.setProgress(0);
            progressText.setText(R.string.video_record_rec_button);
        }
    };
    /**
     * Progress ticks are handled here; their messages are removed whenever recording ends, so no
     * stale update runs.
     */
    private final Handler handler = new ProgressHandler(this);
    /**
     * Moves the player's output to the surface as it appears and goes away; the recorder registers
     * its own callback on the same holder through attachSurface.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (player != null) {
                player.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (player != null) {
                player.setDisplay(holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (player != null) {
                player.setDisplay(null);
            }
        }
    };

    private void initViews() {
        titleBar = findViewById(R.id.rl_video_record_titlebar);
        playPage = findViewById(R.id.rl_play_page);
        flashButton = (ImageView) findViewById(R.id.iv_recorder_flash);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        View cancelView = findViewById(R.id.iv_close);
        progressText = (TextView) findViewById(R.id.tv_progress);
        recordButton = (VideoRecorderButton) findViewById(R.id.btn_rec);
        switchCameraButton = findViewById(R.id.iv_recorder_switch_camera);
        cancelView.setOnClickListener(this);
        // 闪光灯初始不可用
        flashButton.setEnabled(false);
        flashButton.setOnClickListener(this);
        // 只有一个方向摄像头
        if (Camera.getNumberOfCameras() < 2) {
            switchCameraButton.setVisibility(View.GONE);
        }
        switchCameraButton.setOnClickListener(this);
        // 按住录制
        recordButton.setRecordListener(new VideoRecorderButton.RecordListener() {
            @Override
            public boolean onRecordStart(View view) {
                recorder.startRecording();
                // The first progress tick comes 30 ms later and then reschedules itself.
                handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
                return true;
            }

            @Override
            public void onRecordEnd(View btn) {
                showResult(recorder.getOutputPath());
            }
        });
        // Built after readIntentExtras, so outputDir and durationLimit are already set.
        // setCameraId here only stores the id, because no preview has been requested yet.
        recorder = new MediaVideoRecorder();
        recorder.setOutputPath(outputDir);
        recorder.setMaxDuration(durationLimit);
        recorder.setCameraId(cameraFacing);
        recorder.setInfoListener(infoListener);
        recorder.setErrorListener(errorListener);
        surfaceView.getHolder().addCallback(surfaceCallback);
    }

    /**
     * 停止录制，跳转到预览页面
     *
     * @param outputPath 视频路径
     */
    private void showResult(String outputPath) {
        // Recording is stopped first so the file is finalized before its duration is read.
        recorder.stopRecording();
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        recordButton.setVisibility(View.GONE);
        recordButton.setState(VideoRecorderButton.STATE_IDLE);
        recordButton.setProgress(0);
        progressText.setVisibility(View.GONE);
        progressText.setText(R.string.video_record_rec_button);
        duration = MediaDuration.getVideoDuration(outputPath);
        // A clip shorter than minDuration seconds is not offered: with minDuration 1, a 700 ms
        // clip returns to recording and a 1,200 ms clip goes to playback.
        if (duration < minDuration * 1000) {
            showRecordingUi();
        } else {
            saveThumbnail(outputPath);
            showPlayback(outputPath);
        }
    }

    /**
     * 读取 intent extras
     *
     * @param intent intent
     * @return true if no error
     */
    private boolean readIntentExtras(Intent intent) {
        thumbnailDir = intent.getStringExtra(VIDEO_THUMBNAIL_OUTPUT_DIR);
        outputDir = intent.getStringExtra(VIDEO_OUTPUT_DIR);
        // Missing extras keep the field defaults; minDuration is then raised to at least 1, so 0
        // or -3 become 1.
        minDuration = intent.getIntExtra(MIN_DURATION, minDuration);
        // 最小录制时长至少为 1 秒
        minDuration = Math.max(minDuration, 1);
        durationLimit = intent.getIntExtra(DURATION_LIMIT, durationLimit);
        quality = intent.getIntExtra(VIDEO_QUALITY, quality);
        if (intent.getBooleanExtra(USE_CAMERA_FACING_FRONT, false)) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        // Both directories are required. Returning false makes onCreate finish before initViews,
        // which leaves recorder null.
        if (TextUtils.isEmpty(outputDir) || TextUtils.isEmpty(thumbnailDir)) {
            return false;
        }
        // A trailing separator is appended, so "/storage/v" becomes "/storage/v/"; VideoClip
        // strips one trailing slash again when it builds the path.
        if (!outputDir.endsWith(File.separator)) {
            outputDir = outputDir + File.separator;
        }
        if (!thumbnailDir.endsWith(File.separator)) {
            thumbnailDir = thumbnailDir + File.separator;
        }
        return true;
    }

    /**
     * 请求开启摄像头预览
     */
    private void resetRecorder() {
        recorder.requestPreview();
    }

    /**
     * 保存视频封面
     * <p>
     * true if no error
     */
    private boolean saveThumbnail(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return false;
        }
        Bitmap thumbnail = VideoThumbnail.getVideoFrame(videoPath);
        if (thumbnail == null) {
            return false;
        }
        File file = new File(videoPath);
        String filename = file.getName();
        // The name keeps the video extension: video "/v/VID_a.mp4" with thumbnailDir "/t/" gives
        // "/t/VID_a.mp4.jpg".
        thumbnailPath = thumbnailDir + filename + ".jpg";
        boolean result = BitmapUtils.saveBitmapWithQuality(thumbnailPath, thumbnail, 80);
        // The bitmap is recycled after being saved at JPEG quality 80, freeing its pixels early.
        if (thumbnail != null && !thumbnail.isRecycled()) {
            thumbnail.recycle();
        }
        return result;
    }

    /**
     * 显示录制页面
     */
    private void showRecordingUi() {
        state = STATE_PREVIEW;
        // clear media player
        if (player != null) {
            // The player is released so the next playback builds a new one, and the surface is
            // free again for the camera.
            player.release();
            player = null;
        }
        recordButton.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        playPage.setVisibility(View.GONE);
        // releaseCamera cleared previewing, so this request reopens the camera if the surface is
        // still ready.
        resetRecorder();
    }

    /**
     * 开始视频播放
     *
     * @param videoPath path of video
     */
    private void startPlayback(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // showRecordingUi releases and nulls the player, so setDataSource always runs on a fresh
        // instance here.
        if (player == null) {
            player = new MediaPlayer();
            if (Build.VERSION.SDK_INT >= 21) {
                AudioAttributes.Builder builder = new AudioAttributes.Builder();
                player.setAudioAttributes(builder.build());
            }
            player.setDisplay(surfaceView.getHolder());
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });
        }
        try {
            player.setLooping(true);
            player.setDataSource(videoPath);
            // Preparation is asynchronous; the prepared listener starts the looping playback.
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "playback failed", e);
        }
    }

    /**
     * 显示播放页面
     *
     * @param outputPath 视频输出路径
     */
    private void showPlayback(String outputPath) {
        state = STATE_PLAYBACK;
        titleBar.setVisibility(View.GONE);
        playPage.setVisibility(View.VISIBLE);
        // The camera is released so the same surface can show the video.
        recorder.releaseCamera();
        startPlayback(outputPath);
    }

    @Override
    public void finish() {
        // Without OK, only the code is set, which reports RESULT_CANCELED. After OK, the result
        // and its intent are already set and left untouched.
        if (resultCode != RESULT_OK) {
            setResult(resultCode);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_recorder_flash) {
            // 打开或关闭闪光灯
            if (!flashButton.isSelected()) {
                flashButton.setSelected(true);
                recorder.setFlashOn(true);
            } else {
                flashButton.setSelected(false);
                recorder.setFlashOn(false);
            }
        } else if (id == R.id.iv_recorder_switch_camera) {
            // 切换摄像头
            cameraFacing = (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
            // Flash is enabled only for the back camera, and the torch is turned off when
            // switching to the front one.
            flashButton.setEnabled(cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK);
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                recorder.setFlashOn(false);
            }
            // setCameraId clears previewing, so while preview is wanted the camera is reopened
            // with the new id.
            recorder.setCameraId(cameraFacing);
        }
    }

    public void onClickBtnCancel(View view) {
        showRecordingUi();
    }

    public void onClickBtnOk(View view) {
        // set result
        String outputPath = recorder.getOutputPath();
        Intent intent = new Intent();
        intent.putExtra(VIDEO_DURATION, duration);
        intent.putExtra(VIDEO_THUMBNAIL_PATH, thumbnailPath);
        // The result carries the video path as its data Uri.
        intent.setData(Uri.parse(outputPath));
        // finish page
        resultCode = RESULT_OK;
        setResult(RESULT_OK, intent);
        finish();
    }

    /** Around-body form of onCreate, run by VideoCaptureTask. */
    static void runOnCreate(VideoCaptureActivity self, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        self.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_capture);
        if (!readIntentExtras(getIntent())) {
            finish();
            return;
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        if (recorder != null) {
            // stopRecording does nothing unless a recording is running; recorder is null when
            // onCreate finished early.
            recorder.stopRecording();
        }
        if (state == STATE_PLAYBACK) {
            if (player != null) {
                player.release();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from playback returns to recording instead of closing the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && state == STATE_PLAYBACK) {
            showRecordingUi();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // attachSurface registers the recorder for surface events. The preview then starts once
        // both the surface and the request are in place, whichever comes last.
        if (state == STATE_PREVIEW) {
            // 重新绑定预览界面并开启摄像头预览
            recorder.attachSurface(surfaceView.getHolder());
            resetRecorder();
        } else if (state == STATE_PLAYBACK) {
            // 继续播放
            if (player != null) {
                player.start();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (state == STATE_PLAYBACK) {
            // 播放已经开始，暂停播放
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    /**
     * Holds the activity weakly so pending progress messages do not keep a finished activity
     * reachable; each tick rereads the recorder's elapsed time.
     */
    private static class ProgressHandler extends Handler {
        private final WeakReference<VideoCaptureActivity> activityRef;

        public ProgressHandler(VideoCaptureActivity activity) {
            this.activityRef = new WeakReference<VideoCaptureActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            if (msg.what == MSG_UPDATE_PROGRESS) {
                long duration = activityRef.get().recorder.getElapsedTime();
                // Elapsed time is shifted back by 900 ms before display. 5,900 ms elapsed with a
                // 10 s limit shows 5,000 ms, 50 % and "5秒". At 30 ms the value is -870, giving
                // -8.7 % and "0秒", because integer division truncates toward zero.
                double delay = 900;
                duration = duration - (long) delay;
                boolean finished = false;
                // Past the limit the value is clamped and the loop stops: 10,950 ms elapsed gives
                // 10,050, clamped to 10,000, which shows 100 % and schedules no further tick.
                if (duration > activityRef.get().durationLimit * 1000) {
                    duration = activityRef.get().durationLimit * 1000;
                    finished = true;
                }
                double t1 = duration;
                double t2 = activityRef.get().durationLimit * 1000;
                double percent = t1 / t2 * 100;
                if (percent >= 100) {
                    percent = 100;
                }
                activityRef.get().recordButton.setProgress(percent);
                activityRef.get().progressText.setText(String.valueOf(duration / 1000) + "秒");
                // 未达到时长限制时继续更新进度
                if (!finished) {
                    activityRef.get().handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
                }
            }
        }
    }
}
