package com.zalterel.payplay.ui.activity;

import android.widget.TextView;

/**
 * Runs WaitingOrderActivity.updateTimeView from stored state; run's args are ignored.
 */
public class WaitingOrderTask extends org.aspectj.runtime.internal.AroundClosure {
    public WaitingOrderTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots are activity, TextView, a value passed through Conversions.longValue, then the JoinPoint.
        WaitingOrderActivity.updateTimeView((WaitingOrderActivity) state[0], (TextView) state[1], org.aspectj.runtime.internal.Conversions.longValue(state[2]), (org.aspectj.lang.JoinPoint) state[3]);
        return null;
    }
}
