package com.zalterel.payplay.ui.activity;

import java.util.List;

/**
 * Runs LocalMusicListActivity.appendSongs with the stored state, ignoring run's own args.
 */
public class LocalMusicListTask extends org.a.c.a.a_2 {
    public LocalMusicListTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots are activity, List, c_2; the raw List is passed unchecked.
        LocalMusicListActivity.appendSongs((LocalMusicListActivity) state[0], (List) state[1], (org.a.b.c_2) state[2]);
        return null;
    }
}
