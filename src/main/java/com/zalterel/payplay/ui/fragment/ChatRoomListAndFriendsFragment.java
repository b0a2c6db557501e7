/*
 * Shows a chat room's online member list, with an input bar for room messages and @-private
 * messages. Each fetch round sends two queries, one for normal online members and one for guests.
 * The two answers are merged and published only when both have arrived, and fetchRound discards
 * answers that arrive after a newer round has started. A Timer repeats the round every minute, and
 * onVisible repeats it when the list is empty. EventBus events remove one member, the input bar is
 * moved above the keyboard, and sent text goes out through ChatRoomCommandSender before being
 * echoed into the shared ChatRoomMsgViewModel.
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
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ChatRoomMemberAdapter;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.helper.KeyboardHeightHelper;
import com.zalterel.payplay.manager.ChatRoomCommandSender;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.model.ChatRoomExtra;
import com.zalterel.payplay.model.EventRefreshMember;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.model.RoomListMsg;
import com.zalterel.payplay.netease.TextMessageFactory;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.KeyboardUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.TextEditTextView;
import com.zalterel.payplay.viewmodel.ChatRoomMsgViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatRoomListAndFriendsFragment extends BaseFragment {

    @BindView(R.id.main_content)
    ConstraintLayout mainLayout;
    @BindView(R.id.rv_online)
    RecyclerView onlineRecyclerView;
    @BindView(R.id.et_msg)
    TextEditTextView etMsg;
    @BindView(R.id.input_layout)
    View inputView;

    // 在线成员数据
    private List<ChatRoomMember> onlineMembers;
    /**
     * Collects the answers of the current round. It is copied into onlineMembers only once both
     * queries have answered, so the adapter never shows half a round.
     */
    private List<ChatRoomMember> fetchedMembers;
    private ChatRoomMemberAdapter onlineAdapter;
    private long timestamp = 0;
    /**
     * Counts answers received in the current round; reaching 2 publishes fetchedMembers and resets
     * it to 0.
     */
    private int fetchCount = 0;
    // Identifies the current round; answers from an earlier round are ignored.
    private int fetchRound = 0;
    /**
     * Cancelled and set to null by onDestroy or onDetach, whichever runs first; the null checks
     * there make the second call skip it.
     */
    private Timer refreshTimer = new Timer();

    // 房间信息
    private RoomInfo roomInfo;

    private String roomId;

    private ChatRoomMsgViewModel msgViewModel;
    private Observer<RoomListMsg> msgObserver;

    private boolean isInputEnabled;
    /**
     * Set by setAtTarget. While it is true and atNickname is not empty, the send button sends a
     * private chat to atAccount instead of a room message.
     */
    private boolean isAtMode;
    String atAccount;
    String atNickname;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chatroom_list;
    }

    /**
     * Removes the member whose account equals the event's uid. The loop keeps the last matching
     * index, so with duplicates only the last one is removed, and with no match nothing changes;
     * notifyItemRemoved keeps adapter positions in step with the list.
     */
    @Subscribe
    public void onRefreshMember(EventRefreshMember eventRefreshMember) {
        // 从在线列表中移除该成员
        int removePosition = -1;
        for (int i = 0; i < onlineMembers.size(); i++) {
            if (eventRefreshMember.getUid().equals(onlineMembers.get(i).getAccount())) {
                removePosition = i;
            }
        }

        if (removePosition != -1) {
            onlineMembers.remove(removePosition);
            onlineAdapter.notifyItemRemoved(removePosition);
        }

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
        // The keyboard is requested 200 ms later on the main thread, after the input bar has just
        // been made visible.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(etMsg, 2);
            }
        }, 200);
    }

    public void setInputEnabled(boolean inputEnabled) {
        isInputEnabled = inputEnabled;
    }

    @Override
    protected void initView() {
        // The guard stops a repeated initView from registering twice; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        msgViewModel = ChatRoomMsgViewModel.getInstance(APP.getInstance());

        onlineMembers = new ArrayList<>();
        fetchedMembers = new ArrayList<>();
        // Must run after both lists exist, because loadRoomInfo calls setupOnlineList, which
        // clears onlineMembers and starts the first fetch round.
        loadRoomInfo();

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
                // Places the bar 55 dp above the keyboard's top edge. For example, with a 1800 px
                // layout, a 700 px keyboard and dp2px returning 165, the bar's Y is 935.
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
        // Runs on the Timer's own thread and hands the round to the main thread. Clearing first
        // stops a new round from appending to the previous one.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    fetchRound++;
                    fetchCount = 0;
                    fetchedMembers.clear();
                    fetchMembers(MemberQueryType.ONLINE_NORMAL);
                    fetchMembers(MemberQueryType.GUEST);
                });
            }
        };
        // The first round runs one minute after initView, and later rounds follow every minute at
        // a fixed rate.
        refreshTimer.scheduleAtFixedRate(task, 1000 * 60, 1000 * 60);
    }

    @Override
    public void onVisible() {
        // Only an empty list triggers a new round here. Bumping fetchRound turns any answers still
        // pending from the first round into stale ones.
        if (onlineMembers == null || onlineMembers.size() == 0) {
            fetchRound++;
            fetchCount = 0;
            fetchedMembers.clear();
            fetchMembers(MemberQueryType.ONLINE_NORMAL);
            fetchMembers(MemberQueryType.GUEST);
        }
    }

    @OnClick({R.id.tv_send, R.id.iv_menu_total, R.id.iv_back, R.id.main_content})
    void click(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            // 菜单
            case R.id.iv_menu_total:
                // Roles 1, 2 and 3 open the order menu with argument 2; every other role gets
                // argument 1.
                if (ChatRoomActivity.roleId == 1 ||
                        ChatRoomActivity.roleId == 2 ||
                        ChatRoomActivity.roleId == 3) {
                    ((ChatRoomActivity) getActivity()).showOrderMenu(2);
                } else {
                    ((ChatRoomActivity) getActivity()).showOrderMenu(1);
                }
                break;
            case R.id.main_content:
                hideInput();
                break;
            // 发送消息
            case R.id.tv_send:
                String msg = etMsg.getText().toString().trim();
                // In @ mode the text goes out as a private chat without the empty check below. The
                // other path rejects empty text with a toast, and it returns right after sendText
                // because sendText already hides the input.
                if (isAtMode && !TextUtils.isEmpty(atNickname)) {
                    ChatRoomCommandSender.getInstance().sendPrivateChat(roomId, atAccount, atNickname, msg);
                    etMsg.setText("");
                } else {
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtil.showShortToast("不能发送空消息");
                        return;
                    }
                    sendText(msg, 0);
                    return;
                }
                hideInput();
                break;
        }
    }

    private void hideInput() {
        if (inputView != null) {
            inputView.setVisibility(View.GONE);
        }
        KeyboardUtils.hideKeyboard(etMsg);
    }

    private void onMemberItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ChatRoomMember member = onlineMembers.get(position);
        // Tapping your own entry opens nothing.
        if (APP.getInstance().getUid().equals(member.getAccount())) {
            return;
        }

        // A missing extension or roleId is passed on as the string "null".
        String userRoleId = String.valueOf(member.getExtension() == null ? null : member.getExtension().get("roleId"));
        // The dialog receives both the viewer's role (ChatRoomActivity.roleId) and the tapped
        // member's role string.
        ChatRoomCommandSender.getInstance().showUserInfoDialog(getActivity(),this, roomId, member.getAccount(), ChatRoomActivity.roleId, userRoleId);
    }

    /**
     * Captures the round number when the request is sent; the callback compares it with fetchRound
     * when the answer arrives.
     */
    private void fetchMembers(MemberQueryType queryType) {
        final int round = fetchRound;
        // Requests up to 200 members of the given query type for the current roomId, so roomId
        // must already be set by loadRoomInfo.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(
                roomId, queryType, 0, 200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {

            @Override
            public void onResult(int i, List<ChatRoomMember> members, Throwable throwable) {
                if (round != fetchRound) {
                    return;
                }
                fetchCount++;
                try {
                    // A null list, as from a failed query, counts as empty, so the round still
                    // reaches two answers and publishes.
                    if (members == null) {
                        members = new ArrayList<>();
                    }
                    // 合并在线成员与游客
                    if (queryType == MemberQueryType.ONLINE_NORMAL) {
                        // Normal members go to the front and guests to the back, so the order does
                        // not depend on which answer comes first: guests [g1,g2] followed by
                        // normal [a,b] gives [a,b,g1,g2].
                        fetchedMembers.addAll(0, members);
                    } else {
                        fetchedMembers.addAll(members);
                    }
                    if (fetchCount == 2) {
                        onlineMembers.clear();
                        onlineMembers.addAll(fetchedMembers);
                        onlineAdapter.notifyDataSetChanged();
                        fetchCount = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    private void setupOnlineList() {
        onlineMembers.clear();
        onlineAdapter = new ChatRoomMemberAdapter(R.layout.item_chatroom_online_list, onlineMembers);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        onlineRecyclerView.setLayoutManager(llm);
        RecyclerView.ItemAnimator animator = onlineRecyclerView.getItemAnimator();
        // Item change animations take zero time, so rows are not cross-faded when the list is
        // refreshed.
        animator.setChangeDuration(0);
        onlineRecyclerView.setAdapter(onlineAdapter);
        onlineAdapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (baseQuickAdapter, view, i) -> {
            this.onMemberItemClick(baseQuickAdapter, view, i);
        });
        // This first round keeps fetchRound unchanged, and it relies on fetchCount and
        // fetchedMembers still being at their initial empty state.
        fetchMembers(MemberQueryType.ONLINE_NORMAL);
        fetchMembers(MemberQueryType.GUEST);
    }



    private void onKeyboardHidden(int keyCode, KeyEvent event) {
        inputView.setVisibility(View.GONE);
    }

    private void appendLocalMessage(ChatRoomMessage message, int itemType) {
        RoomListMsg result = new RoomListMsg();
        result.setItemType(itemType);
        // The sender extension comes from the message when it has one, otherwise from
        // ChatRoomPlayManager. It is serialised to JSON and parsed back to convert it into a
        // ChatRoomExtra.
        result.setChatRoomExtra(JSON.parseObject(JSON.toJSONString(message.getChatRoomMessageExtension() != null ?
                message.getChatRoomMessageExtension().getSenderExtension() : ChatRoomPlayManager.getInstance().buildUserExtension()), ChatRoomExtra.class));
        result.setMessageType(message.getMsgType().getValue());
        // Every locally built item is tagged with the ChatRoomMemberIn notification type.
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

    private void sendText(String content, int itemType) {
        ChatRoomMessage message = (ChatRoomMessage) TextMessageFactory.createTextMessage(roomId, content, ChatRoomActivity.roleId);
        // For type 2, only the two fixed command strings do anything, sending a dice or draw-lots
        // command, and any other text sends nothing. All other types send the built text message.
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

    /**
     * Replaces any RoomInfo given through setRoomInfo with the one held by ChatRoomPlayManager.
     * Without it, the activity is finished and the member list is never set up.
     */
    public void loadRoomInfo() {
        roomInfo = ChatRoomPlayManager.getInstance().roomInfo;
        if (roomInfo == null) {
            getActivity().finish();
            return;
        }

        roomId = roomInfo.getRoomId();
        setupOnlineList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops future timer tasks, and the fragment then drops its reference to the
        // Timer.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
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
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }
}
