/*
 * Input-panel button that starts an audio or video call with the session's account. The
 * constructor picks the icon and label from the call type. onClick then stops if a chat-room play
 * session is active, checks the network, and either places the call or shows the VIP dialog.
 */
package com.zalterel.payplay.netease;

import android.widget.Toast;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.FriendsManager;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.model.UserBean;

public class CallAction extends BaseAction {

    private AVChatType avChatType;

    public CallAction(AVChatType avChatType) {
        // Only AUDIO gets the audio icon and label, and every other type, including VIDEO, gets
        // the video ones.
        super(avChatType == AVChatType.AUDIO ? R.drawable.message_plus_audio_chat_selector :
                R.drawable.message_plus_video_chat_selector, avChatType == AVChatType.AUDIO ? R.string.input_panel_audio_call :
                R.string.input_panel_video_call);

        this.avChatType = avChatType;
    }

    @Override
    public void onClick() {
        // A non-null roomInfo makes the click a silent no-op, with no toast and no dialog.
        if (ChatRoomPlayManager.getInstance().roomInfo != null) {
            return;
        }
        if (NetworkUtil.isNetAvailable(getActivity())) {
            UserBean userBean = APP.getInstance().getUserBean();
            // Any one condition is enough: for example, isVip 0, isAudit 0 and wealthLevel 2 still
            // places the call. With all three at 0, only a friend is called, and otherwise the VIP
            // dialog opens.
            if (userBean.getIsVip() == 1
                    || FriendsManager.INSTANCE.isFriend(getAccount())
                    || userBean.getIsAudit() == 1
                    || userBean.getWealthLevel() > 0
                    ) {
                startAudioVideoCall(avChatType);
            } else {
                DialogManager2.show().showVipDialog(getActivity());
            }
        } else {
            Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    public void startAudioVideoCall(AVChatType type) {
        // This places the call to the session's account under its display name and does no gate
        // check itself, so the checks in onClick are the only ones made.
        AVChatKit.outgoingCall(getActivity(), getAccount(),
                UserInfoHelper.getUserDisplayName(getAccount()),
                type.getValue(), 1);
    }

}
