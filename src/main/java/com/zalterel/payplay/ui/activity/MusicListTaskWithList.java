package com.zalterel.payplay.ui.activity;

import java.util.List;

/**
 * Runs MusicListActivity.mergeSongs from stored state; run's args are ignored.
 */
public class MusicListTaskWithList extends org.a.c.a.a_2 {
    public MusicListTaskWithList(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots are activity, List, c_2; the raw List is passed unchecked.
        MusicListActivity.mergeSongs((MusicListActivity) state[0], (List) state[1], (org.a.b.c_2) state[2]);
        return null;
    }
}
