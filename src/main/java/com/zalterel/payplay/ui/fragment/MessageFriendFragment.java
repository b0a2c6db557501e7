/*
 * Shows a friend list grouped under letter sections, with a side letter bar, and opens a chat when
 * a friend is tapped. Each time the fragment becomes visible it asks UserInfoViewModel to load
 * friends. The result arrives through the LiveData observer registered in initView, and
 * refreshFriends refills the shared list, sets each friend's section letter and sorts before the
 * adapter is notified. A red dot follows NotificationCenter's unread system count. It is refreshed
 * on visibility and on EventRefreshRedPoint events received between onAttach and onDetach.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.common.User;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.DividerDecoration;
import com.zalterel.payplay.adapter.FriendListAdapter;
import com.zalterel.payplay.adapter.SectionItemDecoration;
import com.zalterel.payplay.base.BaseSupportFragment;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.EventRefreshRedPoint;
import com.zalterel.payplay.ui.activity.BlackListActivity;
import com.zalterel.payplay.ui.activity.ChatActivity;
import com.zalterel.payplay.ui.activity.FriendsApplyActivity;
import com.zalterel.payplay.view.citypicker.view.SideIndexBar;
import com.zalterel.payplay.viewmodel.UserInfoViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFriendFragment extends BaseSupportFragment implements SideIndexBar.IndexChangeListener {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.side_index_bar)
    SideIndexBar sideIndexBar;
    @BindView(R.id.tv_overlay)
    TextView tvOverlay;
    private FriendListAdapter friendAdapter;
    /**
     * One list object, created in initView and handed to both the section decoration and the
     * adapter; it is only cleared and refilled, never replaced, so both keep seeing the current
     * friends.
     */
    private List<User> friends;
    @BindView(R.id.tv_red)
    TextView tvRed;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.empty_layout)
    View emptyView;

    private UserInfoViewModel userInfoViewModel;
    private Observer<List<User>> friendsObserver;


    /**
     * The position indexes the sorted friends list, the same list the adapter shows, so the chat
     * opens for the row that was tapped.
     */
    private void onFriendClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("account", friends.get(position).getUid());
        startActivity(intent);
    }


    /**
     * A null or empty result clears the list, notifies the adapter itself and shows the empty
     * view. A non-empty result hides the empty view, and sortFriends does the notifying.
     */
    private void refreshFriends(List list) {
        if (list != null && list.size() != 0) {
            emptyView.setVisibility(View.GONE);
            friends.clear();
            friends.addAll(list);
            sortFriends();
        } else {
            friends.clear();
            friendAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadFriends() {
        // The loaded list does not come back here; it arrives through friendsObserver, which calls
        // refreshFriends.
        userInfoViewModel.loadFriends(1);
    }


    /**
     * The section letter comes from the remark when there is one and falls back to the name
     * otherwise, so a friend named "Bob" with remark "alice" is filed under "a". Sorting then uses
     * User's own ordering.
     */
    private void sortFriends() {
        for (int i = 0; i < friends.size(); i++) {
            friends.get(i).setSection(getSectionLetter(TextUtils.isEmpty(friends.get(i).getRemark()) ? friends.get(i).getName() : friends.get(i).getRemark()));
        }
        Collections.sort(friends);
        friendAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends_tab;
    }

    /**
     * Falls back to "#" for an empty name and when a non-letter first character gives no pinyin
     * initial. An ASCII letter is returned as is, case kept: "alice" gives "a" and "Bob" gives
     * "B".
     */
    public String getSectionLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        //有中文的时候，得到它的拼音的首字母。
        char lt = name.charAt(0);  //得到名字的第一个字符是什么
        if ((lt >= 'a' && lt <= 'z') || (lt >= 'A' && lt <= 'Z')) {
            return String.valueOf(lt);
        } else {
            String leadingUp = PinYin.getLeadingUp(name.charAt(0)); //把它转换成拼音的首字母
            if (!TextUtils.isEmpty(leadingUp)) {  //转换成功了才返回
                // A non-empty result is passed through PinYin.getLeadingUp a second time, this
                // time as a string, and that value is returned.
                return PinYin.getLeadingUp(leadingUp);
            } else { //如果不为字母且转换失败的，直接返回#，表示其他字符的类
                return "#";
            }
        }
    }

    @Subscribe
    public void onRedPointRefresh(EventRefreshRedPoint point) {
        // Events can arrive while the views are unbound, because the EventBus registration lasts
        // from onAttach to onDetach, so this null check is needed.
        if (tvRed == null) {
            return;
        }
        tvRed.setVisibility(NotificationCenter.unreadSystemCount != 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onLetterChanged(String selectedStr, int position) {
        // Only the letter is used; the bar's position argument is ignored and the adapter finds
        // the section itself.
        friendAdapter.scrollToSection(selectedStr);
    }


    @Override
    protected void initView() {

        tvDes.setText("你还没有好友，快去添加好友吧！");

        userInfoViewModel = UserInfoViewModel.getInstance(APP.getInstance());

        {
            friends = new ArrayList<>();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);

            SectionItemDecoration sectionItemDecoration = new SectionItemDecoration(getActivity(), friends);
            // The section decoration is inserted at index 0 and the divider at index 1, which
            // fixes the order in which the two decorations are applied.
            recyclerView.addItemDecoration(sectionItemDecoration, 0);

            recyclerView.addItemDecoration(new DividerDecoration(getActivity()), 1);
            friendAdapter = new FriendListAdapter(R.layout.item_friends, friends);
            friendAdapter.setLayoutManager(layoutManager);

            sideIndexBar.setOverlayTextView(tvOverlay).setOnIndexChangedListener(this);

            recyclerView.setAdapter(friendAdapter);
            friendAdapter.setOnItemClickListener((adapter, view, position) -> onFriendClick(adapter, view, position));

            // The observer is built once and reused, so running initView again does not make a
            // second observer instance; observe(this, ...) ties its delivery to this fragment's
            // lifecycle.
            if (friendsObserver == null) {
                friendsObserver = users -> refreshFriends(users);
            }
            userInfoViewModel.getFriends().observe(this, friendsObserver);
        }
    }


    @OnClick({R.id.iv_apply, R.id.iv_blacklist})
    void click(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.iv_apply:
                intent = new Intent(getActivity(), FriendsApplyActivity.class);
                break;

            case R.id.iv_blacklist:
                intent = new Intent(getActivity(), BlackListActivity.class);
                break;

            default:
                // Any other id returns before startActivity, so an intent is never started while
                // unset.
                return;
        }

        startActivity(intent);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        loadFriends();
        // The red dot is refreshed directly with a fresh event, without going through EventBus.
        onRedPointRefresh(new EventRefreshRedPoint());
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach, so the fragment receives events only while
        // attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
