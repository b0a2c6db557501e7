/*
 * Turns a SeekBar's stream of changes into one callback, fired with the last value when the user
 * lets go.
 */
package com.zalterel.payplay.netease;

import android.widget.SeekBar;

public abstract class SeekBarTouchListener implements SeekBar.OnSeekBarChangeListener {
    private int progress;
    private boolean tracking;

    public SeekBarTouchListener() {
    }

    public boolean isTracking() {
        return this.tracking;
    }

    protected abstract void onProgressCommitted(int progress);

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Records every change, whether from the user or from code, since fromUser is ignored.
        this.progress = progress;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        this.tracking = true;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.tracking = false;
        // tracking is cleared first, so isTracking() already reads false inside
        // onProgressCommitted.
        this.onProgressCommitted(this.progress);
    }
}
