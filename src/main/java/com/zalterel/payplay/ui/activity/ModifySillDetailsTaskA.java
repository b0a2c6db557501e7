package com.zalterel.payplay.ui.activity;

/**
 * Runs ModifySillDetailsActivity.recordVoice from stored state; run's args are ignored.
 */
public class ModifySillDetailsTaskA extends org.aspectj.runtime.internal.AroundClosure {
    public ModifySillDetailsTaskA(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only two slots are read: the activity, then the JoinPoint.
        ModifySillDetailsActivity.recordVoice((ModifySillDetailsActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
