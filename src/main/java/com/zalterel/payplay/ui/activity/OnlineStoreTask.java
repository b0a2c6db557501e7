package com.zalterel.payplay.ui.activity;

/**
 * Runs OnlineStoreActivity.showSvgaBody from stored state; run's args are ignored.
 */
public class OnlineStoreTask extends org.aspectj.runtime.internal.AroundClosure {
    public OnlineStoreTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots must be activity, String, the JoinPoint, or the casts throw.
        OnlineStoreActivity.showSvgaBody((OnlineStoreActivity) state[0], (String) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
