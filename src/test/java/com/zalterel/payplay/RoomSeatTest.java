/*
 * Robolectric tests for the chat room screen. They cover the floating window after leaving, @
 * replies, emotions and dice, quick phrases, mic seats with host control, and gifts to one user.
 * Each test opens a room through RoomListTest, enters it through RoomTest, and feeds events in
 * through LocalIm pushes or the server store. It then polls with Env.until until the page or the
 * static state in ChatRoomPlayManager and ChatRoomCommandSender shows the result. The helpers
 * floatView, chat, newest, host and seatOf read or drive that page so the tests can share those
 * steps.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.LocalIm;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.Rooms;

/** Area C, second part: floating room window, @ chat, mic seats and gifts to one user (J24, J27-J32, J40...). */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatTest {

    @Before
    @After
    public void reset() throws ReflectiveOperationException {
        new RoomTest().reset();
    }

    /** The view of the room's floating window, if one is on the screen. */
    static View floatView() {
        // Under Robolectric the shadow window manager lists every view added to the window
        // manager, which lets the test find a window that was added without an activity.
        WindowManager wm = (WindowManager) APP.getInstance().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // A window holding iv_ring counts only if its class name lacks DecorView, so activity
            // decor windows are skipped even when their content has that id.
            if (v.findViewById(R.id.iv_ring) != null && !v.getClass().getName().contains("DecorView")) {
                return v;
            }
        }
        // Null means no floating window is on screen; j24 relies on this after the close button is
        // pressed.
        return null;
    }

    @Test
    public void j24MinimiseToFloatingWindow() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Lea的聊天室", null);
        MainActivity main = RoomListTest.home("Lea");
        RoomListTest.tap(RoomListTest.row(RoomListTest.fragment(main, com.zalterel.payplay.ui.fragment.RecommendChatRoomFragment.class).getView(), r.name));
        ChatRoomActivity room = Env.open(ChatRoomActivity.class, Env.started(ChatRoomActivity.class));
        Env.until(() -> RoomTest.main(room) != null && RoomTest.main(room).getView() != null);
        // Overlay permission is granted before the back press, so leaving minimises to the
        // floating window instead of asking for permission as in the next test.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        room.onBackPressed();
        // the user is back on the main screen
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the main activity by hand, then settling, lets any work triggered
        // by the return to the main screen run before the asserts.
        in.callActivityOnPause(main);
        in.callActivityOnResume(main);
        Env.settle();
        assertTrue(room.isFinishing());
        assertTrue(ChatRoomPlayManager.floatWindowShown);
        View f = floatView();
        assertNotNull(f);
        // Tapping the floating view starts ChatRoomActivity again; Env.started returns that intent
        // so it can be launched and checked for the same roomId.
        RoomListTest.tap(f);
        Intent back = Env.started(ChatRoomActivity.class);
        ChatRoomActivity again = Env.open(ChatRoomActivity.class, back);
        Env.until(() -> RoomTest.main(again) != null && RoomTest.main(again).getView() != null);
        assertEquals(r.roomId, again.roomId);
        // The close button clears roomInfo and removes the window, so floatView returns null
        // afterwards.
        floatView().findViewById(R.id.iv_close).performClick();
        assertEquals(null, ChatRoomPlayManager.getInstance().roomInfo);
        assertEquals(null, floatView());
    }

    @Test
    public void j24LeaveWithoutOverlayPermission() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Kit的聊天室", null);
        ChatRoomActivity room = RoomTest.enter("Kit", r);
        android.app.AppOpsManager ops = (android.app.AppOpsManager) APP.getInstance().getSystemService(Context.APP_OPS_SERVICE);
        // Setting SYSTEM_ALERT_WINDOW to MODE_ERRORED for this app's uid and package makes the
        // overlay check fail, so the back press shows the permission dialog.
        org.robolectric.Shadows.shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(),
                APP.getInstance().getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        room.onBackPressed();
        // asked for the overlay permission, the user declines and leaves the room
        RoomTest.dialog().findViewById(R.id.tv_think).performClick();
        Env.settle();
        assertTrue(room.isFinishing());
        assertEquals(null, ChatRoomPlayManager.getInstance().roomInfo);
        assertTrue(ChatRoomPlayManager.channelLeft);
        // entering again joins the room's voice channel again
        ChatRoomActivity again = RoomTest.enter(null, r);
        assertEquals(r.roomId, again.roomId);
        // The channelLeft flag set on leave goes back to false only once the new entry rejoins the
        // voice channel, so the test waits for it.
        Env.until(() -> !ChatRoomPlayManager.channelLeft);
    }

    @Test
    public void j27AtPrivateChatInRoom() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Max的聊天室", null);
        ChatRoomActivity room = RoomTest.enter("Max", r);
        View page = RoomTest.main(room).getView();
        // The message arrives as if sent by Ned, so the chat row can be tapped to open Ned's user
        // card.
        LocalIm.sendRoomTextAs(r.roomId, RoomTest.other("Ned", r), "在吗");
        Env.until(() -> RoomTest.texts(page.findViewById(R.id.rv_chat)).contains("在吗"));
        assertTrue(RoomTest.tapText(page.findViewById(R.id.rv_chat), "在吗"));
        android.app.Dialog card = RoomTest.dialog();
        // The card's name is filled in asynchronously, so the test waits before pressing the @
        // button.
        Env.until(() -> "Ned".equals(((TextView) card.findViewById(R.id.tv_name)).getText().toString()));
        card.findViewById(R.id.tv_at).performClick();
        // After @, the input shows the target as a hint, and the sent text gets the "@Ned "
        // prefix, checked below.
        assertEquals("@Ned", ((EditText) page.findViewById(R.id.et_msg)).getHint().toString());
        ((EditText) page.findViewById(R.id.et_msg)).setText("来了");
        RoomListTest.tap(page.findViewById(R.id.tv_send));
        Env.until(() -> RoomTest.texts(page.findViewById(R.id.rv_chat)).contains("@Ned 来了"));
    }

    /** The messages the room page's chat list holds, newest first. */
    static java.util.List<?> chat(ChatRoomActivity room) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((android.support.v7.widget.RecyclerView)
                RoomTest.main(room).getView().findViewById(R.id.rv_chat)).getAdapter()).getData();
    }

    /**
     * Index 0 is the newest message; get(0) throws on an empty list, so callers first check that
     * chat(room).size() > 0.
     */
    static com.zalterel.payplay.model.RoomListMsg newest(ChatRoomActivity room) {
        return (com.zalterel.payplay.model.RoomListMsg) chat(room).get(0);
    }

    @Test
    public void j28RoomEmotionsAndDice() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Ola的聊天室", null);
        ChatRoomActivity room = RoomTest.enter("Ola", r);
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.iv_face));
        android.app.Dialog d = RoomTest.dialog();
        assertTrue(RoomTest.tapText(d.getWindow().getDecorView(), "微笑"));
        // A picked emotion goes out as the code "[*smile*]" with item type 1, while the dice gives
        // item type 2 with action type 0.
        Env.until(() -> chat(room).size() > 0 && "[*smile*]".equals(newest(room).getContent()));
        assertEquals(1, newest(room).getItemType());
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.iv_face));
        android.app.Dialog d2 = RoomTest.dialog();
        assertTrue(RoomTest.tapText(d2.getWindow().getDecorView(), "骰子"));
        Env.until(() -> newest(room).getItemType() == 2 && newest(room).getActionType() == 0);
    }

    @Test
    public void j30j31MicSeatsAndHostManagement() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Pam的聊天室", null);
        String rex = RoomTest.other("Rex", r);
        ChatRoomActivity room = RoomTest.enterAsManager("Pam", r);
        View page = RoomTest.main(room).getView();
        String me = APP.getInstance().getUid();
        // The manager takes the host seat first, so ChatRoomCommandSender reports master and apply
        // requests reach this device.
        host(page);
        // Rex's apply request reaches the host's list; the host pushes Rex onto the first free seat
        com.alibaba.fastjson.JSONObject info = new com.alibaba.fastjson.JSONObject();
        info.put("uid", rex);
        info.put("nickname", "Rex");
        info.put("pos", 0);
        info.put("roomid", r.roomId);
        LocalIm.pushCustomNotification(me, "{\"command\":1,\"info\":" + info.toJSONString() + "}");
        Env.settle();
        RoomListTest.tap(page.findViewById(R.id.iv_apply_micro));
        android.app.Dialog list = RoomTest.dialog();
        android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.rv_micro_list);
        Env.until(() -> RoomTest.texts(rv).contains("Rex"));
        // Accepting the first row sends Rex command 2. Although the request asked for pos 0, the
        // reply carries pos 1, the first free seat, giving for example "2|1|" followed by the room
        // id.
        rv.getChildAt(0).findViewById(R.id.tv_ok).performClick();
        Env.until(() -> !LocalIm.waiting(rex).isEmpty());
        com.alibaba.fastjson.JSONObject push = com.alibaba.fastjson.JSON.parseObject(LocalIm.waiting(rex).get(0).getContent());
        assertEquals("2|1|" + r.roomId, push.getIntValue("command") + "|" + push.getJSONObject("info").getIntValue("pos")
                + "|" + push.getJSONObject("info").getString("roomid"));
        // Rex's device takes the seat; a second push finds him seated
        RoomTest.seat(r, rex, "Rex", 1);
        Env.until(() -> RoomTest.texts(page).contains("Rex"));
        // The same request pushed again once Rex sits on seat 1 is refused with the toast "already
        // on the mic" instead of a new command.
        LocalIm.pushCustomNotification(me, "{\"command\":1,\"info\":" + info.toJSONString() + "}");
        Env.settle();
        RoomListTest.tap(page.findViewById(R.id.iv_apply_micro));
        android.support.v7.widget.RecyclerView rv2 = RoomTest.dialog().findViewById(R.id.rv_micro_list);
        Env.until(() -> RoomTest.texts(rv2).contains("Rex"));
        rv2.getChildAt(0).findViewById(R.id.tv_ok).performClick();
        assertEquals("已经在麦上了", Env.toast());
        // the host leaves the host seat (下麦), which frees for everyone
        RoomListTest.tap(page.findViewById(R.id.iv_apply_micro));
        RoomTest.dialog().findViewById(R.id.tv_off_micro).performClick();
        android.app.Dialog off = RoomTest.dialog();
        assertEquals("确定下麦", ((TextView) off.findViewById(R.id.tv_confirm)).getText().toString());
        off.findViewById(R.id.tv_confirm).performClick();
        // With the host seat empty, the name above the seats reads "no host" and this device is no
        // longer master.
        Env.until(() -> "暂无接待".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        assertTrue(!com.zalterel.payplay.manager.ChatRoomCommandSender.getInstance().isMaster());
    }

    @Test
    public void j30ApplyWithoutHost() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Sue的聊天室", null);
        ChatRoomActivity room = RoomTest.enter("Sue", r);
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.iv_apply_micro));
        RoomTest.dialog().findViewById(R.id.tv_confirm).performClick();
        // No host sits in this room, so confirming the apply request ends in a toast instead of a
        // request.
        assertEquals("当前没有主播在线", Env.toast());
    }

    @Test
    public void j30TakeAndLeaveSeat() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Gus的聊天室", null);
        String host = RoomTest.other("Hop", r);
        // A queue entry under the key "master" with permission "3" seats Hop as host before Gus
        // enters, so Gus's apply request goes to Hop.
        com.alibaba.fastjson.JSONObject q = new com.alibaba.fastjson.JSONObject();
        q.put("uid", host);
        q.put("nickname", "Hop");
        q.put("permission", "3");
        q.put("roomid", r.roomId);
        LocalIm.offerQueueAs(r.roomId, host, "master", q.toJSONString());
        ChatRoomActivity room = RoomTest.enter("Gus", r);
        View page = RoomTest.main(room).getView();
        String me = APP.getInstance().getUid();
        Env.until(() -> "Hop".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        // apply: the host gets the request for the first free seat and seats the user there
        RoomListTest.tap(page.findViewById(R.id.iv_apply_micro));
        android.app.Dialog apply = RoomTest.dialog();
        assertEquals("确定上麦", ((TextView) apply.findViewById(R.id.tv_confirm)).getText().toString());
        apply.findViewById(R.id.tv_confirm).performClick();
        Env.until(() -> !LocalIm.waiting(host).isEmpty());
        // The request names seat 1, the first free one.
        assertEquals(1, com.alibaba.fastjson.JSON.parseObject(LocalIm.waiting(host).get(0).getContent()).getJSONObject("info").getIntValue("pos"));
        // Hop's acceptance is pushed back as command 2 for pos 1, after which Gus shows in the
        // seat grid.
        LocalIm.pushCustomNotification(me, "{\"command\":2,\"info\":{\"pos\":1,\"roomid\":\"" + r.roomId + "\"}}");
        Env.until(() -> RoomTest.texts(page.findViewById(R.id.rv_member)).contains("Gus"));
        // leave the seat: it frees for everyone in the room
        RoomListTest.tap(page.findViewById(R.id.iv_apply_micro));
        android.app.Dialog leave = RoomTest.dialog();
        assertEquals("确定下麦", ((TextView) leave.findViewById(R.id.tv_confirm)).getText().toString());
        leave.findViewById(R.id.tv_confirm).performClick();
        Env.until(() -> !RoomTest.texts(page.findViewById(R.id.rv_member)).contains("Gus"));
        // Leaving the seat sends Hop nothing further, so the host's waiting list still holds only
        // the one apply request.
        assertEquals(1, LocalIm.waiting(host).size());
    }

    /** The manager opens the host seat (the avatar at the top of the room page). */
    static void host(View page) throws Exception {
        // Tapping the avatar at the top opens a dialog whose confirm reads "start live";
        // confirming makes this device master, and the method waits for that.
        RoomListTest.tap(page.findViewById(R.id.iv_header));
        android.app.Dialog start = RoomTest.dialog();
        assertEquals("开始直播", ((TextView) start.findViewById(R.id.tv_confirm)).getText().toString());
        start.findViewById(R.id.tv_confirm).performClick();
        Env.until(() -> com.zalterel.payplay.manager.ChatRoomCommandSender.getInstance().isMaster());
    }

    /** The seat view (in the room page's seat grid) that shows this name. */
    static View seatOf(View page, String name) {
        android.support.v7.widget.RecyclerView seats = page.findViewById(R.id.rv_member);
        RoomTest.texts(seats);
        for (int i = 0; i < seats.getChildCount(); i++) {
            if (RoomTest.texts(seats.getChildAt(i)).contains(name)) {
                return seats.getChildAt(i);
            }
        }
        // Fails the calling test if no seat view in the grid shows the name.
        throw new AssertionError(name + " not seated");
    }

    @Test
    public void j32MuteSeat() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Tia的聊天室", null);
        String uma = RoomTest.other("Uma", r);
        ChatRoomActivity room = RoomTest.enterAsManager("Tia", r);
        View page = RoomTest.main(room).getView();
        host(page);
        RoomTest.seat(r, uma, "Uma", 1);
        Env.until(() -> RoomTest.texts(page).contains("Uma"));
        // The seat's mic icon starts selected; tapping it sends the mute through the room.
        assertTrue(seatOf(page, "Uma").findViewById(R.id.iv_micro).isSelected());
        RoomListTest.tap(seatOf(page, "Uma").findViewById(R.id.iv_micro));
        // the room's info update (micStatus mic1 = 1) comes back through the IM room and marks the seat muted
        java.util.List<?> seats = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((android.support.v7.widget.RecyclerView)
                page.findViewById(R.id.rv_member)).getAdapter()).getData();
        // Data index 0 holds seat 1's queue entry, and canSpeak becomes 1 once the room update
        // comes back.
        Env.until(() -> seats.get(0) != null && ((com.zalterel.payplay.model.ChatRoomQueue) seats.get(0)).getCanSpeak() == 1);
        assertEquals(Integer.valueOf(1), com.zalterel.payplay.manager.ChatRoomCommandSender.micStatusMap.get("mic1"));
        // the next room starts from its own mic status: muting its seat 2 leaves its seat 1 open
        RoomTest.leave(room);
        Rooms.Room r2 = RoomListTest.openRoom("Tia的新聊天室", null);
        // Role 1 is written while holding the store's lock, since other code synchronises on the
        // same store object.
        synchronized (server.Backend.start().store) {
            r2.roles.put(APP.getInstance().getUid(), 1);
        }
        String vic = RoomTest.other("Vic", r2);
        View page2 = RoomTest.main(RoomTest.enter(null, r2)).getView();
        host(page2);
        RoomTest.seat(r2, vic, "Vic", 2);
        Env.until(() -> RoomTest.texts(page2).contains("Vic"));
        RoomListTest.tap(seatOf(page2, "Vic").findViewById(R.id.iv_micro));
        // In the second room only mic2 becomes 1 while mic1 reads 0, so the mute state of the
        // first room does not carry over.
        Env.until(() -> Integer.valueOf(1).equals(com.zalterel.payplay.manager.ChatRoomCommandSender.micStatusMap.get("mic2")));
        assertEquals(Integer.valueOf(0), com.zalterel.payplay.manager.ChatRoomCommandSender.micStatusMap.get("mic1"));
    }

    @Test
    public void j40GiftToOneUserFromCard() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Val的聊天室", null);
        ChatRoomActivity room = RoomTest.enter("Val", r);
        server.Store.Account me = server.Backend.start().store.account(APP.getInstance().getUid());
        // Giving the account 50 diamonds under the store lock sets a known balance for the cost
        // check at the end.
        synchronized (server.Backend.start().store) {
            me.diamond = 50;
        }
        View page = RoomTest.main(room).getView();
        String wes = RoomTest.other("Wes", r);
        LocalIm.sendRoomTextAs(r.roomId, wes, "你好");
        Env.until(() -> RoomTest.texts(page.findViewById(R.id.rv_chat)).contains("你好"));
        assertTrue(RoomTest.tapText(page.findViewById(R.id.rv_chat), "你好"));
        android.app.Dialog card = RoomTest.dialog();
        Env.until(() -> "Wes".equals(((TextView) card.findViewById(R.id.tv_name)).getText().toString()));
        // The latest dialog is kept so the test can tell whether tapping the give button opened a
        // new one.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RoomListTest.tap(card.findViewById(R.id.give_view));
        // If no new dialog appeared, the first tap only started loading the gift lists and showed
        // a retry toast, so the button is tapped again.
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() == before) {
            // the gift lists load on the first open; the app asks to try again
            assertEquals("网络错误，请再试一次", Env.toast());
            RoomListTest.tap(card.findViewById(R.id.give_view));
        }
        android.app.Dialog gifts = RoomTest.dialog();
        assertEquals("打赏给 Wes", ((TextView) gifts.findViewById(R.id.tv_toName)).getText().toString());
        // The diamond count in the gift dialog loads later; a length above 1 shows it has been
        // filled in.
        Env.until(() -> RoomTest.texts(gifts.findViewById(R.id.tv_diamond_num)).length() > 1);
        gifts.findViewById(R.id.btn_send).performClick();
        // Sending with no gift picked gives the toast "please choose a gift" and spends nothing.
        assertEquals("请选择礼物", Env.toast());
        assertTrue(RoomTest.tapText(gifts.getWindow().getDecorView(), "棒棒糖"));
        gifts.findViewById(R.id.btn_send).performClick();
        Env.toast("打赏成功");
        // The balance falls from 50 to 40, so the lollipop gift costs 10 diamonds.
        assertEquals(40, me.diamond);
        java.util.List<com.alibaba.fastjson.JSONObject> log = server.RoomPlay.of(server.Backend.start()).gifts;
        com.alibaba.fastjson.JSONObject g = log.get(log.size() - 1);
        // The last entry in the server's gift log must name Wes as receiver, product 701 and this
        // room.
        assertEquals(wes + "|701|" + r.roomId, g.getString("touid") + "|" + g.getString("productId") + "|" + g.getString("roomId"));
    }

    @Test
    public void j29QuickPhrases() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Xia的聊天室", null);
        ChatRoomActivity room = RoomTest.enter("Xia", r);
        // The quick phrase panel is found by its tag "msg_view" instead of an id.
        View panel = RoomTest.main(room).getView().findViewWithTag("msg_view");
        assertNotNull(panel);
        assertTrue(RoomTest.tapText(panel, "这个怎么玩？"));
        Env.until(() -> chat(room).size() > 0 && "这个怎么玩？".equals(newest(room).getContent()));
        // a second phrase at once is refused
        android.support.v7.widget.RecyclerView rv = panel.findViewById(R.id.rv_fast);
        // Tapping another phrase right after the first is refused with the toast "too frequent",
        // so nothing more is sent.
        rv.getChildAt(0).performClick();
        assertEquals("操作太频繁了", Env.toast());
    }
}
