/*
 * Shows the stranger message list inside R.id.container and shows or hides an empty-state layout
 * when the list fragment reports whether it is empty. The clear button wipes the messages, resets
 * the global unread count and closes the screen. initView sets up the fragment and wires its
 * callbacks to updateEmptyView and onClearClicked.
 */
package com.zalterel.payplay.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.zalterel.payplay.MainActivity;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.EventRefreshRedPoint;
import com.zalterel.payplay.ui.fragment.MessageListFragment;

import org.greenrobot.eventbus.EventBus;

public class StrangerMessageActivity extends BaseActivity {

    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.tv_des)
    TextView tvDes;

    private String peerId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stranger_message;
    }

    @Override
    protected void initView() {
        // Read from the "otherId" extra; it is null when the starting intent lacks that extra.
        peerId = getIntent().getStringExtra("otherId");
        tvDes.setText("暂无陌生人消息");
        // A fragment restored in R.id.container is reused, otherwise a new one is added.
        FragmentManager fg = getSupportFragmentManager();
        MessageListFragment restored = (MessageListFragment) fg.findFragmentById(R.id.container);
        MessageListFragment messageFragment = restored != null ? restored : new MessageListFragment();
        if (restored == null) {
            FragmentTransaction ft = fg.beginTransaction();
            ft.add(R.id.container, messageFragment);
            ft.commit();
        }
        // The listener is set on both reused and new fragments, so the empty layout follows the
        // list in either case.
        messageFragment.setOnEmptyListener(this::updateEmptyView);
        tvClear.setOnClickListener(view ->
                onClearClicked(messageFragment, view));
    }

    private void onClearClicked(MessageListFragment messageFragment, View view) {
        messageFragment.clearMessages();
        // After the clear, the badge count falls back to the unread count of friends only.
        // EventRefreshRedPoint is then posted so that subscribers can redraw their red-dot badges.
        MainActivity.unreadCount = RecentContactsFragment.unReadFriendsNum;
        EventBus.getDefault().post(new EventRefreshRedPoint());
        finish();
    }

    private void updateEmptyView(boolean empty) {
        // GONE rather than INVISIBLE, so the hidden empty layout takes up no space.
        int visibility = empty ? View.VISIBLE : View.GONE;
        emptyView.setVisibility(visibility);
    }

}
