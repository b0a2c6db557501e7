package com.zalterel.payplay.ui.activity;

import android.widget.TextView;

/**
 * Runs WaitingOrderActivity.updateTimeView from stored state; run's args are ignored.
 */
public class WaitingOrderTask extends org.a.c.a.a_2 {
    public WaitingOrderTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots are activity, TextView, a value passed through e.b, then c_2.
        WaitingOrderActivity.updateTimeView((WaitingOrderActivity) state[0], (TextView) state[1], org.a.c.a.e.b(state[2]), (org.a.b.c_2) state[3]);
        return null;
    }
}
