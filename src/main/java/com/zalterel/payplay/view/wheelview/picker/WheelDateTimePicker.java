/*
 * Keeps the picked date and time as plain int fields and rebuilds the wheels from them.
 * makeContentView adds only the wheels that the two modes ask for. Each wheel's listener turns the
 * stopped index back into a value; for year, month and hour it then calls refreshWheels, which
 * clamps every field into the configured bounds and refills every wheel, so that dependent lists
 * such as a month's day count follow the change. show runs the same refresh before the panel
 * opens, which pulls values set through the setters into range.
 */
package com.zalterel.payplay.view.wheelview.picker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterel.payplay.view.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date and time wheels in a bottom panel. dateMode: YEAR_MONTH_DAY, YEAR_MONTH, MONTH_DAY or NONE;
 * timeMode: 3 (hour and minute wheels) or NONE. The wheels stay inside the date range and, each day, inside the time
 * range. Confirm hands the picked values (month, day, hour and minute as two digits) to the
 * OnDateTimePickListener.
 */
public class WheelDateTimePicker extends WheelPickerBase {
    public static final int NONE = -1;
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;

    public interface OnDateTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    protected final int dateMode;
    protected final int timeMode;
    /**
     * A month bound applies only in its boundary year, and a day bound only in its boundary month.
     */
    protected int startYear, startMonth = 1, startDay = 1, endYear, endMonth = 12, endDay = 31;
    protected int startHour = 0, startMinute = 0, endHour = 23, endMinute = 59;
    /**
     * The current selection, which starts at the present moment; months count from 1.
     */
    protected int year, month, day, hour, minute;
    private String[] labels = {"年", "月", "日", "时", "分"};
    private WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
    private OnDateTimePickListener pickListener;
    private OnDateTimeSelectListener selectListener;
    private OnDateValueChangeListener valueChangeListener;

    public WheelDateTimePicker(Activity activity, int timeMode) {
        this(activity, YEAR_MONTH_DAY, timeMode);
    }

    public WheelDateTimePicker(Activity activity, int dateMode, int timeMode) {
        super(activity);
        this.dateMode = dateMode;
        this.timeMode = timeMode;
        Calendar now = Calendar.getInstance();
        year = startYear = now.get(Calendar.YEAR);
        endYear = year + 10;
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
    }

    public void setDateRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    public void setDateRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    /** Limits the day wheel to startDay..endDay (MONTH_DAY pickers). */
    public void setDayRange(int startDay, int endDay) {
        this.startDay = startDay;
        this.endDay = endDay;
    }

    public void setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTimeRangeStart(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
    }

