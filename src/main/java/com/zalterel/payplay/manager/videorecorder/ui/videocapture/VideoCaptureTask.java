package com.zalterel.payplay.manager.videorecorder.ui.videocapture;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs runOnCreate with the values packed into the state array passed to the constructor.
 */
public class VideoCaptureTask extends AroundClosure {
    public VideoCaptureTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads this.state, not the argument. Slots 0, 1 and 2 must hold the activity, the Bundle
        // and the JoinPoint.
        VideoCaptureActivity.runOnCreate((VideoCaptureActivity) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
