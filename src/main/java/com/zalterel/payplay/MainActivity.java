package com.zalterel.payplay;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.config.AccountState;
import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.manager.EmotionManager;
import com.zalterel.payplay.manager.GiftManager;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.EventRefreshRedPoint;
import com.zalterel.payplay.viewmodel.UserInfoViewModel;
import com.zalterel.payplay.model.EventSendPush;
import com.zalterel.payplay.ui.fragment.DiscoverFragment;
import com.zalterel.payplay.ui.fragment.DynamicFragment;
import com.zalterel.payplay.ui.fragment.MainMainFragment;
import com.zalterel.payplay.ui.fragment.MessageFragment;
import com.zalterel.payplay.ui.fragment.MineFragment;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.viewmodel.CommonUserViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主界面: the tab host the app lands on after login.
 */
public class MainActivity extends BaseActivity {

    /** Total P2P unread count, read by the message screens. */
    public static int unreadCount;

    private static final String[] TITLES = {"首页", "发现", "动态", "消息", "我的"};
    private final Fragment[] fragments = new Fragment[TITLES.length];
    private TabLayout tabLayout;

    private final Observer<List<RecentContact>> recentObserver = contacts -> refreshUnread();

    /** Clears the user and opens the login screen as the only task. */
    public static void launchLogin(Context context, boolean kickOut) {
        APP.getInstance().logout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.main_tab);
        for (String title : TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showTab(0);

        EventBus.getDefault().register(this);
        loginIm();
        NotificationCenter.getInstance().register();
        UserInfoViewModel.getInstance(getApplication()).loadFriends(1);
        GiftManager.getInstance().loadAllGifts();
        EmotionManager.getInstance().loadEmotions();
        CategoryManager2.getInstance().loadCategories();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        new CommonUserViewModel(getApplication()).fetchCommonInfo();
        refreshUnread();
        if (getIntent().getBooleanExtra("open", false)) {
            DialogManager2.show().showRegistGift(this);
        }
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A click on an IM notification opens the chat with its sender.
        if (intent.hasExtra(NimIntent.EXTRA_NOTIFY_CONTENT)) {
            @SuppressWarnings("unchecked")
            ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra(NimIntent.EXTRA_NOTIFY_CONTENT);
            if (messages != null && !messages.isEmpty()) {
                APP.getInstance().openChat(this, messages.get(0).getSessionId());
            }
        }
    }

    private void showTab(int position) {
        if (fragments[position] == null) {
            fragments[position] = newTab(position);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragments[position]).commitAllowingStateLoss();
    }

    private Fragment newTab(int position) {
        switch (position) {
            case 0:
                return MainMainFragment.newInstance();
            case 1:
                return DiscoverFragment.newInstance();
            case 2:
                return DynamicFragment.newInstance();
            case 3:
                return MessageFragment.newInstance();
            default:
                return MineFragment.newInstance();
        }
    }

    private void loginIm() {
        String uid = APP.getInstance().getUid();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        NimUIKit.login(new LoginInfo(uid, APP.getInstance().getToken()), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                AccountState.setAccount(info.getAccount());
                refreshUnread();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    private void refreshUnread() {
        unreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        EventBus.getDefault().post(new EventRefreshRedPoint());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedPoint(EventRefreshRedPoint event) {
        int count = unreadCount + NotificationCenter.getInstance().getTotalCount();
        TabLayout.Tab tab = tabLayout.getTabAt(3);
        if (tab != null) {
            tab.setText(count > 0 ? TITLES[3] + " " + count : TITLES[3]);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendPush(EventSendPush event) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", APP.getInstance().getUid());
        params.put("otheruid", event.getOtheruid());
        params.put("type", event.getType() + "");
        ApiClient.pushAction(params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.log("push:" + message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        NotificationCenter.getInstance().unregister();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroy();
    }
}
