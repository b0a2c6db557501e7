/*
 * Shows the options as text labels on a single wheel and, on confirm, maps the wheel's position
 * back to the option object. The chosen position is stored until the content view exists, and
 * after that it is passed straight to the wheel.
 */
package com.zalterel.payplay.view.wheelview.picker;

import android.app.Activity;
import android.view.View;

import com.zalterel.payplay.view.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel of options in a bottom panel; confirm hands the picked position and option to the
 * OnOptionSelectedListener.
 */
public class OptionPicker<T> extends WheelPickerBase {

    public interface OnOptionSelectedListener<T> {
        void onOptionSelected(int index, T item);
    }

    private final List<T> options;
    private int selectedIndex;
    private WheelView wheelView;
    private OnOptionSelectedListener<T> listener;

    public OptionPicker(Activity activity, List<T> options) {
        super(activity);
        this.options = options;
    }

    public void setDefaultPosition(int position) {
        this.selectedIndex = position;
        if (wheelView != null) wheelView.setSelectedIndex(position);
    }

    /** How many options show at once (the picked one in the middle). */
    public void setVisibleItemCount(int count) {
        // Half of the remaining rows go on each side of the middle: 5 gives 2, an even 4 rounds
        // down to 1, and 0 or less gives 0.
        this.offset = Math.max(0, (count - 1) / 2);
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected View makeContentView() {
        wheelView = createWheelView();
        List<String> labels = new ArrayList<>();
        // There is one label per option, so every wheel index is also a valid option index; a null
        // option shows as "null".
        for (T option : options) labels.add(String.valueOf(option));
        wheelView.setItems(labels, selectedIndex);
        return wheelView;
    }

    @Override
    protected void onSubmit() {
        // The wheel's current index is read here, not selectedIndex, and an empty list has no
        // option to hand over.
        if (listener != null && !options.isEmpty()) {
            int index = wheelView.getSelectedIndex();
            listener.onOptionSelected(index, options.get(index));
        }
    }
}
