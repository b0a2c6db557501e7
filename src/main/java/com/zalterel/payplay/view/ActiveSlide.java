package com.zalterel.payplay.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Page indicator dots (a SlideView) set up in one call with the selected and normal dot pictures.
 */
public class ActiveSlide extends SlideView {

    public ActiveSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Must run before setTagImage; calling it again replaces the dots. */
    public void setDotImages(int selectedRes, int normalRes) {
        removeAllViews();
        init(selectedRes, normalRes);
    }

    public void setCurrentDot(int position) {
        highlightTag(position);
    }
}
