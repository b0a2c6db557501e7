package com.zalterel.payplay.adapter;

import android.support.v4.app.m;
import android.support.v4.app.q;
import android.support.v4.app.t;

import com.zalterel.payplay.ui.fragment.ChatRoomFragment;
import com.zalterel.payplay.ui.fragment.ChatRoomListAndFriendsFragment;

public class ChatRoomPagerAdapter2 extends t {

    private m[] fragments;

    public ChatRoomPagerAdapter2(q fm, m[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public m a(int position) {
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
