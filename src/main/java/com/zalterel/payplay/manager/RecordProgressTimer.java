/*
 * Countdown that mirrors voice playback progress onto the RecordVoiceCallback's progress view,
 * time label and shared durations slot.
 */
package com.zalterel.payplay.manager;

import android.os.CountDownTimer;
import android.util.Log;

import com.zalterel.payplay.util.ClickUtils;

class RecordProgressTimer extends CountDownTimer {
    final RecordVoiceCallback callback;
    final long duration;

    RecordProgressTimer(RecordVoiceCallback callback, long millisInFuture, long countDownInterval, long duration) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
        this.duration = duration;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // duration is the clip length; for example, 8000 with 2000 left gives 6000 ms elapsed and
        // 75 percent.
        callback.durations[0] = duration - millisUntilFinished;
        callback.progressView.setProgress((int) (callback.durations[0] * 100 / duration));
        callback.timeText.setText(ClickUtils.formatTime((callback.durations[0]) / 1000));
        Log.d("xxxx","duration="+duration+"------"+callback.durations[0]);
    }

    @Override
    public void onFinish() {

    }
}
