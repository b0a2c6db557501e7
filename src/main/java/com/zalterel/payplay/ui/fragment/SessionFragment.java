/*
 * Peer-to-peer chat screen built on MessageFragment: it gates sending behind account checks, adds
 * photo, video and audio/video call actions to the input panel, and opens a gift dialog from the
 * gift icon. onCreate does not call super directly; it packs itself, the bundle and a join point
 * into a SessionOnCreateClosure and hands it to ScreenAspect's around advice, and the closure runs
 * onCreate_body$0, which calls the real super.onCreate and registers on EventBus. The join point's
 * static part is built once in the static initializer, before any onCreate runs. IMMessage objects
 * posted on EventBus are passed to the message list until onDestroy unregisters.
 */
package com.zalterel.payplay.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.leo.magic.screen.ScreenAspect;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.FriendsManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.manager.GiftManager;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.netease.CallAction;
import com.zalterel.payplay.netease.PhotoAction;
import com.zalterel.payplay.netease.VideoAction;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * P2P聊天界面
 */
public class SessionFragment extends com.netease.nim.uikit.business.session.fragment.MessageFragment {

    /**
     * Any IMMessage posted on EventBus is handed to messageListPanel.onMsgSend on the posting
     * thread.
     */
    @Subscribe
    public void onMessageEvent(IMMessage imMessage) {
        messageListPanel.onMsgSend(imMessage);
    }

    @Override
    public boolean canSendMsg() {
        UserBean userBean = APP.getInstance().getUserBean();
        // Sending is allowed if any one holds: VIP flag 1, sessionId is a friend, audit flag 1, or
        // wealth level above 0; a non-VIP stranger with audit 0 and level 0 sees the VIP dialog
        // and gets false.
        if (userBean.getIsVip() == 1 || FriendsManager.INSTANCE.isFriend(sessionId) || userBean.getIsAudit() == 1 || userBean.getWealthLevel() > 0) {
            return true;
        } else {
            DialogManager2.show().showVipDialog(getActivity());
            return false;
        }
    }

    @Override
    public List<BaseAction> getActionList() {
        // Appends to the base class's list, so that list must be mutable; the four extra actions
        // follow the defaults in this order.
        List<BaseAction> actions = super.getActionList();
        actions.add(new PhotoAction(sessionId));
        actions.add(new VideoAction(sessionId));
        actions.add(new CallAction(AVChatType.AUDIO));
        actions.add(new CallAction(AVChatType.VIDEO));
        return actions;
    }

    /**
     * Static description of the onCreate join point, set by ajc$preClinit from the static
     * initializer and reused by every makeJP call.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // The join point records this fragment as both this and target, with the bundle as its
            // only argument.
            org.aspectj.lang.JoinPoint makeJP = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            // The onCreate body runs only when the around advice proceeds through
            // SessionOnCreateClosure.run.
            ScreenAspect.aspectOf().around(new SessionOnCreateClosure(new Object[]
                    {
                            this,
                            savedInstanceState,
                            makeJP
                    }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // around is declared to throw Throwable; sneakyThrow rethrows it unchanged and
            // unwrapped, checked exceptions included.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreate_body$0.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The gift icon listener is set again on every resume, replacing the previous one on the
        // same view.
        rootView.findViewById(R.id.iv_gift).setOnClickListener(it-> onGiftClick(it));
    }

    private void onGiftClick(View it) {
        // Opens the send-gift dialog addressed to the current chat partner, sessionId.
        GiftManager.getInstance().showSendGiftDialog(getActivity(), sessionId, "", "", null, 0);
    }

    private static void ajc$preClinit() {
        // Builds the static part describing onCreate as a method-execution join point; the factory
        // arguments are passed exactly as given.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SessionFragment.java", SessionFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.zalterel.payplay.ui.fragment.SessionFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 29);
    }

    static {
        ajc$preClinit();
    }

  // Rethrows a checked throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the cast is unchecked at run time and the original throwable propagates; the
    // RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }

  /**
   * Gives the static body method a way to reach MessageFragment.onCreate, since a static method
   * cannot call super itself.
   */
  private final void superOnCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * The real onCreate body: base-class setup first, then EventBus registration so onMessageEvent
   * starts receiving; reached only through SessionOnCreateClosure.
   */
  static final void onCreate_body$0(SessionFragment sessionFragment, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
    sessionFragment.superOnCreate(savedInstanceState);
    EventBus.getDefault().register(sessionFragment);
  }
}
