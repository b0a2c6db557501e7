/*
 * Extends the recent-contacts list with a header of shortcut entries (friend requests, strangers,
 * visitors, system notices) with badge counts, and decides how each conversation row is titled,
 * summarized and opened. initHeaderView inflates the header, wires its click handlers, installs
 * the RecentContactsCallback, starts observing the shared visitor LiveData and registers on
 * EventBus, which onDestroyView undoes. Badge numbers come from static counters in
 * NotificationCenter and MainActivity and are drawn by refreshBadges, which runs on resume, on
 * each EventRefreshRedPoint event and whenever the callback reports a new unread count.
 * refreshBadges dereferences the header views, so initHeaderView must have run first.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.FriendsManager;
import com.netease.nim.uikit.common.User;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.MainActivity;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.MessageAdapter;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.EventRefreshRedPoint;
import com.zalterel.payplay.model.VisitorBean;
import com.zalterel.payplay.netease.customMsg.BottleAttachment;
import com.zalterel.payplay.netease.customMsg.GiftAttachment;
import com.zalterel.payplay.ui.activity.ChatActivity;
import com.zalterel.payplay.ui.activity.FriendsApplyActivity;
import com.zalterel.payplay.ui.activity.StrangerMessageActivity;
import com.zalterel.payplay.ui.activity.SysNoticeListActivity;
import com.zalterel.payplay.ui.activity.VisitorListActivity;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageTabFragment extends RecentContactsFragment {
    /**
     * The badge views below are assigned in initHeaderView and stay null until it runs.
     */
    private TextView visitorNumView;
    private Observer<VisitorBean> visitorObserver;
    private TextView redDotView;
    private TextView sysNumView;
    private TextView strangerNumView;
    String type;

    public String getType() {
        return type;
    }

    private RecentContactsFragment parentFragment;
    MessageAdapter listAdapter;
    List<String> selectedIds;

    /**
     * Subscriber on EventBus's default posting thread; another screen such as the visitor list
     * posts EventRefreshRedPoint to have every badge redrawn here.
     */
    @Subscribe
    public void onRedPointRefresh(EventRefreshRedPoint pointRefreshEvent) {
        refreshBadges();
    }


    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void initHeaderView() {
        // Paired with the unregister in onDestroyView; registering the same instance twice makes
        // EventBus throw.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.message_list_header, null, false);
        TextView applyView = (TextView) view.findViewById(R.id.tv_apply);
        TextView strangerView = (TextView) view.findViewById(R.id.tv_stranger);
        TextView visitorView = (TextView) view.findViewById(R.id.tv_visitor);
        TextView sysView = (TextView) view.findViewById(R.id.tv_sys);
        sysNumView = (TextView) view.findViewById(R.id.tv_sys_num);
        strangerNumView = (TextView) view.findViewById(R.id.tv_stranger_num);
        visitorNumView = (TextView) view.findViewById(R.id.tv_visitor_num);
        // The system-notice badge starts hidden and is shown by refreshBadges once
        // NotificationCenter.sysNoticeCount is non-zero.
        sysNumView.setVisibility(View.GONE);
        redDotView = (TextView) view.findViewById(R.id.tv_red);
        adapter.addHeaderView(view);
        applyView.setOnClickListener(it -> openFriendsApply(it));
        sysView.setOnClickListener(it -> openSysNotices(it));
        visitorView.setOnClickListener(it -> openVisitors(it));
        strangerView.setOnClickListener(it -> openStranger(it));
        // The base fragment calls back into this object for row titles and summaries, row clicks
        // and unread totals.
        setCallback(new RecentContactsCallback() {
            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment msgAttachment) {
                // Only the gift and bottle custom attachments get a fixed bracketed label as the
                // row summary; any other attachment gets null.
                if (msgAttachment instanceof GiftAttachment) {
                    return "[礼物]";
                } else if (msgAttachment instanceof BottleAttachment) {
                    return "[音缘消息]";
                } else {
                    return null;
                }
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }

            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // Stores the friends' unread total so refreshBadges can derive the stranger badge
                // from it.
                unReadFriendsNum = unreadCount;
                refreshBadges();
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Opens the chat screen with the common P2P session customization and the contact
                // id under the "account" extra.
                Intent i = new Intent(getActivity(), ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("customization", NimUIKitImpl.commonP2PSessionCustomization);
                bundle.putString("account", recent.getContactId());
                i.putExtras(bundle);
                startActivity(i);
            }

            @Override
            public String getDiplayName(RecentContact recent) {
                // Title precedence: the current user's own id uses UserInfoHelper; an id
                // FriendsManager does not know falls back to the sender nickname; a known friend
                // shows the remark when it is non-empty, otherwise the name.
                String contactId = recent.getContactId();
                User user = FriendsManager.INSTANCE.getUser(contactId);
                if(TextUtils.equals(contactId, APP.getInstance().getUid()))
                    return UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType());
                if (user == null) {
                    return recent.getFromNick();
                } else if (TextUtils.isEmpty(user.getRemark())) {
                    return user.getName();
                } else {
                    return user.getRemark();
                }
            }
        });
        // The observer is created once and reused, so repeated calls pass the same instance to
        // observe, which is bound to this fragment's lifecycle.
        if (visitorObserver == null) {
            visitorObserver = visitorBean -> onVisitorChanged(visitorBean);
        }
        MineInfoViewModel.getInstance(APP.getInstance()).getVisitor().observe(this, visitorObserver);
    }

    private void openStranger(View it) {
        Intent intent = new Intent(getActivity(), StrangerMessageActivity.class);
        startActivity(intent);
    }

    /**
     * Any non-null update shows the visitor badge with NotificationCenter.visitorCount; the bean
     * only triggers the update, and a count of 0 is shown as "0" here, whereas refreshBadges hides
     * it.
     */
    private void onVisitorChanged(VisitorBean bean) {
        if (bean == null) return;
        visitorNumView.setVisibility(View.VISIBLE);
        visitorNumView.setText(NotificationCenter.visitorCount + "");
    }

    /**
     * Each badge shows its number when its counter is non-zero and is hidden otherwise.
     */
    private void refreshBadges() {
        if (NotificationCenter.visitorCount != 0) {
            visitorNumView.setVisibility(View.VISIBLE);
            visitorNumView.setText(NotificationCenter.visitorCount + "");
        } else {
            visitorNumView.setVisibility(View.GONE);
        }
        if (NotificationCenter.sysNoticeCount != 0) {
            sysNumView.setVisibility(View.VISIBLE);
            sysNumView.setText(NotificationCenter.sysNoticeCount + "");
        } else {
            sysNumView.setVisibility(View.GONE);
        }
        // Stranger unread is total unread minus friends' unread: 12 − 5 shows 7, while 5 − 5 or a
        // negative difference hides the badge.
        if (MainActivity.unreadCount - unReadFriendsNum > 0) {
            strangerNumView.setVisibility(View.VISIBLE);
            strangerNumView.setText((MainActivity.unreadCount - unReadFriendsNum) + "");
        } else {
            strangerNumView.setVisibility(View.GONE);
        }
        // Without the red-dot view the method stops here, skipping both the red dot and the
        // adapter redraw.
        if (redDotView == null) return;
        if (NotificationCenter.unreadSystemCount != 0) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
        // Redraws rows and header so the new badge text appears.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void openVisitors(View it) {
        Intent intent = new Intent(getActivity(), VisitorListActivity.class);
        startActivity(intent);
    }

    private void openSysNotices(View it) {
        Intent intent = new Intent(getActivity(), SysNoticeListActivity.class);
        startActivity(intent);
    }

    private void openFriendsApply(View it) {
        Intent intent = new Intent(getActivity(), FriendsApplyActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Counters may change while another screen is in front, so badges and the conversation
        // list are refreshed on every resume.
        super.onResume();
        refreshBadges();
        refreshList();
    }

    @Override
    public void onDestroyView() {
        // Ends the EventBus registration made in initHeaderView.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
