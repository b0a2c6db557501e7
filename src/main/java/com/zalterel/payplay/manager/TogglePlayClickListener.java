/*
 * Click listener for the play control of the voice recording dialog. It forwards the play view,
 * the context, the progress and time views and the timer and duration arrays to the static
 * RecordVoiceDialog.togglePlay, with the clicked view last.
 */
package com.zalterel.payplay.manager;

import android.os.CountDownTimer;

public final class TogglePlayClickListener implements android.view.View.OnClickListener {
  private final RecordVoiceDialog owner;

  private final android.widget.ImageView playView;

  private final android.content.Context context;

  private final com.zalterel.payplay.view.CircleProgressView1 progressView;

  private final android.widget.TextView timeView;

  /**
   * Held as arrays, so a timer or duration the handler writes into them stays visible to every
   * other holder of the same arrays.
   */
  private final CountDownTimer[] timers;

  private final long[] durations;

  public TogglePlayClickListener(RecordVoiceDialog owner,
      android.widget.ImageView playView,
      android.content.Context context,
      com.zalterel.payplay.view.CircleProgressView1 progressView,
      android.widget.TextView timeView,
      CountDownTimer[] timers,
      long[] durations) {
    this.owner = owner;
    this.playView = playView;
    this.context = context;
    this.progressView = progressView;
    this.timeView = timeView;
    this.timers = timers;
    this.durations = durations;
  }

  @java.lang.Override
  public final void onClick(android.view.View v) {
    RecordVoiceDialog.togglePlay(owner, playView, context, progressView, timeView, timers, durations, v);
  }
}
