/*
 * Narrows a combined date-time wheel picker to hours and minutes only. Every date setter is
 * overridden as final and throws UnsupportedOperationException. Time range, selection and label
 * calls are passed on to the parent, with placeholder zeros or empty strings in the date slots.
 * The time-only listener interfaces are wrapped in adapters of the parent's listener types, so
 * callers never receive year, month or day callbacks.
 */
package com.zalterel.payplay.view.wheelview.picker;

import android.app.Activity;

public class TimePicker extends WheelDateTimePicker {

    public interface OnTimeSelectListener {
        void onHourSelected(int index, String hour);

        void onMinuteSelected(int index, String minute);
    }

    public interface OnValueChangeListener {
        void onValueChanged(String hour, String minute);
    }

    public TimePicker(Activity activity) {
        // Delegates to the two-argument constructor with mode 3, so both constructors end in the
        // same parent setup.
        this(activity, 3);
    }

    public TimePicker(Activity activity, int mode) {
        // The parent always receives a fixed -1 ahead of the mode for this picker.
        super(activity, -1, mode);
    }

    @Override
    @Deprecated
    public final void setDateRangeStart(int startYear, int startMonth, int startDay) {
        // Final and throwing, so neither a subclass nor a caller can give this picker a date
        // range. The failure appears only at call time, as an UnsupportedOperationException.
        throw new UnsupportedOperationException("Date range nonsupport");
    }

    @Override
    @Deprecated
    public final void setDateRangeEnd(int endYear, int endMonth, int endDay) {
        throw new UnsupportedOperationException("Date range nonsupport");
    }

    @Override
    @Deprecated
    public final void setDayRange(int startDay, int endDay) {
        throw new UnsupportedOperationException("Date range nonsupport");
    }

    @Override
    @Deprecated
    public final void setYearRange(int startYear, int endYear) {
        throw new UnsupportedOperationException("Data range nonsupport");
    }

    @Override
    @Deprecated
    public void setTimeRangeStart(int startHour, int startMinute) {
        super.setTimeRangeStart(startHour, startMinute);
    }

    @Override
    @Deprecated
    public void setTimeRangeEnd(int endHour, int endMinute) {
        super.setTimeRangeEnd(endHour, endMinute);
    }

    @Override
    @Deprecated
    public void setTimeRange(int startHour, int endHour) {
        // Widens whole hours to full minute spans. For example, setTimeRange(9, 17) sets the range
        // 9:00 to 17:59.
        super.setTimeRangeStart(startHour, 0);
        super.setTimeRangeEnd(endHour, 59);
    }

    /**
     * Non-deprecated equivalent of setTimeRangeStart, with the same effect.
     */
    public void setRangeStart(int startHour, int startMinute) {
        super.setTimeRangeStart(startHour, startMinute);
    }

    public void setRangeEnd(int endHour, int endMinute) {
        super.setTimeRangeEnd(endHour, endMinute);
    }

    public void setSelectedTime(int hour, int minute) {
        // Fills both date slots of the four-argument parent overload with 0. For example,
        // setSelectedTime(8, 30) becomes setSelectedItem(0, 0, 8, 30).
        super.setSelectedItem(0,0,hour,minute);
    }

    @Override
    @Deprecated
    public final void setSelectedItem(int date1, int date2, int hour, int minute) {
        super.setSelectedItem(date1, date2, hour, minute);
    }

    @Override
    @Deprecated
    public final void setSelectedItem(int year, int month, int day, int hour, int minute) {
        super.setSelectedItem(year, month, day, hour, minute);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        // A null listener returns early without touching the parent. Any listener registered
        // before stays in place, so null cannot be used to clear it.
        if (listener == null) {
            return;
        }
        // The adapter forwards the parent's two-string callback to the caller's listener
        // unchanged.
        super.setOnDateValueChangeListener(new OnDateValueChangeListener() {
            @Override
            public void onValueChanged(String hour, String minute) {
                listener.onValueChanged(hour,minute);
            }
        });
    }

    @Override
    @Deprecated
    public final void setOnDateTimeSelectListener(OnDateTimeSelectListener listener) {
        super.setOnDateTimeSelectListener(listener);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        if (listener == null) {
            return;
        }
        // The year, month and day callbacks are left empty. Hour and minute selections are
        // forwarded with their index and item text.
        super.setOnDateTimeSelectListener(new OnDateTimeSelectListener() {
            @Override
            public void onYearSelected(int index, String item) {

            }

            @Override
            public void onMonthSelected(int index, String item) {

            }

            @Override
            public void onDaySelected(int index, String item) {

            }

            @Override
            public void onHourSelected(int index, String item) {
                listener.onHourSelected(index,item);
            }

            @Override
            public void onMinuteSelected(int index, String item) {
                listener.onMinuteSelected(index,item);
            }
        });
    }


    @Override
    @Deprecated
    public final void setLabel(String labelYear, String labelMonth, String labelDay, String labelHour, String labelMinute) {
        super.setLabel(labelYear, labelMonth, labelDay, labelHour, labelMinute);
    }

    public void setLabel(String labelHour, String labelMinute) {
        // Passes empty strings for the three date labels, so only the hour and minute labels are
        // set.
        super.setLabel("", "", "", labelHour, labelMinute);
    }

    @Override
    @Deprecated
    public final void setDatePicker(DatePicker picker) {
        super.setDatePicker(picker);
    }
}
