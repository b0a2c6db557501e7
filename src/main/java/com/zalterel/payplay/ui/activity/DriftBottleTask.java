package com.zalterel.payplay.ui.activity;

/**
 * Runs DriftBottleActivity.downloadVoice with values taken from the constructor's state array.
 */
public class DriftBottleTask extends org.aspectj.runtime.internal.AroundClosure {
    public DriftBottleTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots must hold activity, String, the JoinPoint in that order, or the casts throw.
        DriftBottleActivity.downloadVoice((DriftBottleActivity) state[0], (String) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
