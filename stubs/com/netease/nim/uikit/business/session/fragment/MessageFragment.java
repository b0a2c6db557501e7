// Stand-in for NetEase's UIKit (not served by any registry): the P2P chat screen: message list, text input with send
// button, gift button (the app's id iv_gift) and the "+" panel of actions from getActionList(). Arguments: "account",
// "type" (SessionTypeEnum).
package com.netease.nim.uikit.business.session.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.avchatkit.common.EventSendMsgSuc;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment implements ModuleProxy {
    protected View rootView;
    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected Container container;
    protected MessageListPanelEx messageListPanel;
    private List<BaseAction> actions;
    private boolean onlyDisplayTextLayout;
    private EditText messageEditText;
    private final Observer<List<IMMessage>> incomingMessageObserver = messages -> {
        if (messageListPanel != null) messageListPanel.onIncomingMessage(messages);
    };

    /** Shows only the text input, without the "+" action panel. */
    public void setOnlyDisplayTextLayout(boolean onlyDisplayTextLayout) {
        this.onlyDisplayTextLayout = onlyDisplayTextLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Bundle args = getArguments();
        sessionId = args.getString("account");
        sessionType = (SessionTypeEnum) args.getSerializable("type");
        Context ctx = getActivity();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);
        RecyclerView list = new RecyclerView(ctx);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(ctx);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setBackgroundColor(0xFFFFFFFF);
        inputBar.setPadding(dp(6), dp(4), dp(6), dp(4));
        ImageView gift = new ImageView(ctx);
        int giftId = getResources().getIdentifier("iv_gift", "id", ctx.getPackageName());
        if (giftId != 0) gift.setId(giftId);
        int giftIcon = getResources().getIdentifier("pp_w_gift", "drawable", ctx.getPackageName());
        gift.setImageResource(giftIcon != 0 ? giftIcon : android.R.drawable.btn_star);
        gift.setContentDescription("礼物");
        inputBar.addView(gift, new LinearLayout.LayoutParams(dp(36), dp(36)));
        messageEditText = new EditText(ctx);
        messageEditText.setMaxLines(4);
        inputBar.addView(messageEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(ctx);
        more.setText("+");
        inputBar.addView(more, new LinearLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.WRAP_CONTENT));
        Button send = new Button(ctx);
        send.setText("发送");
        inputBar.addView(send);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout actionPanel = new LinearLayout(ctx);
        actionPanel.setBackgroundColor(0xFFFFFFFF);
        actionPanel.setVisibility(View.GONE);
        root.addView(actionPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView = root;

        container = new Container(getActivity(), sessionId, sessionType, this);
        messageListPanel = new MessageListPanelEx(container, list);
        actions = getActionList();
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setIndex(i);
            action.setContainer(container);
            TextView item = new TextView(ctx);
            item.setText(action.getTitleId());
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            item.setPadding(0, dp(8), 0, dp(8));
            item.setOnClickListener(v -> action.onClick());
            actionPanel.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        more.setVisibility(onlyDisplayTextLayout || actions.isEmpty() ? View.GONE : View.VISIBLE);
        more.setOnClickListener(v -> actionPanel.setVisibility(actionPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        send.setOnClickListener(v -> {
            String text = messageEditText.getText().toString();
            if (!TextUtils.isEmpty(text.trim()) && sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text))) {
                messageEditText.setText("");
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        return rootView;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(null, sessionType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
    }

    /** Asked before each message is sent; a subclass may refuse. */
    public boolean canSendMsg() {
        return true;
    }

    /** The actions of the "+" panel; a subclass adds its own to this list. */
    public List<BaseAction> getActionList() {
        return new ArrayList<>();
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        if (!canSendMsg()) {
            return false;
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == 200) EventBus.getDefault().post(new EventSendMsgSuc());
            }
        });
        messageListPanel.onMsgSend(message);
        return true;
    }

    /** Hands a result to the action whose makeRequestCode made the request code. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (actions != null && index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
