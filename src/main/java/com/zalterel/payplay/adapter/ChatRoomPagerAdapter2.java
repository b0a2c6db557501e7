/*
 * Serves the two chat room pages to a ViewPager from a Fragment array owned by the caller. The
 * first time a null slot is requested, it creates a ChatRoomFragment for slot 0 or a
 * ChatRoomListAndFriendsFragment for slot 1 and stores it back, so later calls return that same
 * instance. The page count is the array length.
 */
package com.zalterel.payplay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalterel.payplay.ui.fragment.ChatRoomFragment;
import com.zalterel.payplay.ui.fragment.ChatRoomListAndFriendsFragment;

public class ChatRoomPagerAdapter2 extends FragmentPagerAdapter {

    private Fragment[] fragments;

    public ChatRoomPagerAdapter2(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            if (position == 0) {
                fragments[0] = new ChatRoomFragment();
            } else {
                fragments[1] = new ChatRoomListAndFriendsFragment();
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

}
