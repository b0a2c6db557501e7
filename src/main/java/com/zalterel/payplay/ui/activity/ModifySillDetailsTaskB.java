package com.zalterel.payplay.ui.activity;

/**
 * Runs ModifySillDetailsActivity.launchVideoCapture from stored state; run's args are ignored.
 */
public class ModifySillDetailsTaskB extends org.a.c.a.a_2 {
    public ModifySillDetailsTaskB(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only two slots are read: the activity, then c_2.
        ModifySillDetailsActivity.launchVideoCapture((ModifySillDetailsActivity) state[0], (org.a.b.c_2) state[1]);
        return null;
    }
}
