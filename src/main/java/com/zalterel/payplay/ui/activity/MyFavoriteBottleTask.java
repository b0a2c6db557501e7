package com.zalterel.payplay.ui.activity;

/**
 * Runs MyFavoriteBottleActivity.playVoiceFile from stored state; run's args are ignored.
 */
public class MyFavoriteBottleTask extends org.a.c.a.a_2 {
    public MyFavoriteBottleTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots must be activity, String, c_2, or the casts throw.
        MyFavoriteBottleActivity.playVoiceFile((MyFavoriteBottleActivity) state[0], (String) state[1], (org.a.b.c_2) state[2]);
        return null;
    }
}
