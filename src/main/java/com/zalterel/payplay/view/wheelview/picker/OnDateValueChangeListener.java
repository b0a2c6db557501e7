package com.zalterel.payplay.view.wheelview.picker;

/**
 * Told the picked time (hour and minute, two digits each) whenever a time wheel moves.
 */
public interface OnDateValueChangeListener {
    void onValueChanged(String hour, String minute);
}
