package com.zalterel.payplay.ui.activity;

/**
 * Runs ModifySillDetailsActivity.recordVoice from stored state; run's args are ignored.
 */
public class ModifySillDetailsTaskA extends org.a.c.a.a_2 {
    public ModifySillDetailsTaskA(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only two slots are read: the activity, then c_2.
        ModifySillDetailsActivity.recordVoice((ModifySillDetailsActivity) state[0], (org.a.b.c_2) state[1]);
        return null;
    }
}
