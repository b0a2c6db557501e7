package com.zalterel.payplay.manager.videorecorder.ui.videocapture;

import android.os.Bundle;

import org.a.b.c_2;
import org.a.c.a.a_2;

/**
 * Runs runOnCreate with the values packed into the state array passed to the constructor.
 */
public class VideoCaptureTask extends a_2 {
    public VideoCaptureTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads this.state, not the argument. Slots 0, 1 and 2 must hold the activity, the Bundle
        // and the c_2 value.
        VideoCaptureActivity.runOnCreate((VideoCaptureActivity) this.state[0], (Bundle) this.state[1], (c_2) this.state[2]);
        return null;
    }
}
