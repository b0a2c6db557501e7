/*
 * Draws a round record button and turns a long press into the start of a recording. A press while
 * idle schedules a tick after 800 ms. Each tick thins the outer ring by one pixel, grows a filled
 * inner circle and reschedules itself every 30 ms until the ring width reaches zero. The
 * listener's onRecordStart then decides between recording and idle. Releasing or cancelling the
 * touch drops pending ticks and start messages, calls onRecordEnd if recording, and returns to
 * idle. Layout values are recomputed after measuring and on each tick, and onDraw reads them
 * together with state and progress.
 */
package com.zalterel.payplay.manager.videorecorder.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public class VideoRecorderButton extends View {
    /**
     * Only STATE_IDLE gets a visual reset in setState. Under STATE_FINISHED, ACTION_DOWN falls
     * through to the superclass and ACTION_UP changes no state.
     */
    public static final int STATE_FINISHED = 3;
    public static final int STATE_IDLE = 1;
    public static final int STATE_RECORDING = 2;
    /**
     * Message codes for RecordHandler. ACTION_UP and ACTION_CANCEL remove pending MSG_TICK and
     * MSG_START_RECORD, so a press released before the tick chain ends never reaches
     * onRecordStart.
     */
    private static final int MSG_END_RECORD = 2;
    private static final int MSG_START_RECORD = 1;
    private static final int MSG_TICK = 3;
    /**
     * Shared by the filled inner circle and the progress arc.
     */
    private static final int PROGRESS_COLOR = Color.parseColor("#ff12b7f5");
    private static final int PROGRESS_STROKE_DP = 5;
    private static final int RING_GAP_DP = 8;
    private static final int RING_STROKE_DP = 5;
    private final Handler handler;
    private float centerX;
    private float centerY;
    /**
     * The pixel width of 5 dp. setState(STATE_IDLE) restores ringWidth to it, and the tick formula
     * treats the same 5 dp as the full width.
     */
    private int defaultRingWidth;
    /**
     * Zero means no inner circle is drawn.
     */
    private int innerRadius;
    private Paint innerPaint;
    /**
     * Captured on ACTION_DOWN as radius minus ringGap. The inner circle therefore grows to a size
     * fixed at press time, even though radius keeps growing during the ticks.
     */
    private int maxInnerRadius;
    private double maxProgress;
    private double minProgress;
    /**
     * setProgress keeps this between minProgress and maxProgress, but onDraw draws the arc only
     * for values from 0 to 100.
     */
    private double progress;
    private Paint ringPaint;
    private RectF progressBounds;
    private Paint progressPaint;
    private RecordListener recordListener;
    /**
     * Radius of the outer ring circle and half the side of progressBounds, set by updateLayout.
     */
    private int radius;
    private int ringGap;
    /**
     * Shrinks by one pixel per tick. Because updateLayout subtracts it from the half size, radius
     * grows by one pixel on each tick.
     */
    private int ringWidth;
    private int state;

    public VideoRecorderButton(Context context) {
        this(context, null);
    }

    public VideoRecorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = STATE_IDLE;
        minProgress = 0.0d;
        maxProgress = 100.0d;
        // RecordHandler uses the default Handler constructor, which binds to the Looper of the
        // constructing thread. This view must therefore be built on a thread with a Looper.
        handler = new RecordHandler(this);
        initPaints();
    }

    private int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: at density 3, 5 dp
        // gives 15.5, which becomes 15.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    private void updateLayout() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Skipped until the view has a nonzero size. Before the first measure, center and radius
        // stay at zero and progressBounds stays null.
        if (!(width == 0 || height == 0)) {
            this.centerX = (float) (width / 2);
            this.centerY = (float) (height / 2);
            int outerSize = Math.min(width, height);
            // The progress arc is centered on the ring radius before the stroke is subtracted
            int ringRadius = (outerSize / 2) - this.ringWidth;
            // Example at density 3 in a 200 by 300 px view: the outer size is 200, ringRadius is
            // 100 − 15 = 85, and radius is 85 − 15 = 70.
            this.radius = ringRadius - (int) this.ringPaint.getStrokeWidth();
            // The bounds use the same radius as the ring circle, so the arc is drawn over the
            // ring.
            this.progressBounds = new RectF(this.centerX - this.radius, this.centerY - this.radius, this.centerX + this.radius, this.centerY + this.radius);
        }
    }

    private void initPaints() {
        this.defaultRingWidth = dpToPx(getContext(), 5.0f);
        this.ringWidth = this.defaultRingWidth;
        this.ringGap = dpToPx(getContext(), 8.0f);
        this.innerRadius = 0;
        this.ringPaint = new Paint();
        this.ringPaint.setColor(Color.parseColor("#ffffffff"));
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setStrokeWidth((float) dpToPx(getContext(), 5.0f));
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.innerPaint = new Paint();
        this.innerPaint.setColor(PROGRESS_COLOR);
        this.innerPaint.setAntiAlias(true);
        this.progressPaint = new Paint();
        this.progressPaint.setColor(PROGRESS_COLOR);
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStrokeWidth((float) dpToPx(getContext(), 5.0f));
        this.progressPaint.setStyle(Paint.Style.STROKE);
    }

    public void reset() {
    }

    public int getState() {
        return this.state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawCircle(this.centerX, this.centerY, (float) this.radius, this.ringPaint);
        // The sweep starts at −90 degrees, the top, and runs clockwise in proportion to progress:
        // progress 25 gives a 90 degree arc.
        if (getState() == STATE_RECORDING && this.progress >= 0.0d && this.progress <= 100.0d) {
            canvas.drawArc(this.progressBounds, -90.0f, (float) ((this.progress / 100.0d) * 360.0d), false, this.progressPaint);
        }
        if (this.innerRadius > 0) {
            canvas.drawCircle(this.centerX, this.centerY, (float) this.innerRadius, this.innerPaint);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputes center and radius from the measured size on every measure pass.
        updateLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture, so the following ACTION_UP or ACTION_CANCEL
                // reaches this view. Removing any old tick first keeps only one tick chain
                // running.
                if (getState() == STATE_IDLE) {
                    this.maxInnerRadius = this.radius - this.ringGap;
                    this.handler.removeMessages(MSG_TICK);
                    this.handler.sendEmptyMessageDelayed(MSG_TICK, 800);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.handler.removeMessages(MSG_TICK);
                this.handler.removeMessages(MSG_START_RECORD);
                // A release during recording ends it through the listener before resetting to
                // idle.
                if (getState() == STATE_RECORDING) {
                    if (this.recordListener != null) {
                        this.recordListener.onRecordEnd(this);
                    }
                    setState(STATE_IDLE);
                    break;
                }
                // A release before recording starts resets the partly grown inner circle and the
                // ring width.
                if (getState() == STATE_IDLE) {
                    setState(STATE_IDLE);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Clamps to the range minProgress to maxProgress and redraws only when the value changes: with
     * the default maximum of 100, 150 becomes 100.
     */
    public void setProgress(double progress) {
        if (progress < this.minProgress) {
            progress = this.minProgress;
        }
        if (progress > this.maxProgress) {
            progress = this.maxProgress;
        }
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * Other states are stored without a redraw. Only STATE_IDLE restores the ring width and inner
     * radius and recomputes the layout.
     */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_IDLE) {
            this.innerRadius = 0;
            this.ringWidth = this.defaultRingWidth;
            updateLayout();
            invalidate();
        }
    }

    /**
     * The result of onRecordStart decides the next state: true gives STATE_RECORDING, and false
     * gives STATE_IDLE.
     */
    public interface RecordListener {
        void onRecordEnd(View view);

        boolean onRecordStart(View view);
    }

    private static class RecordHandler extends Handler {
        /**
         * The weak reference lets the view be garbage-collected while messages are still queued.
         * Any message that arrives after that is ignored.
         */
        private final WeakReference<VideoRecorderButton> buttonRef;


        public RecordHandler(VideoRecorderButton button) {
            this.buttonRef = new WeakReference<>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.buttonRef.get() != null) {
                switch (msg.what) {
                    case MSG_START_RECORD:
                        boolean started;
                        if (this.buttonRef.get().recordListener != null) {
                            started = this.buttonRef.get().recordListener.onRecordStart(this.buttonRef.get());
                        } else {
                            started = false;
                        }
                        if (started) {
                            this.buttonRef.get().setState(VideoRecorderButton.STATE_RECORDING);
                            return;
                        }
                        this.buttonRef.get().setState(VideoRecorderButton.STATE_IDLE);
                        return;
                    case MSG_END_RECORD:
                        if (this.buttonRef.get().recordListener != null) {
                            this.buttonRef.get().recordListener.onRecordEnd(this.buttonRef.get());
                            return;
                        }
                        return;
                    case MSG_TICK:
                        this.buttonRef.get().ringWidth = this.buttonRef.get().ringWidth - 1;
                        this.buttonRef.get().updateLayout();
                        int dp5 = this.buttonRef.get().dpToPx(this.buttonRef.get().getContext(), 5.0f);
                        // Example at density 3 with maxInnerRadius 46: after the first tick
                        // ringWidth is 14, so innerRadius is 46 × (1 − 14/15), which truncates to
                        // 3. At ringWidth 0 it reaches 46.
                        this.buttonRef.get().innerRadius = (int) (((double) this.buttonRef.get().maxInnerRadius) * (1.0d - (((double) this.buttonRef.get().ringWidth) / ((double) dp5))));
                        this.buttonRef.get().invalidate();
                        // The chain stops only at exactly zero.
                        if (this.buttonRef.get().ringWidth == 0) {
                            // With a 5 dp ring at density 3, the 15th tick sends the start
                            // message, about 800 + 14 × 30 = 1220 ms after the press.
                            this.buttonRef.get().handler.sendEmptyMessage(MSG_START_RECORD);
                            return;
                        } else {
                            this.buttonRef.get().handler.sendEmptyMessageDelayed(VideoRecorderButton.MSG_TICK, 30);
                            return;
                        }
                    default:
                        return;
                }
            }
        }
    }
}
