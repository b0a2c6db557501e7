/*
 * Draws a text list as a vertical wheel whose scroll state is a single float, position, measured
 * in items; pixel offsets are position times the item height. Touch drags move position directly,
 * and on release the wheel either flings or snaps through the Scroller. computeScroll turns the
 * Scroller's progress back into position, chains a finished fling into a snap, and turns a
 * finished snap into the selected index and the listener call. setItems and setSelectedIndex jump
 * straight to an index and report nothing.
 */
package com.zalterel.payplay.view.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll wheel of text items: offset items show above and below the selected one, which sits
 * between two divider lines in the focus colour. Drag or fling it; it stops on an item and reports it
 * to the OnWheelListener. With the cycle enabled the items repeat without end.
 */
public class WheelView extends View {

    public interface OnWheelListener {
        void onSelected(boolean isUserScroll, int index, String item);
    }

    /** How the divider lines around the selected item look. */
    public static class DividerConfig {
        boolean visible = true;
        boolean fill = false;
        int color = 0xFF83CDE6;
        int fillColor = 0xFFEEEEEE;
        int alpha = 220;
        float ratio = 0.1f;
        float thickness = 2f;

        public void setVisible(boolean visible) { this.visible = visible; }
        /** true: the lines run the full width (ratio is ignored). */
        public void setFill(boolean fill) { this.fill = fill; }
        public void setColor(int color) { this.color = color; }
        /** Colour painted between the lines when filled. */
        public void setFillColor(int fillColor) { this.fillColor = fillColor; }
        public void setAlpha(int alpha) { this.alpha = alpha; }
        /** Part of the width left free at each end of a line. */
        public void setRatio(float ratio) { this.ratio = ratio; }
        public void setThickness(float thickness) { this.thickness = thickness; }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final List<String> items = new ArrayList<>();
    private DividerConfig dividerConfig = new DividerConfig();
    private OnWheelListener onWheelListener;
    private float textSizePx;
    /**
     * Item height is the text size times this value, so 16sp text at density 3 gives 48px text in
     * a 96px row.
     */
    private float lineSpaceMultiplier = 2f;
    /**
     * A negative value makes the padding on each side equal the text size in pixels.
     */
    private int textPadding = -1;
    private int textColorNormal = 0xFFBBBBBB, textColorFocus = 0xFF0288CE;
    private int offset = 3;
    /**
     * true means the list has ends and position stays between 0 and the last index; false means
     * indexes wrap around.
     */
    private boolean cycleDisable = true;
    private boolean useWeight = true;
    private boolean textSizeAutoFit = true;
    private int gravity = Gravity.CENTER_HORIZONTAL;
    private int selectedIndex;
    private float position; // in items; the selected item is the nearest whole one
    private float lastY;
    private VelocityTracker velocityTracker;
    /**
     * These flags mark which Scroller animation is running, so computeScroll knows what to do when
     * it ends.
     */
    private boolean snapping, flinging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        setTextSize(16);
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        if (list != null) items.addAll(list);
        setSelectedIndex(index);
    }

