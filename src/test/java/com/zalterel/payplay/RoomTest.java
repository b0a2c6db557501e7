/*
 * Robolectric tests that drive the chat room screens by taps and check the results in the
 * in-process backend (Rooms, RoomPlay, Store) and in the local IM (LocalIm). A test opens a room
 * with RoomListTest.openRoom and enters it through the home list with enter, which waits until
 * ChatRoomFragment has a view. From there main gives the page, dialog gives the latest shown
 * dialog, and texts turns a view tree into a "|"-joined string that assertions and the row finders
 * (tapRow, tapText) match on. Other members are simulated by other and seat, which act through
 * their own IM identity. The ChatRoomPlayManager singleton keeps roomInfo and the static
 * channelLeft across tests, so reset runs both before and after each one.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.ui.fragment.ChatRoomFragment;
import com.zalterel.payplay.ui.fragment.ChatRoomListAndFriendsFragment;
import com.zalterel.payplay.ui.fragment.ChatRoomListAndFriendsFragment1;
import com.zalterel.payplay.ui.fragment.RecommendChatRoomFragment;

import com.netease.nimlib.LocalIm;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.RoomPlay;
import server.Rooms;
import server.Store;

/** Area C: voice chat rooms and what happens in them (J23-J58). */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    /**
     * Runs before and after each test. The room is left only when roomInfo is set, but roomInfo is
     * then nulled and channelLeft set to true either way. As a result, j23's wait on !channelLeft
     * can only pass after a join made in that test. RoomListTest's last-click record is cleared
     * here too; j58 clears it the same way before it retries a tap.
     */
    @Before
    @After
    public void reset() throws ReflectiveOperationException {
        if (ChatRoomPlayManager.getInstance().roomInfo != null) {
            ChatRoomPlayManager.getInstance().leaveRoom();
        }
        // Nulled even after leaveRoom, so the next test starts with no room whatever leaveRoom
        // left behind.
        ChatRoomPlayManager.getInstance().roomInfo = null;
        // the pending leave of the voice channel does not outlive the test
        ChatRoomPlayManager.channelLeft = true;
        RoomListTest.clearLastClick();
    }

    /** The user enters the room from the home tab; the room screen opens with the intent the app started. */
    static ChatRoomActivity enter(String nickname, Rooms.Room r) throws Exception {
        // A null nickname means the caller has already logged in, as enterAsManager does with
        // Env.loggedIn, so the app is only launched. Otherwise RoomListTest.home logs in with that
        // nickname first. The row is then found by the room's name, so the name must be unique
        // among the listed rooms.
        MainActivity main = nickname == null ? RoomListTest.launch() : RoomListTest.home(nickname);
        RecommendChatRoomFragment page = RoomListTest.fragment(main, RecommendChatRoomFragment.class);
        RoomListTest.tap(RoomListTest.row(page.getView(), r.name));
        // The activity is built from the intent the tap actually started, so extras such as roomId
        // are the ones the app put there; j23 checks this.
        ChatRoomActivity room = Env.open(ChatRoomActivity.class, Env.started(ChatRoomActivity.class));
        // The fragment is attached after the activity is created. Every caller of main then calls
        // getView(), which would throw before this wait has passed.
        Env.until(() -> RoomListTest.fragment(room.getSupportFragmentManager(), ChatRoomFragment.class) != null
                && RoomListTest.fragment(room.getSupportFragmentManager(), ChatRoomFragment.class).getView() != null);
        return room;
    }

    /**
     * Returns null if the fragment is not attached yet; enter waits for it before returning.
     */
    static ChatRoomFragment main(ChatRoomActivity room) {
        return RoomListTest.fragment(room.getSupportFragmentManager(), ChatRoomFragment.class);
    }

    @Test
    public void j23RoomSession() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Amy的聊天室", null);
        ChatRoomActivity room = enter("Amy", r);
        assertEquals(r.roomId, room.roomId);
        assertNotNull(RoomListTest.fragment(room.getSupportFragmentManager(), ChatRoomListAndFriendsFragment1.class));
        assertNotNull(RoomListTest.fragment(room.getSupportFragmentManager(), ChatRoomListAndFriendsFragment.class));
        // the voice channel of the room is joined
        Env.until(() -> !ChatRoomPlayManager.channelLeft);
    }

    /** All texts a view shows, laid out as on a phone screen. */
    static String texts(View v) {
        // A RecyclerView creates its row views only after it is measured and laid out. An exact
        // 1080x4000 pass makes the rows that fit into real children. Nested lists get the same
        // pass because the recursion below reaches them.
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 4000);
        }
        StringBuilder sb = new StringBuilder();
        // Only the view's own visibility is checked, not its parents'. A visible TextView inside a
        // GONE parent is therefore still listed. EditTexts are TextViews, so typed text counts
        // too. For example, a group holding a visible "A", a hidden "B" and a visible "C" gives
        // "A|C|".
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Taps the row of a dialog's or page's list that shows this text. */
    static void tapRow(RecyclerView rv, String text) throws Exception {
        // Lays the list out first so getChildCount covers the rows. Only rows that are attached
        // children are searched; rows outside the laid-out area are not.
        texts(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // This is a substring match, and the first matching row wins. A search for "Jon" would
            // therefore also hit a row showing "Jonas".
            if (texts(rv.getChildAt(i)).contains(text)) {
                RoomListTest.tap(rv.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(rv));
    }

    /** Another account (registered here) enters the room through its own IM device. */
    static String other(String nickname, Rooms.Room r) {
        // Registers a fresh account with a new phone number and password "pw". Its ext map carries
        // uid, nickname, roleId "0" and genderId "2"; j35 builds the same fields with roleId "3"
        // to re-enter as reception. The returned uid is what sendRoomTextAs and seat act as.
        String uid = Env.register(Env.newPhone(), "pw", nickname, 2).getUid();
        Map<String, Object> ext = new HashMap<>();
        ext.put("uid", uid);
        ext.put("nickname", nickname);
        ext.put("roleId", "0");
        ext.put("genderId", "2");
        LocalIm.setUserInfo(uid, nickname, "");
        LocalIm.enterRoomAs(r.roomId, uid, ext);
        return uid;
    }

    /** Makes the next user a manager (room role 1) of the room, as the operator would. */
    static Rooms.Room managedRoom(String name) {
        // Only opens the room with a null second argument. The role is set by enterAsManager.
        return RoomListTest.openRoom(name, null);
    }

    static Dialog dialog() {
        // Settling first counts a dialog shown by posted work. ShadowDialog gives the most
        // recently shown dialog, which may already be closed; giftDialog compares it by identity
        // for that reason.
        Env.settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void j25RoomMenuReportAndLeave() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Ben的聊天室", null);
        ChatRoomActivity room = enter("Ben", r);
        RoomListTest.tap(main(room).getView().findViewById(R.id.iv_menu_total));
        Dialog menu = dialog();
        // The menu lists report, leave and cancel in that order. The test then uses tv_3 for the
        // report reasons and tv_2 for leaving.
        assertEquals("举报房间|离开房间|取消|", texts(menu.getWindow().getDecorView()));
        menu.findViewById(R.id.tv_3).performClick();
        Dialog reasons = dialog();
        reasons.findViewById(R.id.tv_4).performClick();
        Env.toast("举报成功");
        java.util.List<com.alibaba.fastjson.JSONObject> reports = RoomPlay.of(Backend.start()).reports;
        // Reports are appended, so the last entry is the one this test just made.
        com.alibaba.fastjson.JSONObject report = reports.get(reports.size() - 1);
        assertEquals(r.roomId + "|淫秽色情", report.getString("roomId") + "|" + report.getString("accusation"));
        RoomListTest.tap(main(room).getView().findViewById(R.id.iv_menu_total));
        dialog().findViewById(R.id.tv_2).performClick();
        assertTrue(room.isFinishing());
        // Leaving through the menu must both finish the activity and clear the singleton's
        // roomInfo.
        assertEquals(null, ChatRoomPlayManager.getInstance().roomInfo);
    }

    @Test
    public void j26j33RoomTextChat() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Cat的聊天室", null);
        ChatRoomActivity room = enter("Cat", r);
        View page = main(room).getView();
        RoomListTest.tap(page.findViewById(R.id.iv_msg));
        assertEquals(View.VISIBLE, page.findViewById(R.id.input_layout).getVisibility());
        RoomListTest.tap(page.findViewById(R.id.tv_send));
        // An empty input is refused before sending.
        assertEquals("不能发送空消息", Env.toast());
        ((EditText) page.findViewById(R.id.et_msg)).setText("大家好");
        RoomListTest.tap(page.findViewById(R.id.tv_send));
        Env.until(() -> texts(page.findViewById(R.id.rv_chat)).contains("大家好"));
        // another member's message reaches the room page and the messages page
        LocalIm.sendRoomTextAs(r.roomId, other("Dan", r), "欢迎");
        Env.until(() -> texts(page.findViewById(R.id.rv_chat)).contains("欢迎"));
        View list = RoomListTest.fragment(room.getSupportFragmentManager(), ChatRoomListAndFriendsFragment1.class).getView();
        // The messages page keeps its own list, and it must show both the user's own message and
        // Dan's.
        Env.until(() -> texts(list.findViewById(R.id.rv_chat)).contains("欢迎") && texts(list.findViewById(R.id.rv_chat)).contains("大家好"));
    }

    @Test
    public void j39FollowRoom() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Eve的聊天室", null);
        ChatRoomActivity room = enter("Eve", r);
        String uid = APP.getInstance().getUid();
        RoomListTest.tap(main(room).getView().findViewById(R.id.iv_concern));
        // Each tap toggles the follow: the first adds the uid to the backend room's collectors,
        // the second removes it.
        Env.until(() -> r.collectors.contains(uid));
        RoomListTest.tap(main(room).getView().findViewById(R.id.iv_concern));
        Env.until(() -> !r.collectors.contains(uid));
    }

    /** Room management from the room menu, as a manager of the room (role 1, given by the operator). */
    static Dialog roomManagement(ChatRoomActivity room) throws Exception {
        // iv_menu opens a list dialog; this is not iv_menu_total, which holds report and leave.
        // Each call opens the menu again and returns the dialog that its "房间管理" row shows.
        RoomListTest.tap(main(room).getView().findViewById(R.id.iv_menu));
        tapRow((RecyclerView) dialog().findViewById(R.id.rv), "房间管理");
        return dialog();
    }

    static ChatRoomActivity enterAsManager(String nickname, Rooms.Room r) throws Exception {
        Env.loggedIn(nickname);
        // The backend store is locked for direct writes, as the other writes to backend data in
        // these tests are.
        synchronized (Backend.start().store) {
            // Role 1 is put in place before entering, so the room is entered already as a manager.
            r.roles.put(APP.getInstance().getUid(), 1);
        }
        return enter(null, r);
    }

    @Test
    public void j36j38RoomNameNoticePassword() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Fay的聊天室", null);
        ChatRoomActivity room = enterAsManager("Fay", r);
        roomManagement(room).findViewById(R.id.rl_modify_name).performClick();
        Dialog name = dialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("Fay的新房间");
        name.findViewById(R.id.tv_publish).performClick();
        Env.toast("修改成功");
        // The name is written to the backend Room object itself, so r shows it without reloading.
        assertEquals("Fay的新房间", r.name);
        roomManagement(room).findViewById(R.id.rl_modify_notice).performClick();
        Dialog notice = dialog();
        ((EditText) notice.findViewById(R.id.et_notice)).setText("周五有活动");
        notice.findViewById(R.id.tv_publish).performClick();
        Env.until(() -> "周五有活动".equals(r.notice));
        Dialog manage = roomManagement(room);
        // tv5 reads "设置密码" while the room has no password and "取消密码" once it has one. That label
        // shows which action rl_set_pass opens.
        assertEquals("设置密码", ((TextView) manage.findViewById(R.id.tv5)).getText().toString());
        manage.findViewById(R.id.rl_set_pass).performClick();
        Dialog pass = dialog();
        pass.findViewById(R.id.tv_ok).performClick();
        assertEquals("密码不能为空", Env.toast());
        ((EditText) pass.findViewById(R.id.et_pass)).setText("2468");
        pass.findViewById(R.id.tv_ok).performClick();
        Env.toast("密码设置成功");
        // The room stores the MD5 of the password, not the password itself; canceling it sets the
        // stored value back to "".
        assertEquals(com.netease.nim.uikit.common.util.string.MD5.getStringMD5("2468"), r.roompwd);
        manage = roomManagement(room);
        assertEquals("取消密码", ((TextView) manage.findViewById(R.id.tv5)).getText().toString());
        manage.findViewById(R.id.rl_set_pass).performClick();
        dialog().findViewById(R.id.tv_confirm).performClick();
        Env.toast("密码取消成功");
        assertEquals("", r.roompwd);
    }

    /** Taps the list row (in any list under root) that shows this text. */
    static boolean tapText(View root, String text) throws Exception {
        // Searches the whole tree depth first, but only visible lists. A list with no matching row
        // is still walked as a ViewGroup, so lists nested in its rows are searched as well. It
        // returns false instead of throwing, so callers wrap it in assertTrue.
        if (root instanceof RecyclerView && root.getVisibility() == View.VISIBLE) {
            RecyclerView rv = (RecyclerView) root;
            texts(rv);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) {
                    RoomListTest.tap(rv.getChildAt(i));
                    return true;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tapText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Another member takes a mic seat (pos 1..8) through its own IM device. */
    static void seat(Rooms.Room r, String uid, String nickname, int pos) {
        // Builds a mic queue entry under the key "mic" plus pos; pos 1, for example, gives "mic1".
        // It is offered through LocalIm as uid, as that member's device would offer it.
        com.alibaba.fastjson.JSONObject q = new com.alibaba.fastjson.JSONObject();
        q.put("uid", uid);
        q.put("nickname", nickname);
        q.put("avatar", "");
        q.put("genderId", "2");
        q.put("permission", "0");
        q.put("roomid", r.roomId);
        q.put("pos", pos);
        LocalIm.offerQueueAs(r.roomId, uid, "mic" + pos, q.toJSONString());
    }

    /** The room's gift dialog (the gift lists load on the first open; the app asks to try again then). */
    static Dialog giftDialog(ChatRoomActivity room) throws Exception {
        // The dialog shown before the tap is kept so a tap that opened nothing can be detected by
        // identity. In that case the network-error toast must have been shown, and one more tap is
        // made.
        Dialog before = ShadowDialog.getLatestDialog();
        RoomListTest.tap(main(room).getView().findViewById(R.id.iv_gift));
        if (ShadowDialog.getLatestDialog() == before) {
            assertEquals("网络错误，请再试一次", Env.toast());
            RoomListTest.tap(main(room).getView().findViewById(R.id.iv_gift));
        }
        Dialog d = dialog();
        // texts adds a "|" after the text, so an empty count gives "|" (length 1) and "100" gives
        // "100|" (length 4). The wait therefore passes once any balance is shown.
        Env.until(() -> texts(d.findViewById(R.id.tv_diamond_num)).length() > 1);
        return d;
    }

    @Test
    public void j41RoomGiftToSeatedUsers() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Gil的聊天室", null);
        ChatRoomActivity room = enter("Gil", r);
        // me is the backend account object, so its diamond field can be read directly later on.
        Store.Account me = Backend.start().store.account(APP.getInstance().getUid());
        synchronized (Backend.start().store) {
            me.diamond = 100;
        }
        String hal = other("Hal", r);
        seat(r, hal, "Hal", 1);
        // The gift is sent to seated users, so the test waits until Hal's seat shows on the page.
        Env.until(() -> texts(main(room).getView()).contains("Hal"));
        Dialog gifts = giftDialog(room);
        gifts.findViewById(R.id.btn_send).performClick();
        assertEquals("请选择礼物", Env.toast());
        assertTrue(tapText(gifts.getWindow().getDecorView(), "跑车"));
        gifts.findViewById(R.id.btn_send).performClick();
        // At 100 diamonds, 跑车 is refused.
        assertEquals("钻石不足，请先去充值", Env.toast());
        assertTrue(tapText(gifts.getWindow().getDecorView(), "棒棒糖"));
        gifts.findViewById(R.id.btn_send).performClick();
        Env.toast("打赏成功");
        // 100 minus 90 means 棒棒糖 costs 10 diamonds.
        assertEquals(90, me.diamond);
        java.util.List<com.alibaba.fastjson.JSONObject> log = RoomPlay.of(Backend.start()).gifts;
        assertEquals(hal + "|701|" + r.roomId, log.get(log.size() - 1).getString("touid") + "|"
                + log.get(log.size() - 1).getString("productId") + "|" + log.get(log.size() - 1).getString("roomId"));
    }

    @Test
    public void j34j35MembersAndUserCard() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Ivy的聊天室", null);
        // Jon enters before Ivy, so he is already in the online list when she arrives.
        String jon = other("Jon", r);
        ChatRoomActivity room = enter("Ivy", r);
        String me = APP.getInstance().getUid();
        ChatRoomListAndFriendsFragment members = RoomListTest.fragment(room.getSupportFragmentManager(), ChatRoomListAndFriendsFragment.class);
        RecyclerView list = members.getView().findViewById(R.id.rv_online);
        Env.until(() -> texts(list).contains("Jon") && texts(list).contains("Ivy"));
        assertTrue(tapText(list, "Jon"));
        Dialog card = dialog();
        Env.until(() -> "Jon".equals(((TextView) card.findViewById(R.id.tv_name)).getText().toString()));
        card.findViewById(R.id.tv_concern).performClick();
        // The follow from the card lands in the backend's following set of the user.
        Env.until(() -> Backend.start().store.following(me).contains(jon));
        card.findViewById(R.id.tv_at).performClick();
        // the @ goes to the members page's own send box
        assertEquals("@Jon", ((TextView) members.getView().findViewById(R.id.et_msg)).getHint().toString());
    }

    @Test
    public void j37RoomBackground() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Kay的聊天室", null);
        ChatRoomActivity room = enterAsManager("Kay", r);
        roomManagement(room).findViewById(R.id.rl_modify_bg).performClick();
        // The background screen gets the roomId from the intent that rl_modify_bg started.
        Intent intent = Env.started(com.zalterel.payplay.ui.activity.ModifyChatRoomBgActivity.class);
        assertEquals(r.roomId, intent.getStringExtra("roomId"));
        com.zalterel.payplay.ui.activity.ModifyChatRoomBgActivity bg = Env.open(com.zalterel.payplay.ui.activity.ModifyChatRoomBgActivity.class, intent);
        RecyclerView list = bg.findViewById(R.id.rv);
        Env.until(() -> texts(list).contains("海岸"));
        assertTrue(tapText(list, "海岸"));
        Env.click(bg, R.id.tv_ok);
        Env.toast("修改成功");
        // Picking "海岸" stores modelId "2". The room info then points at the backend url plus
        // "static/room/bg2.jpg".
        assertEquals("2", r.modelId);
        assertEquals(Backend.start().url + "static/room/bg2.jpg", ChatRoomPlayManager.getInstance().roomInfo.getBackground());
        assertTrue(bg.isFinishing());
        // the background stays on re-entry
        leave(room);
        // Zeroed so the next assertion proves that re-entering the room set the color again.
        ChatRoomPlayManager.roomBgColor = 0;
        ChatRoomActivity again = enter(null, r);
        assertEquals(android.graphics.Color.parseColor("#cc336699"), ChatRoomPlayManager.roomBgColor);
        // opened with the current background, OK without a tap keeps it
        roomManagement(again).findViewById(R.id.rl_modify_bg).performClick();
        // Opened from the intent the app started, so it starts with the room's current background.
        com.zalterel.payplay.ui.activity.ModifyChatRoomBgActivity kept = Env.open(com.zalterel.payplay.ui.activity.ModifyChatRoomBgActivity.class,
                Env.started(com.zalterel.payplay.ui.activity.ModifyChatRoomBgActivity.class));
        Env.until(() -> texts(kept.findViewById(R.id.rv)).contains("海岸"));
        Env.click(kept, R.id.tv_ok);
        Env.toast("修改成功");
        assertTrue(kept.isFinishing());
        assertEquals("2", r.modelId);
    }

    /** Leaves the room through the room menu (离开房间). */
    static void leave(ChatRoomActivity room) throws Exception {
        // Same menu path as in j25; the settle lets the leave finish before a later enter.
        RoomListTest.tap(main(room).getView().findViewById(R.id.iv_menu_total));
        dialog().findViewById(R.id.tv_2).performClick();
        Env.settle();
    }

    @Test
    public void j35SetAndCancelReception() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Lou的聊天室", null);
        String max = other("Max", r);
        // Max is in the room before Lou enters as a manager.
        ChatRoomActivity room = enterAsManager("Lou", r);
        LocalIm.sendRoomTextAs(r.roomId, max, "我来接待");
        Env.until(() -> texts(main(room).getView().findViewById(R.id.rv_chat)).contains("我来接待"));
        assertTrue(tapText(main(room).getView().findViewById(R.id.rv_chat), "我来接待"));
        Dialog card = dialog();
        Env.until(() -> "Max".equals(((TextView) card.findViewById(R.id.tv_name)).getText().toString()));
        card.findViewById(R.id.rl_set).performClick();
        // Both must hold: the backend records role 3 for Max, and an IM message waits for his
        // device.
        Env.until(() -> Integer.valueOf(3).equals(r.roles.get(max)) && !LocalIm.waiting(max).isEmpty());
        // The notice sent to Max carries "optvalue":1.
        assertTrue(LocalIm.waiting(max).get(0).getContent().contains("\"optvalue\":1"));
        // Max's device enters again as reception (role 3); his card now offers to cancel it
        Map<String, Object> ext = new HashMap<>();
        ext.put("uid", max);
        ext.put("nickname", "Max");
        ext.put("roleId", "3");
        LocalIm.enterRoomAs(r.roomId, max, ext);
        LocalIm.sendRoomTextAs(r.roomId, max, "接待上岗");
        Env.until(() -> texts(main(room).getView().findViewById(R.id.rv_chat)).contains("接待上岗"));
        assertTrue(tapText(main(room).getView().findViewById(R.id.rv_chat), "接待上岗"));
        Dialog again = dialog();
        Env.until(() -> "取消接待".equals(((TextView) again.findViewById(R.id.tv_set)).getText().toString()));
        again.findViewById(R.id.rl_set).performClick();
        // Canceling the reception removes Max's entry from roles instead of setting another value.
        Env.until(() -> !r.roles.containsKey(max));
    }
}
