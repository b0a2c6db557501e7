package com.zalterel.payplay.ui.activity;

import android.content.Context;

/**
 * Runs LocalMusicListActivity.loadLocalSongs from stored state; run's args are ignored.
 */
public class LocalMusicContextTask extends org.a.c.a.a_2 {
    public LocalMusicContextTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots must be activity, Context, c_2, or the casts throw.
        LocalMusicListActivity.loadLocalSongs((LocalMusicListActivity) state[0], (Context) state[1], (org.a.b.c_2) state[2]);
        return null;
    }
}