    public void setTimeRangeEnd(int endHour, int endMinute) {
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    /** Whole hours: startHour:00 to endHour:59. */
    public void setTimeRange(int startHour, int endHour) {
        setTimeRangeStart(startHour, 0);
        setTimeRangeEnd(endHour, 59);
    }

    /** YEAR_MONTH: (year, month, hour, minute); MONTH_DAY: (month, day, hour, minute); NONE: (-, -, hour, minute). */
    public void setSelectedItem(int date1, int date2, int hour, int minute) {
        // In YEAR_MONTH_DAY mode neither branch runs, so date1 and date2 are ignored and only the
        // time changes.
        if (dateMode == YEAR_MONTH) {
            year = date1;
            month = date2;
        } else if (dateMode == MONTH_DAY) {
            month = date1;
            day = date2;
        }
        this.hour = hour;
        this.minute = minute;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public void setOnDateTimeSelectListener(OnDateTimeSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnDateValueChangeListener(OnDateValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    public void setOnDateTimePickListener(OnDateTimePickListener listener) {
        this.pickListener = listener;
    }

    public void setLabel(String labelYear, String labelMonth, String labelDay, String labelHour, String labelMinute) {
        labels = new String[]{labelYear, labelMonth, labelDay, labelHour, labelMinute};
    }

    /** Takes over the date range and the picked date of the given date picker. */
    public void setDatePicker(DatePicker picker) {
        // Reads the other picker's protected fields directly, which works because both classes
        // share this package. Only its date range and its picked year, month and day are taken;
        // its time values are not.
        setDateRangeStart(picker.startYear, picker.startMonth, picker.startDay);
        setDateRangeEnd(picker.endYear, picker.endMonth, picker.endDay);
        year = picker.year;
        month = picker.month;
        day = picker.day;
    }

    private static String two(int v) {
        // A fixed locale keeps the digits ASCII whatever the device locale is; for example, 7
        // becomes "07".
        return String.format(Locale.CHINA, "%02d", v);
    }

    private static List<String> range(int from, int to, boolean pad) {
        List<String> list = new ArrayList<>();
        // Both ends are included; when from is greater than to, the list is empty and the wheel
        // draws no items.
        for (int i = from; i <= to; i++) list.add(pad ? two(i) : String.valueOf(i));
        return list;
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private boolean hasYear() { return dateMode == YEAR_MONTH_DAY || dateMode == YEAR_MONTH; }
    private boolean hasMonth() { return dateMode != NONE; }
    private boolean hasDay() { return dateMode == YEAR_MONTH_DAY || dateMode == MONTH_DAY; }
    private boolean hasTime() { return timeMode != NONE; }

    /**
     * Only the start year limits the first month, and without a year wheel startMonth always
     * applies. With a start of 2024-03-15, year 2024 offers months 03 to 12, while 2025 starts at
     * 01.
     */
    private int monthMin() { return !hasYear() || year == startYear ? startMonth : 1; }
    private int monthMax() { return !hasYear() || year == endYear ? endMonth : 12; }

    /**
     * startDay limits only the start month, and only in the start year when there is a year wheel;
     * every other month starts at day 1.
     */
    private int dayMin() { return (!hasYear() || year == startYear) && month == startMonth ? startDay : 1; }

    private int dayMax() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear drops the current time fields before the first of the month is set. Without a year
        // wheel the month length comes from startYear, so February has 29 days when startYear is a
        // leap year.
        c.set(hasYear() ? year : startYear, month - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // endDay caps only the end month: with an end of 2025-02-10 and February 2025 picked, this
        // gives min(28, 10) = 10.
        return (!hasYear() || year == endYear) && month == endMonth ? Math.min(max, endDay) : max;
    }

    /**
     * Minute bounds depend on the hour alone, so the time range applies the same way on every day.
     */
    private int minuteMin() { return hour == startHour ? startMinute : 0; }
    private int minuteMax() { return hour == endHour ? endMinute : 59; }

    /** Brings the picked values into range and fills the wheels from them. */
    private void refreshWheels() {
        // Order matters: month bounds read the year, day bounds read the year and month, and
        // minute bounds read the hour, so each value is clamped after the ones it depends on.
        // Math.max stops the upper bound from falling below the lower one when a range is
        // inverted; for example, with start month 5 and end month 2 in the same year, the month
        // stays pinned at 5.
        year = clamp(year, startYear, Math.max(startYear, endYear));
        month = clamp(month, monthMin(), Math.max(monthMin(), monthMax()));
        day = clamp(day, dayMin(), Math.max(dayMin(), dayMax()));
        hour = clamp(hour, startHour, Math.max(startHour, endHour));
        minute = clamp(minute, minuteMin(), Math.max(minuteMin(), minuteMax()));
        // Each wheel gets the list for the current bounds and the value's offset into that list.
        // setItems does not fire the wheel listener, so calling refreshWheels from inside a
        // listener does not recurse.
        if (yearWheel != null) yearWheel.setItems(range(startYear, endYear, false), year - startYear);
        if (monthWheel != null) monthWheel.setItems(range(monthMin(), monthMax(), true), month - monthMin());
        if (dayWheel != null) dayWheel.setItems(range(dayMin(), dayMax(), true), day - dayMin());
        if (hourWheel != null) hourWheel.setItems(range(startHour, endHour, true), hour - startHour);
        if (minuteWheel != null) minuteWheel.setItems(range(minuteMin(), minuteMax(), true), minute - minuteMin());
    }

    private WheelView addWheel(LinearLayout layout, String label) {
        WheelView wheel = createWheelView();
        // useWeight and createWheelView come from the base class. With weight, every wheel gets an
        // equal share of the row, and a non-empty label follows its wheel as a separate TextView.
        layout.addView(wheel, useWeight ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(label)) {
            TextView tv = createTextView();
            tv.setText(label);
            layout.addView(tv);
        }
        return wheel;
    }

    @Override
    protected View makeContentView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        if (hasYear()) {
            yearWheel = addWheel(layout, labels[0]);
            yearWheel.setOnWheelListener((user, index, item) -> {
                // The index maps back through the same bounds that filled the wheel, so index 2
                // with startYear 2024 means 2026. refreshWheels then updates the month and day
                // lists for the new year before the listener hears of the change.
                year = startYear + index;
                refreshWheels();
                if (selectListener != null) selectListener.onYearSelected(index, item);
            });
        }
        if (hasMonth()) {
            monthWheel = addWheel(layout, labels[1]);
            monthWheel.setOnWheelListener((user, index, item) -> {
                month = monthMin() + index;
                refreshWheels();
                if (selectListener != null) selectListener.onMonthSelected(index, item);
            });
        }
        if (hasDay()) {
            dayWheel = addWheel(layout, labels[2]);
            dayWheel.setOnWheelListener((user, index, item) -> {
                // Nothing depends on the day, so this listener skips refreshWheels.
                day = dayMin() + index;
                if (selectListener != null) selectListener.onDaySelected(index, item);
            });
        }
        if (hasTime()) {
            hourWheel = addWheel(layout, labels[3]);
            hourWheel.setOnWheelListener((user, index, item) -> {
                hour = startHour + index;
                refreshWheels();
                if (selectListener != null) selectListener.onHourSelected(index, item);
                // This is reported after refreshWheels, so the minute passed along is already
                // clamped into the new hour's bounds.
                if (valueChangeListener != null) valueChangeListener.onValueChanged(two(hour), two(minute));
            });
            minuteWheel = addWheel(layout, labels[4]);
            minuteWheel.setOnWheelListener((user, index, item) -> {
                minute = minuteMin() + index;
                if (selectListener != null) selectListener.onMinuteSelected(index, item);
                if (valueChangeListener != null) valueChangeListener.onValueChanged(two(hour), two(minute));
            });
        }
        return layout;
    }

    @Override
    public void show() {
        // refreshWheels fills only wheels that already exist, so the content view is requested
        // before it runs.
        getContentView();
        refreshWheels();
        super.show();
    }

    @Override
    protected void onSubmit() {
        // The year is sent unpadded and the rest as two digits; fields that have no wheel in the
        // current mode still carry their clamped values.
        if (pickListener != null) pickListener.onDateTimePicked(String.valueOf(year), two(month), two(day), two(hour), two(minute));
    }
}
