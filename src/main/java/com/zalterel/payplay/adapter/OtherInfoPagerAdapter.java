/*
 * Supplies the three tabs of another user's profile. Page 0 is a service fragment and page 1 an
 * info fragment, both handed the OtherInfo through setters. Every later position is a read-only
 * video fragment for that user's uid. The page count and titles both come from the titles array.
 */
package com.zalterel.payplay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalterel.payplay.model.OtherInfo;
import com.zalterel.payplay.ui.fragment.PersonalInfoFragment;
import com.zalterel.payplay.ui.fragment.PersonalServiceFragment;
import com.zalterel.payplay.ui.fragment.PersonalVideoFragment;

public class OtherInfoPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    private OtherInfo otherInfo;

    public OtherInfoPagerAdapter(FragmentManager fm, String[] titles, OtherInfo otherInfo) {
        super(fm);
        this.titles = titles;
        this.otherInfo = otherInfo;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
        // data goes in through setters on a new instance each time.
        if (position == 0) {
            PersonalServiceFragment personalServiceFragment = new PersonalServiceFragment();
            personalServiceFragment.setOtherInfo(otherInfo);
            return personalServiceFragment;
        } else if (position == 1) {
            PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();
            personalInfoFragment.setOtherInfo(otherInfo);
            return personalInfoFragment;

        } else {
            // Any position from 2 up lands here. With three titles that is just position 2, but a
            // longer array would give more video pages.
            PersonalVideoFragment personalVideoFragment = new PersonalVideoFragment();
            personalVideoFragment.setReadOnly(true);
            personalVideoFragment.setUid(otherInfo.getUid());
            return personalVideoFragment;
        }
    }

    @Override
    public int getCount() {
        // titles must have an entry for every page, since getPageTitle indexes it directly.
        return titles.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


}
