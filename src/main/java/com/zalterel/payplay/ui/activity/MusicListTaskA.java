/*
 * Closure that, when run, calls MusicListActivity.restoreSongs with the activity and JoinPoint
 * held in its state array; run's own argument array is never read.
 */
package com.zalterel.payplay.ui.activity;

public class MusicListTaskA extends org.aspectj.runtime.internal.AroundClosure {
    public MusicListTaskA(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must be the activity, slot 1 the JoinPoint.
        MusicListActivity.restoreSongs((MusicListActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
