/*
 * Closure that hands the stored activity and JoinPoint to MyBottleActivity.setupRecorder when run,
 * returning null and never reading run's argument array.
 */
package com.zalterel.payplay.ui.activity;

public class MyBottleTask extends org.aspectj.runtime.internal.AroundClosure {
    public MyBottleTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must be the activity, slot 1 the JoinPoint.
        MyBottleActivity.setupRecorder((MyBottleActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
