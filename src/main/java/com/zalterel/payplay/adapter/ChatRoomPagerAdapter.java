/*
 * Supplies the chat room pager with one page per entry in the held category list, and takes the
 * page count and titles from that list. Each page is a new fragment whose kind depends only on its
 * position, while its category id comes from the category at the same index. Positions 0 to 4 map
 * to fixed fragment kinds, and every later position gets the music fragment. setCategories only
 * swaps the list reference.
 */
package com.zalterel.payplay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalterel.payplay.base.BaseSupportFragment;
import com.zalterel.payplay.model.Category;
import com.zalterel.payplay.ui.fragment.CollectionFragment;
import com.zalterel.payplay.ui.fragment.FriendsChatRoomFragment;
import com.zalterel.payplay.ui.fragment.HappyChatRoomFragment;
import com.zalterel.payplay.ui.fragment.MusicChatRoomFragment;
import com.zalterel.payplay.ui.fragment.RecommendChatRoomFragment;
import com.zalterel.payplay.ui.fragment.ShowChatRoomFragment;

import java.util.List;

public class ChatRoomPagerAdapter extends BasePagerAdapter {

    /**
     * Every count, title and page lookup indexes into this list, so the order of its entries
     * decides which category each fixed fragment kind receives.
     */
    private List<Category> categories;

    public ChatRoomPagerAdapter(FragmentManager fm, List<Category> categories) {
        super(fm);
        this.categories = categories;
    }


    @Override
    public Fragment getItem(int position) {

        BaseSupportFragment fragment;
        switch (position) {
            case 0:
                fragment = new CollectionFragment();
                ((CollectionFragment) fragment).setCategory(categories.get(position).getId());
                break;
            case 1:
                fragment = new RecommendChatRoomFragment();
                ((RecommendChatRoomFragment) fragment).setCategoryId(categories.get(position).getId());
                break;
            case 2:
                fragment = new ShowChatRoomFragment();
                ((ShowChatRoomFragment) fragment).setType(categories.get(position).getId());
                break;
            case 3:
                fragment = new HappyChatRoomFragment();
                ((HappyChatRoomFragment) fragment).setCategoryId(categories.get(position).getId());
                break;
            case 4:
                fragment = new FriendsChatRoomFragment();
                ((FriendsChatRoomFragment) fragment).setCategoryId(categories.get(position).getId());
                break;
            // Case 5 falls through into default, so positions 5 and above share this branch; a
            // seventh category at index 6 also gets a music fragment, with its own id.
            case 5:
            default:
                fragment = new MusicChatRoomFragment();
                ((MusicChatRoomFragment) fragment).setType(categories.get(position).getId());
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }
}
