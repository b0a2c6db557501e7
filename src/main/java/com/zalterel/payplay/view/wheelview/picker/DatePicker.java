package com.zalterel.payplay.view.wheelview.picker;

import android.app.Activity;

/**
 * Year, month and day wheels (a WheelDateTimePicker without time); confirm hands the picked date,
 * month and day as two digits, to the OnDateSelectedListener.
 */
public class DatePicker extends WheelDateTimePicker {

    public interface OnDateSelectedListener {
        void onDateSelected(String year, String month, String day);
    }

    private OnDateSelectedListener onDateSelectedListener;

    public DatePicker(Activity activity) {
        super(activity, YEAR_MONTH_DAY, NONE);
        setOnDateTimePickListener((y, m, d, h, min) -> {
            if (onDateSelectedListener != null) onDateSelectedListener.onDateSelected(y, m, d);
        });
    }

    public void setSelectedItem(int year, int month, int day) {
        setSelectedItem(year, month, day, 0, 0);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }
}
