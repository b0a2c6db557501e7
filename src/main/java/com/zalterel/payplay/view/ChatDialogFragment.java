/*
 * Shows a one-to-one text chat with a single account as a full-width dialog anchored to the bottom
 * of the screen, with a nested SessionFragment doing the chat itself. setAccount must be called
 * before the view is created, because onCreateView reads account for both the title and the child
 * fragment's arguments. onCreate passes its real body to ScreenAspect's around advice through a
 * ChatDialogOnCreateClosure, which calls back into invokeOnCreate; the join-point descriptor it
 * needs is built once, in the static initializer. The title first shows the locally resolved name
 * and is replaced when a remote lookup returns.
 */
package com.zalterel.payplay.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.leo.magic.screen.ScreenAspect;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.zalterel.payplay.R;
import com.zalterel.payplay.ui.fragment.SessionFragment;

public class ChatDialogFragment extends DialogFragment {


    String account;

    /**
     * Join-point descriptor for onCreate. It stays null until ajc$preClinit runs from the static
     * block, and every onCreate call reuses it.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The state array order (fragment, bundle, join point) must match the indexes 0, 1 and 2
        // that ChatDialogOnCreateClosure.run casts and reads.
        try {
            // The original onCreate body runs inside ScreenAspect's around advice
            ScreenAspect.aspectOf().around(new ChatDialogOnCreateClosure(new Object[]{this, savedInstanceState, org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally, so this throw only ends the path; whatever the
            // advice threw, checked or not, leaves onCreate as is.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs only when the advice proceeds; setStyle is called here so it takes effect before
     * DialogFragment creates the dialog.
     */
    final void invokeOnCreate(Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_mail);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        //去掉背景标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The no-title request above must come before any content is set on the window; the bottom
        // gravity and match-parent width are set here and re-applied in onStart.
        Window win = this.getDialog().getWindow();
        //设置dialog显示的位置
        WindowManager.LayoutParams lp = win.getAttributes();
        //carry Gravity.BOTTOM to dialog
        lp.gravity = Gravity.BOTTOM;
        //set dialog width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //完成设置dialog生效
        win.setAttributes(lp);


        // Inflating with a null parent drops the root's XML layout params, so the dialog size
        // comes only from the window settings in code.
        View rootView=inflater.inflate(R.layout.dialog_chatroom_chat_mail, null);

        ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_name);
        String name = UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
        titleView.setText(name);
        // 如果该帐号没有在本地有缓存，则从服务器拉取
        if (account != null && account.equals(name)) {
            // A title equal to the raw account string counts as a cache miss; the callback ignores
            // code and exception and only overwrites the title when a user record arrives.
            NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallbackWrapper<NimUserInfo>() {
                @Override
                public void onResult(int code, NimUserInfo result, Throwable exception) {
                    if (titleView != null && result != null) {
                        titleView.setText(result.getName());
                    }
                }
            });
        }
        ivBack.setOnClickListener(v -> onBackClick(v));

        ivClose.setOnClickListener(v -> onCloseClick(v));

        // The child manager ties the session fragment's lifetime to this dialog instead of the
        // hosting activity.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction t;
        t = fm.beginTransaction();
        SessionFragment mSessionFragment = new SessionFragment();
        mSessionFragment.setOnlyDisplayTextLayout(true);

        Bundle arguments = new Bundle();
        arguments.putString("account", account);
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        arguments.putSerializable("customization", NimUIKitImpl.commonP2PSessionCustomization);
        mSessionFragment.setArguments(arguments);

        // After recreation the child manager restores the earlier SessionFragment, so adding the
        // new one would show two; in that case the new instance is discarded and commit runs an
        // empty transaction.
        if (savedInstanceState == null) {
            t.add(R.id.chat_container, mSessionFragment);
        }
        t.commit();

        return rootView;
    }

    private void onBackClick(View v) {
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * account lives only in this field, not in arguments or saved state, so after recreation it is
     * null unless set again.
     */
    public void setAccount(String account) {
        this.account = account;
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs once the dialog window exists, forcing full width with content height; the
        // transparent background lets the inflated layout's own background show at the edges.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Describes the execution of the public, void onCreate(Bundle); the "1" is the public modifier
     * flag.
     */
    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MyChatDialogFragment.java", ChatDialogFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.zalterel.payplay.view.MyChatDialogFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 40);
    }

    // Rethrows any throwable from the advice unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is not checked at run time, so no ClassCastException
        // occurs and the original throwable propagates.
        throw (T) thrown;
    }
}
