package com.zalterel.payplay.ui.activity;

import android.content.Context;

/**
 * Runs LocalMusicListActivity.loadLocalSongs from stored state; run's args are ignored.
 */
public class LocalMusicContextTask extends org.aspectj.runtime.internal.AroundClosure {
    public LocalMusicContextTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots must be activity, Context, the JoinPoint, or the casts throw.
        LocalMusicListActivity.loadLocalSongs((LocalMusicListActivity) state[0], (Context) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
