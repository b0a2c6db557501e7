package com.zalterel.payplay.ui.activity;

import java.util.List;

/**
 * Runs LocalMusicListActivity.appendSongs with the stored state, ignoring run's own args.
 */
public class LocalMusicListTask extends org.aspectj.runtime.internal.AroundClosure {
    public LocalMusicListTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots are activity, List, the JoinPoint; the raw List is passed unchecked.
        LocalMusicListActivity.appendSongs((LocalMusicListActivity) state[0], (List) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
