package com.zalterel.payplay.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.leo.magic.screen.ScreenAspect;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.common.FriendsManager;
import com.netease.nim.uikit.common.User;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalterel.payplay.MainActivity;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.FragmentTitlePagerAdapter;
import com.zalterel.payplay.manager.DialogManager;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.EventDismissDialog;
import com.zalterel.payplay.model.EventRefreshRedPoint;
import com.zalterel.payplay.ui.fragment.RecentContactsFragment2;
import com.zalterel.payplay.ui.fragment.VisitorListFragment;
import com.zalterel.payplay.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A bottom dialog with a message tab and a visitor tab. Each tab has a badge driven by static
 * counters.
 */
public class MailDialogFragment extends DialogFragment {

    RecentContactsFragment2 recentFragment;
    VisitorListFragment visitorFragment;
    FragmentTitlePagerAdapter pagerAdapter;

    View rootView;
    TextView messageBadge;
    TextView visitorBadge;

    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // The original onCreate body runs inside ScreenAspect's around advice
            ScreenAspect.aspectOf().around(new MailDialogOnCreateClosure(new Object[]{this, savedInstanceState, org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns. This throw only satisfies the compiler, and the original
            // throwable propagates unchanged.
            throw sneakyThrow(throwable);
        }
    }

    final void invokeOnCreate(Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_mail);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //去掉背景标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window win = this.getDialog().getWindow();
        //设置dialog显示的位置
        WindowManager.LayoutParams lp = win.getAttributes();
        //carry Gravity.BOTTOM to dialog
        lp.gravity = Gravity.BOTTOM;
        //set dialog width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //完成设置dialog生效
        win.setAttributes(lp);

        // Inflated without a parent. The window settings above and in onStart size the dialog.
        rootView = inflater.inflate(R.layout.dialog_chatroom_mail, null);
        TabLayout tab = (TabLayout) rootView.findViewById(R.id.tab);
        // Title order must match the fragments array: index 0 is recent contacts, index 1 is
        // visitors.
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("消息");
        mTitleList.add("来访");
        ViewPagerFixed vp = (ViewPagerFixed) rootView.findViewById(R.id.mail_viewpager);
        ImageView ivClose=(ImageView)rootView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> onCloseClick(v));
        TabLayout.Tab tabOne =tab.newTab();
        View view=inflater.inflate(R.layout.item_tablayout,null);
        // A fixed 41dp height is set directly, because a view inflated without a parent has no
        // layout params of its own.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getContext(),41)));
        tabOne.setCustomView(view);
        TextView tvTitleOne=(TextView)view.findViewById(R.id.tv_title);
        messageBadge=(TextView)view.findViewById(R.id.tv_mail);
        tvTitleOne.setText("消息");

        TabLayout.Tab tabTwo =tab.newTab();
        View view2=inflater.inflate(R.layout.item_tablayout,null);
        view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getContext(),41)));
        tabTwo.setCustomView(view2);
        TextView tvTitleTwo=(TextView)view2.findViewById(R.id.tv_title);
        visitorBadge=(TextView)view2.findViewById(R.id.tv_mail);
        tvTitleTwo.setText("来访");


        tab.addTab(tabOne);
        tab.addTab(tabTwo);

        Fragment[] fragments = new Fragment[2];
        recentFragment=new RecentContactsFragment2();
        visitorFragment =new VisitorListFragment();
        visitorFragment.setVisitType(1);
        recentFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {

            }

            @Override
            public void onUnreadCountChange(int unreadCount) {

            }

            @Override
            public void onItemClick(RecentContact contact) {
                // Opens the chat through the host's fragment manager, not this dialog's child
                // manager, so the chat is a separate dialog.
                DialogManager.getInstance().showChatDialog(getFragmentManager(), contact.getContactId());
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // Null means no custom digest for either kind.
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }

            @Override
            public String getDiplayName(RecentContact contact) {
                // Name precedence: with no local user, the sender nickname is used; with an empty
                // or null remark, the user name; otherwise the remark.
                String accid = contact.getContactId();
                User user = FriendsManager.INSTANCE.getUser(accid);
                if (user == null) {
                    return contact.getFromNick();
                } else if (TextUtils.isEmpty(user.getRemark())) {
                    return user.getName();
                } else {
                    return user.getRemark();
                }
            }


        });
        fragments[0] = recentFragment;
        fragments[1] = visitorFragment;
        pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, mTitleList);
        vp.setAdapter(pagerAdapter);
        // A limit of 3 exceeds the two pages, so neither page is torn down when swiping.
        vp.setOffscreenPageLimit(3);
        tab.setupWithViewPager(vp);
        // setupWithViewPager replaces the tabs added above with new ones titled from the adapter,
        // so the custom views are attached again here.
        tab.getTabAt(0).setCustomView(view);
        tab.getTabAt(1).setCustomView(view2);
        // The first tab starts selected, so its title gets the selected color up front; the
        // listener below only reacts to later changes.
        tvTitleOne.setTextColor(getResources().getColor(R.color.tab_select_color));
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selectedTab) {
                if (selectedTab.getCustomView()!=null){
                    TextView tvTitle=(TextView)selectedTab.getCustomView().findViewById(R.id.tv_title);
                    tvTitle.setTextColor(getResources().getColor(R.color.tab_select_color));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab unselectedTab) {
                if (unselectedTab.getCustomView()!=null){
                    TextView tvTitle=(TextView)unselectedTab.getCustomView().findViewById(R.id.tv_title);
                    tvTitle.setTextColor(getResources().getColor(R.color.gray_color));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab reselectedTab) {

            }
        });
        // Each badge shows only while its counter is nonzero. onRefreshRedPointEvent applies the
        // same rule.
        if (MainActivity.unreadCount==0){
            messageBadge.setVisibility(View.GONE);
        }else {
            messageBadge.setVisibility(View.VISIBLE);
        }
        if (NotificationCenter.visitorCount==0){
            visitorBadge.setVisibility(View.GONE);
        }else {
            visitorBadge.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Re-applies full width once the dialog is started; height follows the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Subscribe
    public void onDismissDialogEvent(EventDismissDialog dialog) {
        dismiss();
    }

    @Subscribe
    public void onRefreshRedPointEvent(EventRefreshRedPoint event) {
        // The event carries no data. Both static counters are read again.
        if (MainActivity.unreadCount==0){
            messageBadge.setVisibility(View.GONE);
        }else {
            messageBadge.setVisibility(View.VISIBLE);
        }
        if (NotificationCenter.visitorCount==0){
            visitorBadge.setVisibility(View.GONE);
        }else {
            visitorBadge.setVisibility(View.VISIBLE);
        }
    }

    private static void ajc$preClinit() {
        // Runs once at class load and builds the static join point that every onCreate passes to
        // ScreenAspect.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MyDialogFragment.java", MailDialogFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.zalterel.payplay.view.MyDialogFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 57);
    }

    // Rethrows any throwable from the advice unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
