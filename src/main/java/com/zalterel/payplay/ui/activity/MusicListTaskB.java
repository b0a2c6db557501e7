package com.zalterel.payplay.ui.activity;

/**
 * Runs MusicListActivity.sortPlaylist from stored state, ignoring run's args.
 */
public class MusicListTaskB extends org.a.c.a.a_2 {
    public MusicListTaskB(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must be the activity, slot 1 the c_2.
        MusicListActivity.sortPlaylist((MusicListActivity) state[0], (org.a.b.c_2) state[1]);
        return null;
    }
}
