package com.zalterel.payplay.ui.activity;

/**
 * Runs DriftBottleActivity.downloadVoice with values taken from the constructor's state array.
 */
public class DriftBottleTask extends org.a.c.a.a_2 {
    public DriftBottleTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots must hold activity, String, c_2 in that order, or the casts throw.
        DriftBottleActivity.downloadVoice((DriftBottleActivity) state[0], (String) state[1], (org.a.b.c_2) state[2]);
        return null;
    }
}
