/*
 * Dialog for recording a voice clip by holding a button, previewing it and handing its path back.
 * bindView creates a one-slot timer array and a one-slot duration array shared by all handlers.
 * Holding the record view starts AudioRecorder and a PressProgressTimer, and releasing it keeps or
 * discards the take. The play view toggles VoicePlayerManager playback with a RecordVoiceCallback,
 * and close or complete cancel the current timer. The playing flag is shared with the callback,
 * which clears it when playback stops.
 */
package com.zalterel.payplay.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.manager.audio.AudioRecorder;
import com.zalterel.payplay.manager.audio.VoicePlayerManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.CircleProgressView1;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

class RecordVoiceDialog extends BaseDialog {
    final DialogManager2 dialogManager;
    final DialogManager2.OnCompleteListener listener;
    final Context recordContext;
    /**
     * Longest recording in milliseconds; PressProgressTimer counts down from it and scales
     * progress against it.
     */
    long maxDuration = 15000;
    boolean playing;
    /**
     * Filled by the recorder listener registered on ACTION_DOWN; while it is null, the complete
     * button only closes the dialog.
     */
    private Uri recordedUri;

    /** BaseDialog's constructor calls bindView before the fields are set; it is replayed at the end of the constructor. */
    private ViewHolder pendingHolder;

    RecordVoiceDialog(DialogManager2 mdialogManager, Context context, int layoutRes, DialogManager2.OnCompleteListener mlistener, Context context1) {
        super(context, layoutRes);
        dialogManager = mdialogManager;
        listener = mlistener;
        recordContext = context1;
        // Second call: pendingHolder now holds the view holder cached by the first call, so the
        // real binding runs.
        bindView(pendingHolder);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void bindView(ViewHolder holder) {
        if (pendingHolder == null) {
            pendingHolder = holder;
            return;
        }
        CircleProgressView1 progressView = holder.findView(R.id.circle_progress);
        // One-element arrays let the lambdas below share and replace the running timer and the
        // elapsed time. The record timer and the playback timer both live in this slot, so
        // cancelling it stops whichever one is active.
        final CountDownTimer[] timers = new CountDownTimer[1];
        holder.setOnClickListener2(R.id.iv_close, v -> {
            if (timers[0] != null) timers[0].cancel();
            onCloseClick(v);
        });
        holder.setOnClickListener2(R.id.iv_complete, v -> {
            if (timers[0] != null) timers[0].cancel();
            onConfirmClick(listener, v);
        });
        TextView timeText = holder.findView(R.id.timer);
        ImageView playView = holder.findView(R.id.iv_play);
        final long[] durations = {0};
        playView.setOnClickListener(v -> togglePlay(playView, recordContext, progressView, timeText, timers, durations, v));
        ImageView completeView = holder.findView(R.id.iv_complete);
        // Play and complete stay hidden until a take of at least 5 seconds is kept.
        playView.setVisibility(View.GONE);
        completeView.setVisibility(View.GONE);
        View recordView = holder.findView(R.id.iv_record);
        recordView.setOnTouchListener((v, event) ->
                onRecordTouch(recordContext, timers, durations, progressView, timeText, playView, completeView, v, event));
    }

    static boolean onRecordTouch(RecordVoiceDialog self, Context context, CountDownTimer[] timers, long[] durations, CircleProgressView1 progressView,
                                 TextView timeText, ImageView playView, ImageView completeView, View v, MotionEvent event) {
        return self.onRecordTouch(context, timers, durations, progressView, timeText, playView, completeView, v, event);
    }

    private boolean onRecordTouch(Context context, CountDownTimer[] timers, long[] durations,
                                  CircleProgressView1 progressView, TextView timeText,
                                  ImageView playView, ImageView completeView, View v, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true claims the gesture, so the view keeps receiving the matching UP or
            // CANCEL event.
            case MotionEvent.ACTION_DOWN: {
                AudioRecorder.getInstance(context).startRecord(context);
                AudioRecorder.getInstance(context).setOnRecordListener((uri, mTime) -> saveUri(uri, mTime));
                timers[0] = new PressProgressTimer(this, maxDuration, 16, durations, progressView, timeText).start();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Whole seconds from the elapsed time written by PressProgressTimer; for example,
                // 4999 ms gives 4 and is rejected, while 5000 ms gives 5 and is kept.
                if (durations[0] / 1000 < 5) {
                    ToastUtil.showShortToast("录制时间不能少于5秒");
                    // A too-short take is stopped, released and its file deleted, and the progress
                    // view and label return to their empty state.
                    AudioRecorder.getInstance(context).stopRecord();
                    AudioRecorder.getInstance(context).release();
                    AudioRecorder.getInstance(context).deleteRecordFile();
                    playView.setVisibility(View.GONE);
                    completeView.setVisibility(View.GONE);
                    progressView.setProgress(0);
                    timeText.setText("00:00");
                    timers[0].onFinish();
                    timers[0].cancel();
                } else {
                    // A kept take shows the play and complete buttons; the recorder is stopped and
                    // released after the timer is cancelled.
                    playView.setVisibility(View.VISIBLE);
                    playView.setImageResource(R.mipmap.ic_play_voice);
                    completeView.setVisibility(View.VISIBLE);
                    timers[0].onFinish();
                    timers[0].cancel();
                    AudioRecorder.getInstance(context).stopRecord();
                    AudioRecorder.getInstance(context).release();
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Keeps only the URI; the time argument is not stored.
     */
    private void saveUri(Uri uri, int mTime) {
        recordedUri = uri;
    }

    /**
     * Stops any preview playback before dismissing, so audio does not continue after the dialog is
     * gone.
     */
    private void onCloseClick(View v) {
        if (playing) {
            VoicePlayerManager.getInstance().stop(recordContext);
            playing = false;
        }
        dismiss();
    }

    private void onConfirmClick(DialogManager2.OnCompleteListener listener, View v) {
        // The listener is told only when a recording URI was saved; either way, the dialog then
        // closes through onCloseClick.
        if (recordedUri != null)
            listener.onComplete(recordedUri.getPath());
        onCloseClick(v);
    }

    static void togglePlay(RecordVoiceDialog self, ImageView initplayView, Context context, CircleProgressView1 progressView, TextView timeText,
                           CountDownTimer[] timers, long[] currentdurations, View v) {
        self.togglePlay(initplayView, context, progressView, timeText, timers, currentdurations, v);
    }

    private void togglePlay(ImageView initplayView, Context context, CircleProgressView1 progressView, TextView timeText, CountDownTimer[] timers,
                            long[] currentdurations, View v) {
        // The current timer is cancelled first, so a running record or playback timer cannot keep
        // updating the shared views.
        if (timers[0] != null) timers[0].cancel();
        // When audio is already playing, this press stops playback. Otherwise it plays recordedUri
        // with a fresh callback that restarts the progress display.
        if (playing) {
            initplayView.setImageResource(R.mipmap.ic_play_voice);
            VoicePlayerManager.getInstance().stop(context);
            playing = false;
        } else {
            playing = true;
            initplayView.setImageResource(R.mipmap.ic_pause_voice);
            Log.d("xxxx","url="+recordedUri);
            VoicePlayerManager.getInstance().play(context, recordedUri, 0, new RecordVoiceCallback(this, progressView, timeText, timers, currentdurations, initplayView));
        }
    }
}
