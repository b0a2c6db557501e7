/*
 * Touch listener that forwards every touch on the record control to the static
 * RecordVoiceDialog.onRecordTouch. It passes along the dialog, the context, the timer and duration
 * arrays, and the progress, time, play and record views captured at construction. It returns that
 * method's result, which tells Android whether the touch was consumed.
 */
package com.zalterel.payplay.manager;

public final class RecordTouchListener implements android.view.View.OnTouchListener {
  private final RecordVoiceDialog owner;

  private final android.content.Context context;

  /**
   * Held as arrays, so any element the handler replaces stays visible to every holder of the same
   * array object.
   */
  private final android.os.CountDownTimer[] timers;

  private final long[] durations;

  private final com.zalterel.payplay.view.CircleProgressView1 progressView;

  private final android.widget.TextView timeView;

  private final android.widget.ImageView playView;

  private final android.widget.ImageView recordView;

  public RecordTouchListener(RecordVoiceDialog owner,
      android.content.Context context,
      android.os.CountDownTimer[] timers,
      long[] durations,
      com.zalterel.payplay.view.CircleProgressView1 progressView,
      android.widget.TextView timeView,
      android.widget.ImageView playView,
      android.widget.ImageView recordView) {
    this.owner = owner;
    this.context = context;
    this.timers = timers;
    this.durations = durations;
    this.progressView = progressView;
    this.timeView = timeView;
    this.playView = playView;
    this.recordView = recordView;
  }

  @java.lang.Override
  public final boolean onTouch(android.view.View v, android.view.MotionEvent event) {
    return RecordVoiceDialog.onRecordTouch(owner, context, timers, durations, progressView, timeView, playView, recordView, v, event);
  }
}