    public void setSelectedIndex(int index) {
        // Stopping the Scroller and clearing both flags keeps a pending snap from reporting an old
        // index after the list or the selection is replaced. Out-of-range indexes clamp to the
        // ends, and an empty list gives 0.
        scroller.forceFinished(true);
        snapping = flinging = false;
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(items.size() - 1, index));
        position = selectedIndex;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnWheelListener(OnWheelListener listener) { this.onWheelListener = listener; }
    public void setLineSpaceMultiplier(float multiplier) { this.lineSpaceMultiplier = multiplier; requestLayout(); }
    public void setTextPadding(int padding) { this.textPadding = padding; invalidate(); }
    /** Text size in sp. */
    public void setTextSize(int sp) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        requestLayout();
    }
    public void setTypeface(Typeface typeface) { paint.setTypeface(typeface); invalidate(); }
    public void setTextColor(int normal, int focus) { textColorNormal = normal; textColorFocus = focus; invalidate(); }
    public void setDividerConfig(DividerConfig config) { dividerConfig = config == null ? new DividerConfig() : config; invalidate(); }
    /** Number of items shown above and below the selected one. */
    public void setOffset(int offset) { this.offset = Math.max(0, offset); requestLayout(); }
    public void setCycleDisable(boolean disable) { this.cycleDisable = disable; invalidate(); }
    /** true: inside a horizontal LinearLayout the wheel shares the row width equally with its siblings. */
    public void setUseWeight(boolean useWeight) { this.useWeight = useWeight; }
    /** true: text too wide for the wheel is drawn smaller. */
    public void setTextSizeAutoFit(boolean autoFit) { this.textSizeAutoFit = autoFit; invalidate(); }
    public void setGravity(int gravity) { this.gravity = gravity; invalidate(); }

    private float itemHeight() {
        return textSizePx * lineSpaceMultiplier;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Gives the wheel an equal share of a horizontal LinearLayout's width by setting weight 1
        // and zero width, replacing what the parent set.
        if (useWeight && lp instanceof LinearLayout.LayoutParams
                && ((LinearLayout) getParent()).getOrientation() == LinearLayout.HORIZONTAL) {
            ((LinearLayout.LayoutParams) lp).weight = 1f;
            lp.width = 0;
            setLayoutParams(lp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSizePx);
        float widest = 0;
        for (String s : items) widest = Math.max(widest, paint.measureText(s));
        // For example, a widest item of 90px with 48px text and the default padding gives 90 + 96
        // = 186px, plus the view's own padding.
        int pad = textPadding < 0 ? (int) textSizePx : textPadding;
        int width = (int) widest + 2 * pad + getPaddingLeft() + getPaddingRight();
        // Leaves room for the selected row and offset rows on each side: offset 3 with 96px rows
        // gives 7 rows, or 672px. resolveSize keeps both sizes within the parent's limits.
        int height = (int) (itemHeight() * (2 * offset + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        int width = getWidth();
        float top = centerY - h / 2, bottom = centerY + h / 2;
        if (dividerConfig.visible) {
            // The lines leave a ratio of the width free at each end, so width 300 with ratio 0.1
            // draws them from 30 to 270. A fill runs the full width and is painted first, so the
            // lines lie over it.
            float margin = dividerConfig.fill ? 0 : width * dividerConfig.ratio;
            if (dividerConfig.fill) {
                linePaint.setColor(dividerConfig.fillColor);
                linePaint.setAlpha(dividerConfig.alpha);
                canvas.drawRect(0, top, width, bottom, linePaint);
            }
            linePaint.setColor(dividerConfig.color);
            linePaint.setAlpha(dividerConfig.alpha);
            linePaint.setStrokeWidth(dividerConfig.thickness);
            canvas.drawLine(margin, top, width - margin, top, linePaint);
            canvas.drawLine(margin, bottom, width - margin, bottom, linePaint);
        }
        int n = items.size();
        if (n == 0) return;
        int pad = textPadding < 0 ? (int) textSizePx : textPadding;
        // One extra item is included beyond each side so that rows entering during a scroll are
        // drawn.
        int first = (int) Math.floor(position) - offset - 1, last = (int) Math.ceil(position) + offset + 1;
        for (int k = first; k <= last; k++) {
            int index = k;
            if (cycleDisable) {
                if (k < 0 || k >= n) continue;
            } else {
                // The double modulo maps a negative k into range: with 12 items, k = -1 gives 11.
                index = ((k % n) + n) % n;
            }
            float distance = k - position;
            // Only rows within offset + 0.5 items of the centre are drawn, which matches the
            // measured height.
            if (Math.abs(distance) > offset + 0.5f) continue;
            String text = items.get(index);
            // The text size is reset for every row because auto-fit may have shrunk the shared
            // paint for the previous row.
            paint.setTextSize(textSizePx);
            float textWidth = paint.measureText(text);
            float room = width - 2f * pad;
            if (textSizeAutoFit && textWidth > room && room > 0) {
                // Scales the size by the fitting ratio: 200px of room for 250px of text gives 0.8
                // of the size.
                paint.setTextSize(textSizePx * room / textWidth);
                textWidth = room;
            }
            paint.setColor(Math.abs(distance) < 0.5f ? textColorFocus : textColorNormal);
            // The fade grows with distance but never goes below 0.2: offset 3 at distance 2 gives
            // 1 - 2/4 = 0.5, which is alpha 127.
            paint.setAlpha((int) (255 * Math.max(0.2f, 1f - Math.abs(distance) / (offset + 1))));
            int hGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            float x = hGravity == Gravity.LEFT ? pad : hGravity == Gravity.RIGHT ? width - pad - textWidth : (width - textWidth) / 2f;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent plus descent centres the glyphs
            // vertically on the row.
            float y = centerY + distance * h - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, x, y, paint);
        }
    }

    private float clamp(float p) {
        // In cycle mode there are no ends, so position may run past either end; computeScroll
        // wraps it back when a snap finishes.
        return cycleDisable ? Math.max(0, Math.min(items.size() - 1, p)) : p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                snapping = flinging = false;
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging down moves position toward earlier items: a 48px drag with 96px rows
                // lowers it by 0.5.
                position = clamp(position - (event.getY() - lastY) / itemHeight());
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second; ACTION_CANCEL is finished the same way as a
                // lift.
                velocityTracker.computeCurrentVelocity(1000);
                float vy = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                // Nulling the tracker also tells computeScroll that the finger is up and the
                // animation may settle.
                velocityTracker = null;
                float h = itemHeight();
                int start = (int) (position * h);
                if (Math.abs(vy) > 300) {
                    int min = cycleDisable ? 0 : Integer.MIN_VALUE / 2, max = cycleDisable ? (int) ((items.size() - 1) * h) : Integer.MAX_VALUE / 2;
                    // The Scroller works in pixels starting from position * h, and the velocity is
                    // negated because a downward swipe lowers position. With a bounded list the
                    // fling stops between the first and last item; in cycle mode the bounds are
                    // effectively open.
                    scroller.fling(0, start, 0, (int) -vy, 0, 0, min, max);
                    flinging = true;
                } else {
                    snapTo(Math.round(position));
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void snapTo(int target) {
        float h = itemHeight();
        snapping = true;
        // Animates from the current pixel offset to the target row over 200 ms.
        scroller.startScroll(0, (int) (position * h), 0, (int) (target * h - position * h), 200);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = clamp(scroller.getCurrY() / itemHeight());
            invalidate();
            return;
        }
        // Nothing settles while a finger is down or the list is empty.
        if (velocityTracker != null || items.isEmpty()) return;
        if (flinging) {
            flinging = false;
            // A finished fling may stop between rows, so it is followed by a snap to the nearest
            // one.
            snapTo(Math.round(position));
            invalidate();
        } else if (snapping) {
            snapping = false;
            int n = items.size();
            // Wraps the cycle position back into range, so position 13 with 12 items selects 1,
            // and resets position so it does not keep growing. This is the only place the listener
            // is called, and always with isUserScroll true.
            selectedIndex = ((Math.round(position) % n) + n) % n;
            position = selectedIndex;
            if (onWheelListener != null) onWheelListener.onSelected(true, selectedIndex, items.get(selectedIndex));
        }
    }
}
