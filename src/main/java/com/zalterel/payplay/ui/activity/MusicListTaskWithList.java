package com.zalterel.payplay.ui.activity;

import java.util.List;

/**
 * Runs MusicListActivity.mergeSongs from stored state; run's args are ignored.
 */
public class MusicListTaskWithList extends org.aspectj.runtime.internal.AroundClosure {
    public MusicListTaskWithList(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots are activity, List, the JoinPoint; the raw List is passed unchecked.
        MusicListActivity.mergeSongs((MusicListActivity) state[0], (List) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
