package com.zalterel.payplay.ui.activity;

/**
 * Runs MyFavoriteBottleActivity.playVoiceAroundBody from stored state; run's args are ignored.
 */
public class MyFavoriteBottleTask extends org.aspectj.runtime.internal.AroundClosure {
    public MyFavoriteBottleTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots must be activity, String, the JoinPoint, or the casts throw.
        MyFavoriteBottleActivity.playVoiceAroundBody((MyFavoriteBottleActivity) state[0], (String) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
