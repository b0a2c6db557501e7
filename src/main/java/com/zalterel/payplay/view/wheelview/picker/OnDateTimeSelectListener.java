package com.zalterel.payplay.view.wheelview.picker;

/**
 * Told each time one wheel of a WheelDateTimePicker stops on an item.
 */
public interface OnDateTimeSelectListener {
    void onYearSelected(int index, String year);

    void onMonthSelected(int index, String month);

    void onDaySelected(int index, String day);

    void onHourSelected(int index, String hour);

    void onMinuteSelected(int index, String minute);
}
