/*
 * Runs one android CountDownTimer at a time: startCountDown cancels any earlier timer, builds one
 * whose ticks write the remaining count into the text, then fires onStart and starts it. The
 * timer's finish restores the normal text and clickability. A non-null timer marks a running
 * countdown for setNormalText and for detaching, which cancels and restores the view unless
 * closeKeepCountDown is set. prefix, suffix and showFormatTime are read on every tick, so changing
 * them affects a running countdown.
 */
package com.zalterel.payplay.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * TextView that counts down: startCountDown(time) shows prefix + remaining + suffix each interval
 * unit (as mm:ss or hh:mm:ss with setShowFormatTime) and the normal text again at the end. counting
 * is for the owner to mark a running countdown. The setters return the view so they chain.
 */
public class CountDownTextView extends AppCompatTextView {

    public interface OnCountDownStartListener {
        void onStart();
    }

    public interface OnTickListener {
        void onTick(long untilFinished);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public boolean counting;
    private String normalText = "";
    private String prefix = "", suffix = "";
    private boolean closeKeepCountDown;
    private boolean countDownClickable;
    private boolean showFormatTime;
    private TimeUnit intervalUnit = TimeUnit.SECONDS;
    private OnCountDownStartListener onStartListener;
    private OnTickListener onTickListener;
    private OnFinishListener onFinishListener;
    private CountDownTimer timer;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView setNormalText(String text) {
        normalText = text;
        // While a countdown runs, the new text is only stored and appears when it finishes or is
        // stopped by detaching.
        if (timer == null) setText(text);
        return this;
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
        return this;
    }

    /** true: a countdown keeps running when the view leaves the window. */
    public CountDownTextView setCloseKeepCountDown(boolean keep) {
        closeKeepCountDown = keep;
        return this;
    }

    /** Whether the view stays clickable while counting. */
    public CountDownTextView setCountDownClickable(boolean clickable) {
        countDownClickable = clickable;
        return this;
    }

    public CountDownTextView setShowFormatTime(boolean show) {
        showFormatTime = show;
        return this;
    }

    public CountDownTextView setIntervalUnit(TimeUnit unit) {
        intervalUnit = unit;
        return this;
    }

    public CountDownTextView setOnStartListener(OnCountDownStartListener listener) {
        onStartListener = listener;
        return this;
    }

    public CountDownTextView setOnTickListener(OnTickListener listener) {
        onTickListener = listener;
        return this;
    }

    public CountDownTextView setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
        return this;
    }

    /** Counts time intervalUnits down to zero. */
    public void startCountDown(long time) {
        cancel();
        // step is one interval unit in ms, e.g. 1000 for seconds, and serves as both the tick
        // period and the rounding unit.
        long step = intervalUnit.toMillis(1);
        // Clickability during the count follows setCountDownClickable; onFinish sets it back to
        // true.
        setClickable(countDownClickable);
        timer = new CountDownTimer(intervalUnit.toMillis(time), step) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so a partial unit still counts: 4200 ms left with step 1000 gives 5.
                long left = (millisUntilFinished + step - 1) / step;
                // With seconds as the unit, 3725 left shows 01:02:05 when formatting is on and
                // 3725 when off.
                setText(prefix + format(intervalUnit.toSeconds(left), left) + suffix);
                if (onTickListener != null) onTickListener.onTick(left);
            }

            @Override
            public void onFinish() {
                // Clearing timer first lets setNormalText write the text directly again.
                timer = null;
                setClickable(true);
                setText(normalText);
                if (onFinishListener != null) onFinishListener.onFinish();
            }
        };
        // onStart runs before the timer starts, so before any tick.
        if (onStartListener != null) onStartListener.onStart();
        timer.start();
    }

    private String format(long seconds, long units) {
        if (!showFormatTime) return String.valueOf(units);
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        // The hours part appears only from one hour up, e.g. 125 seconds shows 02:05.
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unless keep is set, a running countdown is stopped and the view reset here, and onFinish
        // is not called.
        if (!closeKeepCountDown && timer != null) {
            cancel();
            setClickable(true);
            setText(normalText);
        }
        super.onDetachedFromWindow();
    }
}
