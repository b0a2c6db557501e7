/*
 * Draws a TextView's text itself, one layout line at a time, and stretches every line except the
 * last so it fills the measured width. The extra width is shared out evenly between characters.
 * onDraw sets viewWidth and baseline before drawJustifiedLine reads them, and moves the baseline
 * down by a line height worked out from the font metrics and the layout's spacing. Lines that end
 * in a newline, and the final line, are drawn at their natural width.
 */
package com.zalterel.payplay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

public class JustifyTextView extends AppCompatTextView {
    /**
     * Two ASCII spaces. A line starting with them has them drawn first at their natural width, and
     * they are left out of the spacing.
     */
    public static final String indent = "  ";
    private int viewWidth;
    private int baseline;

    public JustifyTextView(Context context, AttributeSet atts) {
        super(context, atts);
    }

    /**
     * The leftover width (viewWidth - lineWidth) is split over length - 1 gaps and added after
     * each character. For example, 300 px of width, a 280 px line and 11 characters give 20 / 10 =
     * 2 px per gap.
     */
    private void drawJustifiedLine(Canvas canvas, int layoutStart, String curLine, float lineWidth) {
        float nowX = 0;
        if (hasIndent(layoutStart, curLine)) {
            canvas.drawText(indent, nowX, baseline, getPaint());
            float indentWidth = StaticLayout.getDesiredWidth(indent, getPaint());
            nowX += indentWidth;
            curLine = curLine.substring(indent.length());
        }
        int curLineLen = curLine.length();
        int gapCnt = curLineLen - 1;
        int pos = 0;
        if (curLineLen > 2) {
            // Two leading ideographic (full-width) spaces are drawn together as one block, and the
            // loop then starts after them. They are still counted in gapCnt.
            if(curLine.charAt(0) == '　' && curLine.charAt(1) == '　') {
                String temp = curLine.substring(0, 2);
                pos += 2;
                float blankWidth = StaticLayout.getDesiredWidth(temp, getPaint());
                canvas.drawText(temp, nowX, baseline, getPaint());
                nowX += blankWidth;
            }
        }
        float rarWidth = viewWidth - lineWidth;
        float averWidth = rarWidth / gapCnt;
        for (int i = pos; i < curLine.length(); i++) {
            String curChar = String.valueOf(curLine.charAt(i));
            float cw = StaticLayout.getDesiredWidth(curChar, getPaint());
            canvas.drawText(curChar, nowX, baseline, getPaint());
            nowX += cw + averWidth;
        }
    }

    private boolean hasIndent(int layoutStart, String curLine) {
        boolean isIndent = false;
        // Only lines longer than three characters qualify, so a short line made mostly of spaces
        // is never treated as indented.
        if (curLine.length() > 3) {
            if (curLine.charAt(0) == ' ' && curLine.charAt(1) == ' ') {
                isIndent = true;
            }
        }
        return isIndent;
    }

    private boolean isJustifiable(String curLine) {
        // A line ending in '\n' closes its paragraph and keeps its natural spacing, as do null and
        // empty strings.
        return !(curLine == null || curLine.length() == 0 || curLine.charAt(curLine.length() - 1) == '\n');
    }

    protected void onDraw(Canvas canvas) {
        final TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        baseline = 0;
        // The first baseline sits one text size below the top of the view; for example, a 40 px
        // text size puts it at y = 40.
        final int textHeight = (int) (baseline + getTextSize());
        final Layout layout = getLayout();

        if (layout == null) {
            return;
        }

        final Paint.FontMetrics fm = paint.getFontMetrics();
        int per_text_height = (int) Math.ceil(fm.descent - fm.ascent);
        // Example: an ascent of -30 and a descent of 8 give 38; with a multiplier of 1.2 and an
        // add of 0 that is 45.6, truncated to 45 px between baselines.
        int line_height = (int) (per_text_height * layout.getSpacingMultiplier()
                + layout.getSpacingAdd());
        baseline = textHeight;

        for (int i = 0; i < layout.getLineCount(); i++) {
            int layoutStart = layout.getLineStart(i);
            int layoutEnd = layout.getLineEnd(i);
            float lineWidth = StaticLayout.getDesiredWidth(text, layoutStart, layoutEnd, getPaint());
            final String curLine = text.substring(layoutStart, layoutEnd);
            // The last layout line is never stretched, even if it does not end in a newline.
            if (isJustifiable(curLine) && i < layout.getLineCount() - 1) {
                drawJustifiedLine(canvas, layoutStart, curLine, lineWidth);
            } else {
                canvas.drawText(curLine, 0, baseline, paint);
            }
            baseline += line_height;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
