package com.zalterel.payplay.ui.fragment;

import com.netease.nim.uikit.business.recent.RecentContactsFragment;

/**
 * The recent-contacts list of the room's mail dialog: every one-to-one session, friends' and
 * strangers' alike (the dialog names a stranger by the last message's sender nickname).
 */
public class RecentContactsFragment2 extends RecentContactsFragment {

    @Override
    protected boolean accept(String account) {
        return true;
    }
}
