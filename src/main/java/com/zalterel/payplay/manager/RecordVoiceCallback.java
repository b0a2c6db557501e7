/*
 * Player listener used while previewing a recording. On start it resets the progress view and
 * label and starts a RecordProgressTimer for the clip's duration, storing it in the timer slot
 * shared with the dialog so the dialog's buttons can cancel it. On stop it restores the play icon
 * and clears the dialog's playing flag.
 */
package com.zalterel.payplay.manager;

import android.net.Uri;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.manager.audio.PlayerListener;
import com.zalterel.payplay.view.CircleProgressView1;

class RecordVoiceCallback implements PlayerListener {
    final RecordVoiceDialog dialog;
    final CircleProgressView1 progressView;
    final TextView timeText;
    final CountDownTimer[] timers;
    final long[] durations;
    final ImageView playButton;

    RecordVoiceCallback(RecordVoiceDialog dialog, CircleProgressView1 progressView, TextView timeText, CountDownTimer[] timers,
                        long[] durations, ImageView playButton) {
        this.dialog = dialog;
        this.progressView = progressView;
        this.timeText = timeText;
        this.timers = timers;
        this.durations = durations;
        this.playButton = playButton;
    }

    @Override
    public void onPrepared(Uri uri) {

    }

    @Override
    public void onStart(Uri uri, long duration) {
        progressView.setProgress(0);
        timeText.setText("00:00");
        // Ticks every 16 ms; storing the timer in timers[0] replaces whatever timer the dialog
        // held there.
        timers[0] = new RecordProgressTimer(this, duration, 16, duration).start();
    }

    @Override
    public void onStop(Uri uri) {
        playButton.setImageResource(R.mipmap.ic_play_voice);
        dialog.playing = false;
    }
}
