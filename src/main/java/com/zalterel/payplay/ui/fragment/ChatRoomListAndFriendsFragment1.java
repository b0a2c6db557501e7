/*
 * Shows a chat room's message list with the newest entry at index 0, together with an input bar,
 * an emotion picker and @-private messages. The list is seeded from ChatRoomPlayManager's stored
 * messages. Later items arrive through the ChatRoomMsgViewModel room-list LiveData, and each one
 * is deduplicated, placed at the top and trimmed past 100 entries. Text and emotions go out
 * through ChatRoomCommandSender, and non-command messages are echoed into the same view model.
 * Tapping another sender's message opens the user-info dialog with both roles.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ChatRoomListAdapter;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.helper.KeyboardHeightHelper;
import com.zalterel.payplay.manager.ChatRoomCommandSender;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.manager.EmotionManager;
import com.zalterel.payplay.model.ChatRoomExtra;
import com.zalterel.payplay.model.EmotionBean;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.model.RoomListMsg;
import com.zalterel.payplay.netease.TextMessageFactory;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.KeyboardUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.TextEditTextView;
import com.zalterel.payplay.viewmodel.ChatRoomMsgViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatRoomListAndFriendsFragment1 extends BaseFragment {

    @BindView(R.id.layout_footer)
    View layoutFooter;
    @BindView(R.id.main_content)
    ConstraintLayout mainLayout;
    @BindView(R.id.rv_chat)
    RecyclerView recyclerView;
    @BindView(R.id.et_msg)
    TextEditTextView etMsg;
    @BindView(R.id.input_layout)
    View inputView;

    // 消息列表数据
    private List<RoomListMsg> messages;
    private ChatRoomListAdapter messageAdapter;
    /**
     * addMessage uses it to check whether the first item is visible before scrolling.
     */
    private LinearLayoutManager layoutManager;

    // 房间信息
    private RoomInfo roomInfo;

    private String roomId;

    private ChatRoomMsgViewModel msgViewModel;
    /**
     * Created once and reused, so observing again with the same fragment as owner does not attach
     * a second observer.
     */
    private Observer<RoomListMsg> msgObserver;

    private boolean isAtMode;
    String atAccount;
    String atNickname;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chatroom_message_list;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * 设置@对象
     */
    public void setAtTarget(String targetAccount, String targetNickname) {
        atAccount = targetAccount;
        atNickname = targetNickname;
        isAtMode = true;
        inputView.setVisibility(View.VISIBLE);
        etMsg.setHint("@" + targetNickname);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(etMsg, 2);
            }
        }, 200);
    }

    @Override
    protected void initView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        msgViewModel = ChatRoomMsgViewModel.getInstance(APP.getInstance());

        messages = new ArrayList<>();
        // Seeds the messages and builds the recycler. With no room info the activity is finished
        // and the rest of setup is skipped.
        loadRoomInfo();
        if (roomInfo == null) {
            return;
        }

        etMsg.setOnKeyBoardHideListener((keyCode, event) -> onKeyboardHidden(keyCode, event));

        if (getActivity() == null) {
            return;
        }

        KeyboardHeightHelper.register(getActivity(), new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                if (getActivity() == null || !isVisible()) {
                    return;
                }
                int popHeight = mainLayout.getMeasuredHeight();
                inputView.setX(0);
                inputView.setY(popHeight - keyboardHeight - DensityUtils.dp2px(getContext(), 55));

            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                if (inputView == null) {
                    return;
                }
                inputView.setVisibility(View.GONE);
            }
        });

        if (msgObserver == null) {
            msgObserver = msg -> onNewMessage(msg);
        }

        // The fragment is the lifecycle owner, so delivery follows its lifecycle, and each
        // delivered item goes through onNewMessage.
        msgViewModel.getRoomList().observe(this, msgObserver);
    }


    @OnClick({R.id.tv_send, R.id.iv_face, R.id.et_d, R.id.iv_back, R.id.main_content})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.iv_face:
                EmotionManager.getInstance().showEmotionDialog(getActivity(), emotionBean -> {
                    onEmotionSelected(emotionBean);
                });
                break;
            // 点击输入框
            case R.id.et_d:
                // Tapping the placeholder input clears @ mode and the hint, so the next send is a
                // public room message.
                isAtMode = false;
                inputView.setVisibility(View.VISIBLE);
                etMsg.setHint("");
                KeyboardUtils.showKeyboard(etMsg);
                break;
            case R.id.main_content:
                hideInput();
                break;
            // 发送消息
            case R.id.tv_send:
                String msg = etMsg.getText().toString().trim();
                // In @ mode the text goes out as a private chat without an empty check. Otherwise,
                // empty text only shows a toast, and sendText hides the input itself.
                if (isAtMode && !TextUtils.isEmpty(atNickname)) {
                    ChatRoomCommandSender.getInstance().sendPrivateChat(roomId, atAccount, atNickname, msg);
                    etMsg.setText("");
                    hideInput();
                    break;
                }
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.showShortToast("不能发送空消息");
                    return;
                }
                sendText(msg, 0);

                break;
        }
    }

    private void hideInput() {
        if (inputView != null) {
            inputView.setVisibility(View.GONE);
        }
        KeyboardUtils.hideKeyboard(etMsg);
    }

    /**
     * Hides the input first. No dialog opens for type 3 items, for your own messages, or for items
     * without a ChatRoomExtra, since the sender's role is read from that extra.
     */
    private void onMessageItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
        hideInput();
        RoomListMsg message = messages.get(position);
        if (message.getItemType() == 3) {
            return;
        }
        if (APP.getInstance().getUid().equals(message.getFromUid())) {
            return;
        }

        if (message.getChatRoomExtra() == null) {
            return;
        }

        ChatRoomCommandSender.getInstance().showUserInfoDialog(getActivity(), this, roomId, message.getFromUid(), ChatRoomActivity.roleId, String.valueOf(message.getChatRoomExtra().getRoleId()));

    }

    private void appendLocalMessage(ChatRoomMessage message, int itemType) {
        RoomListMsg result = new RoomListMsg();
        result.setItemType(itemType);
        // Uses the message's sender extension if it has one, otherwise the one built by
        // ChatRoomPlayManager. A JSON round trip converts it into a ChatRoomExtra.
        result.setChatRoomExtra(JSON.parseObject(JSON.toJSONString(message.getChatRoomMessageExtension() != null ?
                message.getChatRoomMessageExtension().getSenderExtension() : ChatRoomPlayManager.getInstance().buildUserExtension()), ChatRoomExtra.class));
        result.setMessageType(message.getMsgType().getValue());
        result.setNotificationType(NotificationType.ChatRoomMemberIn.getValue());
        result.setContent(message.getContent());
        result.setFromName(message.getFromNick());
        if (message.getChatRoomMessageExtension() != null) {
            result.setFromAvatar(message.getChatRoomMessageExtension().getSenderAvatar());
        }
        result.setFromUid(message.getFromAccount());
        // Type 2 items, which are command messages, are not added to the shared message list.
        if (itemType != 2) {
            msgViewModel.addRoomMsg(result);
        }

    }

    /**
     * Maps the emotion to a send type: id "-1" becomes type 2 (a command), a positive id becomes
     * type 1, and zero or a negative id sends nothing. The emotion's sign string is sent as the
     * text.
     */
    private void onEmotionSelected(EmotionBean emotionBean) {
        String text = emotionBean.getSign();
        int type;
        if ("-1".equals(emotionBean.getId())) {
            type = 2;
        } else if (Integer.parseInt(emotionBean.getId()) > 0) {
            type = 1;
        } else {
            return;
        }
        sendText(text, type);
    }

    private void addMessage(RoomListMsg message) {
        // The duplicate check uses RoomListMsg equality, so an item already in the list is not
        // inserted again, but the scroll and trim steps below still run.
        if (!messages.contains(message)) {
            messages.add(0, message);
            messageAdapter.notifyItemInserted(0);
        }

        // 停留在首条时滚动到新消息
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            layoutManager.scrollToPosition(0);
        }
        // Past 100 entries, 50 are dropped. For example, at 101 entries, indices 51 to 100 are
        // removed, leaving the first 51.
        if (messages.size() > 100) {
            messages.subList(messages.size() - 50, messages.size()).clear();
            messageAdapter.notifyDataSetChanged();
        }
    }


    private void sendText(String content, int itemType) {
        ChatRoomMessage message = (ChatRoomMessage) TextMessageFactory.createTextMessage(roomId, content, ChatRoomActivity.roleId);
        // For type 2, only the two fixed command strings do anything, sending a dice or draw-lots
        // command; other types send the built text message.
        if (itemType == 2) {
            if ("[骰子]".equals(content)) {
                ChatRoomCommandSender.getInstance().sendDice(roomId);
            } else if ("[抽麦序]".equals(content)) {
                ChatRoomCommandSender.getInstance().sendDrawLots(roomId);
            }
        } else {
            ChatRoomCommandSender.getInstance().sendMessage(message);
        }
        appendLocalMessage(message, itemType);
        etMsg.setText("");
        KeyboardUtils.hideKeyboard(etMsg);
        inputView.setVisibility(View.GONE);
    }

    private void onNewMessage(RoomListMsg message) {
        if (message == null) {
            return;
        }
        addMessage(message);
    }

    /**
     * The list holds the newest message at index 0. Stacking from the end makes a short list start
     * at the bottom of the view.
     */
    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getContext(), 1.5f)));
        messageAdapter = new ChatRoomListAdapter(messages);
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (baseQuickAdapter, view, i) -> {
            this.onMessageItemClick(baseQuickAdapter, view, i);
        });
    }

    private void onKeyboardHidden(int keyCode, KeyEvent event) {
        inputView.setVisibility(View.GONE);
    }

    public void loadRoomInfo() {
        roomInfo = ChatRoomPlayManager.getInstance().roomInfo;
        if (roomInfo == null) {
            getActivity().finish();
            return;
        }

        roomId = roomInfo.getRoomId();
        // Stored history is copied in before the adapter is created, so the list opens with it
        // already shown.
        messages.addAll(ChatRoomPlayManager.getInstance().getMessageList());
        setupRecycler();
    }

    /**
     * Lets the owner unregister from EventBus directly; onDestroyView also unregisters.
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (getContext() != null) {
            com.bumptech.glide.Glide.get(getContext()).clearMemory();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
