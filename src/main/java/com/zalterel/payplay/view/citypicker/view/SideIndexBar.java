package com.zalterel.payplay.view.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalterel.payplay.R;

/**
 * Vertical bar of index letters (A-Z, #). Touching or sliding over it reports the letter under the
 * finger and shows it in the overlay TextView until the finger lifts.
 */
public class SideIndexBar extends View {
    private static final String[] INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface IndexChangeListener {
        void onLetterChanged(String letter, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current = -1;
    private TextView overlay;
    private IndexChangeListener listener;

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.overlay = overlay;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(IndexChangeListener listener) {
        this.listener = listener;
        return this;
    }

    private float itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < INDEX.length; i++) {
            paint.setColor(getResources().getColor(i == current ? R.color.theme_color : R.color.cp_color_gray));
            float centerY = getPaddingTop() + h * i + h / 2;
            canvas.drawText(INDEX[i], getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(INDEX.length - 1, index));
                if (index != current) {
                    current = index;
                    if (overlay != null) {
                        overlay.setVisibility(VISIBLE);
                        overlay.setText(INDEX[index]);
                    }
                    if (listener != null) listener.onLetterChanged(INDEX[index], index);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                if (overlay != null) overlay.setVisibility(GONE);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
