/*
 * Countdown that drives the recording display while the record button is held. It turns the
 * remaining time into elapsed milliseconds in the shared durations slot, a percentage on the
 * circular progress view and a time label.
 */
package com.zalterel.payplay.manager;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.view.CircleProgressView1;

class PressProgressTimer extends CountDownTimer {
    final RecordVoiceDialog dialog;
    final long[] durations;
    final CircleProgressView1 progressView;
    final TextView timeText;
    
    PressProgressTimer(RecordVoiceDialog mdialog,
                       long millisInFuture, long countDownInterval,
                       long[] currentdurations, CircleProgressView1 circleProgressView,
                       TextView timer) {
        super(millisInFuture, countDownInterval);
        dialog = mdialog;
        durations = currentdurations;
        progressView = circleProgressView;
        timeText = timer;
    }

    @Override
    public void onFinish() {
        this.cancel();
    }

    @Override
    public void onTick(long currentMillis) {
        // Elapsed time is max minus remaining; for example, max 15000 with 9000 left gives 6000
        // ms, progress 40 and a label formatted from 6 seconds.
        durations[0] = dialog.maxDuration - currentMillis;
        progressView.setProgress((int) (durations[0] * 100 / dialog.maxDuration));
        timeText.setText(ClickUtils.formatTime((durations[0]) / 1000));
    }
}
