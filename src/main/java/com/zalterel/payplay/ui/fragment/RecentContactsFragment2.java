package com.zalterel.payplay.ui.fragment;

import com.netease.nim.uikit.business.recent.RecentContactsFragment;

/**
 * The recent-contacts list of the room's mail dialog.
 */
public class RecentContactsFragment2 extends RecentContactsFragment {
}
