/*
 * Robolectric tests drive the messages tab of MainActivity and the screens reached from it: recent
 * contacts, P2P chat, friend requests, the friends list, the blacklist, strangers, visitors,
 * system notices and add-by-ID. They run against the in-process server package and LocalIm. Most
 * tests log a fresh account in, seed other users and IM traffic through LocalIm or befriend, then
 * call openTab. openTab runs the splash, opens MainActivity, waits for the IM login and selects
 * tab index 3. Helpers find child fragments, lay out RecyclerView rows and flatten their TextView
 * texts so assertions can match substrings. The me and main fields are set by messagesTab and
 * openTab and read by chatWith and the tests, so openTab has to run before chatWith.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.netease.nim.uikit.common.FriendsManager;
import com.netease.nimlib.LocalIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.pay.WebViewActivity;
import com.zalterel.payplay.ui.activity.AddFriendsActivity;
import com.zalterel.payplay.ui.activity.BlackListActivity;
import com.zalterel.payplay.ui.activity.ChatActivity;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.ui.activity.FriendsApplyActivity;
import com.zalterel.payplay.ui.activity.RemarkActivity;
import com.zalterel.payplay.ui.activity.StrangerMessageActivity;
import com.zalterel.payplay.ui.activity.SysNoticeListActivity;
import com.zalterel.payplay.ui.activity.UserInfoActivity;
import com.zalterel.payplay.ui.activity.UserSettingActivity;
import com.zalterel.payplay.ui.activity.VisitorListActivity;
import com.zalterel.payplay.ui.fragment.MessageFragment;
import com.zalterel.payplay.ui.fragment.MessageFriendFragment;
import com.zalterel.payplay.ui.fragment.MessageTabFragment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.Friends;
import server.Rooms;

/** Area G: the messages tab, P2P chat, friends, requests, blacklist, strangers, visitors and notices (J78-J93). */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * The test user's own account, set either by messagesTab or by a test directly before it calls
     * openTab.
     */
    private UserBean me;
    /**
     * The MainActivity opened by openTab; chatWith passes it to openChat, so it is null until
     * openTab has run.
     */
    private MainActivity main;

    /**
     * Wraps the running Backend in a Friends view so assertions can read the server-side friend,
     * remark and blocked lists directly, bypassing the app.
     */
    private static Friends friends() {
        return Friends.of(Backend.start());
    }

    /** Logs a new account in, starts the app from the launcher and opens the messages tab. */
    private MessageFragment messagesTab() {
        me = Env.loggedIn("Me");
        return openTab();
    }

    private MessageFragment openTab() {
        // The flag is set before SplashActivity is built so the splash sees it during its own
        // setup.
        SettingsStore.setFirstInstall(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The intent handed to Env.open is the one reported for MainActivity, so the main screen
        // opens from what the splash started.
        main = Env.open(MainActivity.class, Env.started(MainActivity.class));
        // Tab index 3 is selected only after NIMClient reports LOGINED, so the fragment's first
        // load happens with the IM client logged in.
        Env.until(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(3).select();
        Env.settle();
        // The fragment in R.id.container is cast to MessageFragment; if a different tab's fragment
        // sits there, this throws ClassCastException.
        return (MessageFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Returns the first fragment of the given class held by the tab's child FragmentManager, or
     * fails the test with AssertionError. Tests that need a later ViewPager page switch to it and
     * settle before calling this.
     */
    private static <T extends Fragment> T child(MessageFragment tab, Class<T> cls) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The logged-in user accepts other as a friend, through the app's own API call (as a request's accept does). */
    static void befriend(String other, String remark) {
        // done stays null until a callback fires. It then holds either the success data or the
        // error message, so an error also ends the wait and is not reported as a failure.
        AtomicReference<Object> done = new AtomicReference<>();
        HashMap<String, String> p = new HashMap<>();
        // The request is made as whatever uid APP currently holds, so a user must already be
        // logged in before befriend is called.
        p.put("uid", APP.getInstance().getUid());
        p.put("otheruid", other);
        p.put("remark", remark);
        ApiClient.addFriend(p, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                done.set(data);
            }

            @Override
            public void onError(int code, String message) {
                done.set(message);
            }
        });
        // befriend returns only after one of the two callbacks has stored a value in done.
        Env.until(() -> done.get() != null);
    }

    private static UserBean other(String name) {
        // Registers a new account with a fresh phone number, password "pw", the given nickname and
        // 2 as the last argument.
        return Env.register(Env.newPhone(), "pw", name, 2);
    }

    /** The row views a RecyclerView shows, laid out. */
    private static View row(RecyclerView rv, int position) {
        // View holders exist only after a measure and layout pass. Fixed EXACTLY specs of
        // 1080x1920 give every test the same viewport, and a position outside it has no holder, so
        // the itemView access throws NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Checks adapter positions in order and returns the first row whose flattened text contains
     * text; each check lays the list out again through row.
     */
    private static View rowWith(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (texts(row(rv, i)).contains(text)) {
                return row(rv, i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * Depth-first concatenation of every TextView's text, each followed by "|"; any TextView,
     * including a Button or EditText, ends the descent. For example, a row holding TextViews "Bob"
     * and "hi" yields "Bob|hi|", and views that are neither TextView nor ViewGroup add nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Builds cls from the intent Env.started reports for it, so the click or call that launches
     * cls must come first.
     */
    private static <T extends Activity> T openNext(Class<T> cls) {
        return Env.open(cls, Env.started(cls));
    }

    private ChatActivity chatWith(String account) {
        // openChat receives main as its context, so openTab must already have set main; the
        // ChatActivity intent it fires is then picked up by openNext.
        APP.getInstance().openChat(main, account);
        return openNext(ChatActivity.class);
    }

    /** Types into the chat input and taps 发送. */
    private static void send(ChatActivity chat, String text) {
        // The input and send button are located by type and label inside the chat fragment
        // container, not by id.
        ViewGroup root = (ViewGroup) chat.findViewById(R.id.message_fragment_container);
        // With a null text, find returns the first EditText in depth-first order.
        EditText input = find(root, EditText.class, null);
        input.setText(text);
        // The button must be labelled exactly 发送; if no view matches, find returns null and this
        // throws NullPointerException.
        find(root, Button.class, "发送").performClick();
        Env.settle();
    }

    /**
     * Depth-first search for the first view that is an instance of cls and, when text is not null,
     * whose text equals text exactly; returns null if nothing matches. A non-null text assumes the
     * candidate is a TextView, so the cast fails for any other matching class.
     */
    static <T extends View> T find(View v, Class<T> cls, String text) {
        if (cls.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static boolean dialogShowing() {
        // Only the most recent dialog is checked, so an older dialog that is still showing reads
        // as not showing.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /**
     * Scans LocalIm's recent contacts of account and returns the content of the first entry for
     * contact, or null when there is none. Tests use this to see what the receiving side last got
     * from a sender.
     */
    static String lastText(String account, String contact) {
        for (RecentContact r : LocalIm.recentContacts(account)) {
            if (r.getContactId().equals(contact)) {
                return r.getContent();
            }
        }
        return null;
    }

    @Test
    public void j78MessagesTab() {
        me = Env.loggedIn("Me");
        UserBean other = other("Ann");
        // a friend request that arrived before the tab is first shown
        LocalIm.pushSystemMessage(other.getUid(), me.getUid(), SystemMessageType.AddFriend, "{}");
        // The AddFriend system message is pushed before openTab, so the red dot has to come from
        // the tab's first load.
        MessageFragment tab = openTab();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tv_red).getVisibility());
        // The add icon belongs to MainActivity, not the fragment, so the click goes through main.
        Env.click(main, R.id.iv_add);
        Env.started(AddFriendsActivity.class);
    }

    @Test
    public void j79j80RecentContacts() {
        me = Env.loggedIn("Me");
        UserBean friend = other("Bob");
        UserBean stranger = other("Cid");
        // The remark 老王 is stored on the server before the tab first loads.
        befriend(friend.getUid(), "老王");
        MessageFragment tab = openTab();
        LocalIm.sendText(friend.getUid(), me.getUid(), "hi friend");
        LocalIm.sendText(stranger.getUid(), me.getUid(), "hi stranger");
        MessageTabFragment recent = child(tab, MessageTabFragment.class);
        RecyclerView rv = (RecyclerView) recent.getView();
        // One session is expected per sender, so the stranger's message also creates a recent
        // contact.
        Env.until(() -> rv.getAdapter().getItemCount() == 2);
        String row = texts(row(rv, 1));
        // The friend's row is expected to show the remark 老王 rather than the nickname Bob,
        // alongside the last message text.
        assertTrue(row, row.contains("老王") && row.contains("hi friend"));
        TextView strangers = rv.findViewById(R.id.tv_stranger_num);
        // The stranger badge sits inside the same RecyclerView and should read 1 for the one
        // non-friend sender, Cid.
        Env.until(() -> "1".contentEquals(strangers.getText()) && strangers.getVisibility() == View.VISIBLE);
        row(rv, 1).performClick();
        Intent chat = Env.started(ChatActivity.class);
        // Tapping a session opens ChatActivity with the peer's uid in the "account" extra.
        assertEquals(friend.getUid(), chat.getStringExtra("account"));
    }

    @Test
    public void j81j82ChatSendGateAddFriendAndCall() throws ReflectiveOperationException {
        me = Env.loggedIn("Me");
        UserBean friend = other("Dee");
        UserBean stranger = other("Eli");
        befriend(friend.getUid(), "");
        openTab();
        ChatActivity chat = chatWith(stranger.getUid());
        // For a non-friend with no remark, the chat title is the nickname.
        assertEquals("Eli", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // no order with Eli and Eli in no room: no order panel, no room entry
        assertFalse(chat.findViewById(R.id.btn_start).isShown());
        Env.settle();
        assertEquals(View.GONE, chat.findViewById(R.id.iv_in_room).getVisibility());
        // Sending to a stranger is expected to show a dialog instead of delivering. The next
        // assertion checks that Eli has no session with Me at all.
        send(chat, "hello?");
        assertTrue(dialogShowing());
        assertEquals(null, lastText(stranger.getUid(), me.getUid()));
        ShadowDialog.getLatestDialog().dismiss();
        // After the dialog is dismissed, the add-friend bar is expected in the stranger chat.
        Env.until(() -> chat.findViewById(R.id.friend_layout).getVisibility() == View.VISIBLE);
        Env.click(chat, R.id.rl_add);
        Env.toast("发送成功");
        // Eli's system messages are read back from LocalIm. The newest should come from Me, with
        // JSON content carrying Me's nickname.
        List<SystemMessage> requests = LocalIm.systemMessages(stranger.getUid(), null, 0, 10);
        assertEquals(me.getUid(), requests.get(0).getFromAccount());
        assertTrue(requests.get(0).getContent().contains("\"name\":\"Me\""));
        ChatActivity withFriend = chatWith(friend.getUid());
        // In a friend's chat the add-friend bar is hidden and a sent text reaches the friend's
        // recent contacts.
        Env.until(() -> withFriend.findViewById(R.id.friend_layout).getVisibility() == View.GONE);
        send(withFriend, "hello friend");
        Env.until(() -> "hello friend".equals(lastText(friend.getUid(), me.getUid())));
        // Clears the latest-dialog record so that dialogShowing below reflects only what the
        // audio-call tap opens.
        ShadowDialog.reset();
        ViewGroup root = (ViewGroup) withFriend.findViewById(R.id.message_fragment_container);
        find(root, Button.class, "+").performClick();
        // The audio-call entry in the panel opened by "+" is matched by its string resource text.
        // For a friend, no dialog is expected.
        find(root, TextView.class, withFriend.getString(R.string.input_panel_audio_call)).performClick();
        assertFalse(dialogShowing());
        // Dee enters a room: her chat offers to follow her there
        Rooms.Room r = RoomListTest.openRoom("Dee的房间", null);
        // Dee enters the room with an empty extension map.
        LocalIm.enterRoomAs(r.roomId, friend.getUid(), new HashMap<>());
        ChatActivity again = chatWith(friend.getUid());
        Env.until(() -> again.findViewById(R.id.iv_in_room).getVisibility() == View.VISIBLE);
        RoomListTest.tap(again.findViewById(R.id.iv_in_room));
        // The ChatRoomActivity intent carries a serialized RoomInfo whose room id must be the room
        // Dee entered.
        assertEquals(r.roomId, ((RoomInfo) Env.started(ChatRoomActivity.class).getSerializableExtra("roomInfo")).getRoomId());
        // Clears the room held by the ChatRoomPlayManager singleton so the room does not carry
        // over into later tests.
        ChatRoomPlayManager.getInstance().roomInfo = null;
    }

    @Test
    public void j84j85UserSettingsRemarkDelete() {
        me = Env.loggedIn("Me");
        UserBean friend = other("Fay");
        befriend(friend.getUid(), "");
        openTab();
        ChatActivity chat = chatWith(friend.getUid());
        Env.until(() -> chat.findViewById(R.id.friend_layout).getVisibility() == View.GONE);
        Env.click(chat, R.id.iv_info);
        UserSettingActivity settings = openNext(UserSettingActivity.class);
        // tv_delete is visible because Fay is already a friend.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_delete).getVisibility());
        Env.until(() -> "Fay".contentEquals(((TextView) settings.findViewById(R.id.tv_nick)).getText()));
        Env.click(settings, R.id.remark_layout);
        Intent toRemark = Env.started(RemarkActivity.class);
        RemarkActivity remark = Env.open(RemarkActivity.class, toRemark);
        Env.click(remark, R.id.btn_ok);
        // Confirming an empty remark is rejected with this toast and leaves the screen open.
        assertEquals("备注不能为空", Env.toast());
        // The surrounding spaces are expected to be trimmed: the server stores 阿福 and the activity
        // finishes with result code 101.
        Env.type(remark, R.id.et_remark, " 阿福 ");
        Env.click(remark, R.id.btn_ok);
        Env.until(remark::isFinishing);
        assertEquals(101, shadowOf(remark).getResultCode());
        assertEquals("阿福", friends().remark(me.getUid(), friend.getUid()));
        // The result is handed to the settings screen by hand, with the same intent and code, so
        // it can refresh tv_remark.
        shadowOf(settings).receiveResult(toRemark, 101, shadowOf(remark).getResultIntent());
        assertEquals("阿福", ((TextView) settings.findViewById(R.id.tv_remark)).getText().toString());
        Env.until(() -> "阿福".equals(FriendsManager.INSTANCE.getUser(friend.getUid()).getRemark()));
        ((Switch) settings.findViewById(R.id.iv_switch)).setChecked(true);
        Env.toast("加入黑名单成功");
        assertTrue(friends().blocked(me.getUid()).contains(friend.getUid()));
        assertTrue(NIMClient.getService(FriendService.class).isInBlackList(friend.getUid()));
        // Deleting finishes the settings screen, removes Me from Fay's server friend list, and
        // later removes Fay from FriendsManager.
        Env.click(settings, R.id.tv_delete);
        Env.until(settings::isFinishing);
        assertFalse(friends().friends(friend.getUid()).contains(me.getUid()));
        Env.until(() -> !FriendsManager.INSTANCE.isFriend(friend.getUid()));
    }

    @Test
    public void j81BlacklistFromChat() {
        messagesTab();
        UserBean other = other("Gus");
        APP.getInstance().openChat(main, other.getUid());
        // Built through its own controller instead of openNext so the test can pause and resume
        // this screen later.
        org.robolectric.android.controller.ActivityController<ChatActivity> screen =
                Robolectric.buildActivity(ChatActivity.class, Env.started(ChatActivity.class)).setup();
        ChatActivity chat = screen.get();
        Env.settle();
        Env.click(chat, R.id.rl_black);
        // The block action asks for confirmation, and tv_ok in the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Env.toast("加入黑名单成功");
        assertTrue(friends().blocked(me.getUid()).contains(other.getUid()));
        // After a pause and resume, the button label is expected to switch to 取消黑名单.
        screen.pause().resume();
        Env.until(() -> "取消黑名单".contentEquals(((TextView) chat.findViewById(R.id.tv_add_black)).getText()));
        // The second tap unblocks; no confirmation dialog is clicked on this path.
        Env.click(chat, R.id.rl_black);
        Env.toast("移出黑名单成功");
        assertFalse(friends().blocked(me.getUid()).contains(other.getUid()));
    }

    @Test
    public void j86FriendRequests() {
        MessageFragment tab = messagesTab();
        UserBean asker = other("Hal");
        UserBean pest = other("Ivy");
        UserBean later = other("Jay");
        for (UserBean u : new UserBean[]{asker, pest, later}) {
            // Each request's content is JSON built from the sender's nickname, with fixed age and
            // gender fields.
            LocalIm.pushSystemMessage(u.getUid(), me.getUid(), SystemMessageType.AddFriend, "{\"name\":\"" + u.getNickname() + "\",\"age\":20,\"gender\":2}");
        }
        RecyclerView rv = (RecyclerView) child(tab, MessageTabFragment.class).getView();
        // The entry to the requests screen is a view inside the recent-contacts RecyclerView.
        rv.findViewById(R.id.tv_apply).performClick();
        FriendsApplyActivity apply = openNext(FriendsApplyActivity.class);
        RecyclerView list = apply.findViewById(R.id.rv);
        assertEquals(3, list.getAdapter().getItemCount());
        // Refusing Ivy removes one row and accepting Hal removes another, leaving only Jay.
        rowWith(list, "Ivy").findViewById(R.id.tv_refuse).performClick();
        Env.until(() -> list.getAdapter().getItemCount() == 2);
        rowWith(list, "Hal").findViewById(R.id.tv_btn).performClick();
        Env.until(() -> list.getAdapter().getItemCount() == 1);
        // Accepting is mutual on the server, Ivy is not added, and Hal receives an automatic text
        // starting with 我通过了你的好友验证请求.
        assertTrue(friends().friends(me.getUid()).contains(asker.getUid()));
        assertTrue(friends().friends(asker.getUid()).contains(me.getUid()));
        assertFalse(friends().friends(me.getUid()).contains(pest.getUid()));
        assertTrue(lastText(asker.getUid(), me.getUid()).startsWith("我通过了你的好友验证请求"));
        // Clearing closes the screen, zeroes the unread system count and empties Me's system
        // messages in LocalIm.
        Env.click(apply, R.id.tv_clear);
        assertTrue(apply.isFinishing());
        assertEquals(0, NotificationCenter.unreadSystemCount);
        assertTrue(LocalIm.systemMessages(me.getUid(), null, 0, 10).isEmpty());
        // The 好友 page was never opened: the new friendship reaches this app as the server's command 401.
        Env.until(() -> FriendsManager.INSTANCE.isFriend(asker.getUid()));
        send(chatWith(asker.getUid()), "hi Hal");
        Env.until(() -> "hi Hal".equals(lastText(asker.getUid(), me.getUid())));
    }

    @Test
    public void j87j93FriendsList() {
        me = Env.loggedIn("Me");
        UserBean zed = other("Zed");
        UserBean amy = other("amy");
        // Both friendships are on the server before the friends page first loads.
        befriend(zed.getUid(), "");
        befriend(amy.getUid(), "");
        MessageFragment tab = openTab();
        ((android.support.v4.view.ViewPager) tab.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        Env.settle();
        MessageFriendFragment page = child(tab, MessageFriendFragment.class);
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        Env.until(() -> rv.getAdapter().getItemCount() == 2);
        // Zed is expected at row 0 and amy at row 1.
        assertTrue(texts(row(rv, 0)).contains("Zed"));
        assertTrue(texts(row(rv, 1)).contains("amy"));
        row(rv, 1).performClick();
        assertEquals(amy.getUid(), Env.started(ChatActivity.class).getStringExtra("account"));
        page.getView().findViewById(R.id.iv_apply).performClick();
        Env.started(FriendsApplyActivity.class);
        page.getView().findViewById(R.id.iv_blacklist).performClick();
        Env.started(BlackListActivity.class);
        // Another user accepts me on their device: the server tells my IM (command 401) and the list reloads.
        UserBean bo = other("Bo");
        // Bo is added to Me's server friend list directly. Command 401 with Bo's uid must then
        // make the list grow to three and FriendsManager recognise Bo.
        friends().friends(me.getUid()).add(bo.getUid());
        LocalIm.pushCustomNotification(me.getUid(), "{\"command\":401,\"info\":{\"uid\":\"" + bo.getUid() + "\"}}");
        Env.until(() -> rv.getAdapter().getItemCount() == 3 && FriendsManager.INSTANCE.isFriend(bo.getUid()));
    }

    @Test
    public void j88StrangerMessages() {
        MessageFragment tab = messagesTab();
        UserBean stranger = other("Jo");
        LocalIm.sendText(stranger.getUid(), me.getUid(), "who am I");
        // MainActivity.unreadCount is static, so a single stranger message makes it 1 whichever
        // activity instance is on screen.
        Env.until(() -> MainActivity.unreadCount == 1);
        RecyclerView rv = (RecyclerView) child(tab, MessageTabFragment.class).getView();
        rv.findViewById(R.id.tv_stranger).performClick();
        StrangerMessageActivity strangers = openNext(StrangerMessageActivity.class);
        assertEquals(View.GONE, strangers.findViewById(R.id.empty_layout).getVisibility());
        // The stranger list is the first RecyclerView found under the container.
        RecyclerView list = find(strangers.findViewById(R.id.container), RecyclerView.class, null);
        String row = texts(row(list, 0));
        assertTrue(row, row.contains("Jo") && row.contains("who am I"));
        // Clearing closes the screen and zeroes both the app-wide count and the session's own
        // unread count.
        Env.click(strangers, R.id.tv_clear);
        assertTrue(strangers.isFinishing());
        assertEquals(0, MainActivity.unreadCount);
        assertEquals(0, LocalIm.recentContacts(me.getUid()).get(0).getUnreadCount());
    }

    @Test
    public void j89Visitors() {
        MessageFragment tab = messagesTab();
        UserBean visitor = other("Kim");
        LocalIm.pushCustomNotification(me.getUid(), "{\"command\":301,\"info\":{\"uid\":\"" + visitor.getUid()
                + "\",\"nickname\":\"Kim\",\"visitWath\":\"1\",\"visitTime\":\"" + System.currentTimeMillis() / 1000 + "\"}}");
        RecyclerView rv = (RecyclerView) child(tab, MessageTabFragment.class).getView();
        TextView badge = rv.findViewById(R.id.tv_visitor_num);
        // The visitor badge inside the recent-contacts list should read 1 for one pushed visit.
        Env.until(() -> "1".contentEquals(badge.getText()) && badge.getVisibility() == View.VISIBLE);
        rv.findViewById(R.id.tv_visitor).performClick();
        VisitorListActivity visitors = openNext(VisitorListActivity.class);
        RecyclerView list = visitors.findViewById(R.id.rv);
        assertTrue(texts(row(list, 0)).contains("Kim"));
        row(list, 0).performClick();
        // Tapping a visitor opens UserInfoActivity with that uid, and by then the visitor count is
        // zero.
        assertEquals(visitor.getUid(), Env.started(UserInfoActivity.class).getStringExtra("uid"));
        assertEquals(0, NotificationCenter.visitorCount);
        Env.click(visitors, R.id.tv_clear);
        assertTrue(visitors.isFinishing());
    }

    @Test
    public void j90SystemNotices() {
        MessageFragment tab = messagesTab();
        RecyclerView rv = (RecyclerView) child(tab, MessageTabFragment.class).getView();
        rv.findViewById(R.id.tv_sys).performClick();
        SysNoticeListActivity notices = openNext(SysNoticeListActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv);
        // Two notices are expected, and opening the list brings sysNoticeCount to zero.
        Env.until(() -> list.getAdapter().getItemCount() == 2);
        Env.until(() -> NotificationCenter.sysNoticeCount == 0);
        // The 欢迎 notice's card opens WebViewActivity with this url extra.
        rowWith(list, "欢迎").findViewById(R.id.card_view).performClick();
        Intent web = Env.started(WebViewActivity.class);
        assertEquals("https://example.com/rules", web.getStringExtra("url"));
        Env.click(notices, R.id.tv_clear);
        assertTrue(notices.isFinishing());
        // Clearing also empties the SysNotice box in the app's ObjectBox store.
        assertEquals(0, APP.getInstance().getBoxStore().boxFor(com.zalterel.payplay.model.SysNotice.class).count());
    }

    @Test
    public void j91AddFriendById() {
        messagesTab();
        UserBean other = other("Lea");
        Env.click(main, R.id.iv_add);
        AddFriendsActivity add = openNext(AddFriendsActivity.class);
        Env.click(add, R.id.iv_search);
        // An empty search field gives this toast.
        assertEquals("请输入ID", Env.toast());
        // An ID no registered account has shows the empty view; a real uid then shows the result
        // with the nickname.
        Env.type(add, R.id.et_search, "42");
        Env.click(add, R.id.iv_search);
        Env.until(() -> add.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        Env.type(add, R.id.et_search, other.getUid());
        Env.click(add, R.id.iv_search);
        Env.until(() -> add.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        assertEquals("Lea", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
        // The result's left item opens that user's profile.
        Env.click(add, R.id.item_left);
        assertEquals(other.getUid(), Env.started(UserInfoActivity.class).getStringExtra("uid"));
    }

    @Test
    public void j92Blacklist() {
        MessageFragment tab = messagesTab();
        UserBean other = other("Max");
        ChatActivity chat = chatWith(other.getUid());
        Env.click(chat, R.id.rl_black);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Blocking is confirmed through the dialog, then checked on the server.
        Env.until(() -> friends().blocked(me.getUid()).contains(other.getUid()));
        chat.finish();
        ((android.support.v4.view.ViewPager) tab.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        Env.settle();
        child(tab, MessageFriendFragment.class).getView().findViewById(R.id.iv_blacklist).performClick();
        BlackListActivity black = openNext(BlackListActivity.class);
        RecyclerView rv = black.findViewById(R.id.rv);
        Env.until(() -> rv.getAdapter().getItemCount() == 1);
        // A blocked stranger is listed without becoming a friend.
        assertFalse(FriendsManager.INSTANCE.isFriend(other.getUid()));
        row(rv, 0).findViewById(R.id.delete).performClick();
        // Deleting the only entry unblocks Max on the server and shows the empty layout with
        // 暂无黑名单.
        Env.until(() -> rv.getAdapter().getItemCount() == 0);
        assertFalse(friends().blocked(me.getUid()).contains(other.getUid()));
        assertEquals("暂无黑名单", ((TextView) black.findViewById(R.id.tv_des)).getText().toString());
        assertEquals(View.VISIBLE, black.findViewById(R.id.empty_layout).getVisibility());
    }
}
