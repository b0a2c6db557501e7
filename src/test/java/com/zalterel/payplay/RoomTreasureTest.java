/*
 * Robolectric tests for the room's treasure dig, the card fragments, the fragment bag and
 * exchange, the room tools, the red packet form, and the free anonymous room. They reuse
 * RoomTest's helpers and RoomListTest for entering and tapping. Outcomes are checked in the
 * backend's Treasure (seats, fragments, votes), Wallet, Bottles and RoomPlay data. Timed UI such
 * as animations, countdowns and kick delays is driven by run, which advances the main looper's
 * clock. For the free room, freeSeat seats another account through the backend, IM and voice
 * channel, and freeRoom opens the activity with audio permission and window focus. reset also
 * clears Treasure's seats, so no seat carries over between tests.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.LocalIm;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.ui.activity.FreeChatRoomActivity;
import com.zalterel.payplay.ui.activity.MyDiamondActivity;
import com.zalterel.payplay.ui.activity.ReportActivity;
import com.zalterel.payplay.ui.activity.SendRedPacketActivity;
import com.zalterel.payplay.ui.activity.VipActivity;

import io.agora.rtc.RtcEngine;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.Backend;
import server.Bottles;
import server.RoomPlay;
import server.Rooms;
import server.Store;
import server.Treasure;
import server.Wallet;

/** Area C, part 4: room treasure, fragments, tools, red packet and the free anonymous room (J52-J58). */
@RunWith(RobolectricTestRunner.class)
public class RoomTreasureTest {

    /**
     * Runs RoomTest's reset, then drops all free-room seats under the store lock. Without that, a
     * seat from an earlier test could decide which room freeRoom joins.
     */
    @Before
    @After
    public void reset() throws ReflectiveOperationException {
        new RoomTest().reset();
        synchronized (Backend.start().store) {
            Treasure.of(Backend.start()).seats.clear();
        }
    }

    static Store.Account account() {
        // Looked up on each call for the uid logged in at that moment.
        return Backend.start().store.account(APP.getInstance().getUid());
    }

    @Test
    public void j52DigForTreasure() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Ada的聊天室", null);
        ChatRoomActivity room = RoomTest.enter("Ada", r);
        synchronized (Backend.start().store) {
            // Digging costs 20 diamonds each: ten digs take 230 down to 30, and in j57 one dig
            // takes 20 down to 0.
            account().diamond = 230;
        }
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.iv_dig));
        Dialog dig = RoomTest.dialog();
        Env.until(() -> "230".equals(((TextView) dig.findViewById(R.id.tv_diamond_num)).getText().toString()));
        dig.findViewById(R.id.btn_ten).performClick();
        // the balance drops as the dig animation starts; the prizes show once it has played (the looper's clock)
        Env.until(() -> "30".equals(((TextView) dig.findViewById(R.id.tv_diamond_num)).getText().toString()));
        // The prize dialog appears only after the dig animation has played on the looper's clock.
        run(1000);
        Env.until(() -> RoomTest.dialog() != dig && RoomTest.dialog().findViewById(R.id.btn_continue) != null);
        RecyclerView prizes = RoomTest.dialog().findViewById(R.id.rv);
        RoomTest.texts(prizes);
        assertEquals(10, prizes.getAdapter().getItemCount());
        // Showing the prizes leaves the balance at 30; only the dig itself is charged.
        assertEquals(30, account().diamond);
        int won = 0;
        // Sums the counts over every item in the user's bag.
        for (int n : Wallet.of(Backend.start()).purse(account().uid).bag.values()) {
            won += n;
        }
        assertTrue(won >= 10);
        Env.until(() -> RoomTest.texts(RoomTest.main(room).getView().findViewById(R.id.rv_chat)).contains("恭喜挖到"));
        RoomTest.dialog().findViewById(R.id.btn_continue).performClick();
        dig.findViewById(R.id.btn_one).performClick();
        // The first single dig takes 30 down to 10. The second needs 20 and is refused.
        dig.findViewById(R.id.btn_one).performClick();
        Env.toast("钻石不足，请先去充值");
        dig.findViewById(R.id.tv_charge).performClick();
        Env.started(MyDiamondActivity.class);
    }

    /** Lets the app's animations and timers run for this long (the looper's clock). */
    static void run(long millis) {
        // Moves the clock in 100 ms steps, so millis is rounded up to whole steps: 150 runs 2
        // steps (200 ms), 1100 runs 11. With zero or less no step runs, and only the settle
        // happens.
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Env.settle();
    }

    /** The views the room page shows with this tag (the dealt cards are "cardView1".."cardView5"). */
    static View card(ChatRoomActivity room, int i) {
        // Returns null when no view with that tag is on the page; j53 relies on this once cards
        // are gone.
        return room.getWindow().getDecorView().findViewWithTag("cardView" + i);
    }

    @Test
    public void j53CardClaim() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Bea的聊天室", null);
        ChatRoomActivity room = RoomTest.enter("Bea", r);
        TextView time = RoomTest.main(room).getView().findViewById(R.id.tv_card_time);
        // The card batch can be claimed once the timer shows "可领取".
        Env.until(() -> "可领取".equals(time.getText().toString()));
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.click_view));
        run(3000);
        // After 3 s the countdown must read from 9:50 to 9:59, with or without a leading zero, for
        // example "09:57".
        assertTrue(time.getText().toString().matches("0?9:5\\d"));
        View picked = card(room, 2);
        picked.performClick();
        Map<String, ?> held = Treasure.of(Backend.start()).fragments;
        // Picking a card records fragments for the user in the backend.
        Env.until(() -> held.containsKey(APP.getInstance().getUid()));
        Env.until(() -> ((TextView) picked.findViewById(R.id.tv_num)).getText().toString().startsWith("x"));
        run(3000);
        assertEquals(null, card(room, 2));
        // the batch is used: the next one comes with the countdown
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.click_view));
        // The batch is used up, so tapping again deals no new card while the countdown runs.
        assertEquals(null, card(room, 1));
    }

    /** A dialog of the bag: types into its et_num or et_phone/et_code and taps tv_ok. */
    static void ok(Dialog d, int field, String text) {
        ((TextView) d.findViewById(field)).setText(text);
        // field may be any TextView id on the dialog; the text is set before tv_ok is tapped.
        d.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void j54FragmentBagAndExchange() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Cal的聊天室", null);
        ChatRoomActivity room = RoomTest.enter("Cal", r);
        // The bag shows count/needed: "801" has 7 against 3 needed, and "802" has 1 against 1.
        Map<String, Integer> mine = new LinkedHashMap<>();
        mine.put("801", 7);
        mine.put("802", 1);
        synchronized (Backend.start().store) {
            account().diamond = 0;
            Treasure.of(Backend.start()).fragments.put(account().uid, mine);
        }
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.iv_menu));
        RoomTest.tapRow(RoomTest.dialog().findViewById(R.id.rv), "碎片背包");
        Dialog bag = RoomTest.dialog();
        RecyclerView chips = bag.findViewById(R.id.rv_bag);
        Env.until(() -> RoomTest.texts(chips).contains("7/3") && RoomTest.texts(chips).contains("1/1"));
        RoomTest.tapRow(chips, "7/3");
        Dialog exchange = RoomTest.dialog();
        // Checks run in this order: empty, not a number, too few fragments. Asking for 3 would
        // need 9 of "801" while only 7 are held.
        ok(exchange, R.id.et_num, "");
        assertEquals("请输入数量", Env.toast());
        ok(exchange, R.id.et_num, "两个");
        assertEquals("数量不正确，请重新输入", Env.toast());
        ok(exchange, R.id.et_num, "3");
        assertEquals("碎片数量不足", Env.toast());
        // Two exchanges use 6 of the 7, leaving "1/3". The balance rises from 0 to 100, listed as
        // "50钻石|x2".
        ok(exchange, R.id.et_num, "2");
        Env.until(() -> RoomTest.texts(RoomTest.dialog().getWindow().getDecorView()).contains("兑换成功"));
        assertEquals(100, account().diamond);
        Env.until(() -> RoomTest.texts(chips).contains("1/3"));
        RoomTest.dialog().findViewById(R.id.tv_ok).performClick();
        RoomTest.tapRow(chips, "1/1");
        Dialog phone = RoomTest.dialog();
        ok(phone, R.id.et_phone, "");
        assertEquals("手机号不能为空", Env.toast());
        // With a phone number but no code, the code check fails next.
        ok(phone, R.id.et_phone, "13900001111");
        assertEquals("验证码不能为空", Env.toast());
        phone.findViewById(R.id.tv_code).performClick();
        Env.until(() -> Backend.lastSms("13900001111") != null);
        // The code sent for that number is read back from the backend.
        ok(phone, R.id.et_code, Backend.lastSms("13900001111"));
        Env.until(() -> RoomTest.texts(RoomTest.dialog().getWindow().getDecorView()).contains("兑换成功"));
        RoomTest.dialog().findViewById(R.id.tv_ok).performClick();
        bag.findViewById(R.id.tv_charge_list).performClick();
        RecyclerView log = bag.findViewById(R.id.rv_list);
        Env.until(() -> RoomTest.texts(log).contains("10元话费|x1|审核中") && RoomTest.texts(log).contains("50钻石|x2|兑换成功"));
        // each exchange is listed under today's date
        String today = new java.text.SimpleDateFormat("MM-dd ").format(new java.util.Date());
        // Splitting on "|" plus today's "MM-dd " gives one piece more than the number of matches.
        // For example, "x|D a|y|D b|" yields 3 pieces, so 2 matches.
        assertEquals(2, RoomTest.texts(log).split("\\|" + today).length - 1);
    }

    /** Taps an item of the room tools list (开开乐, 倒计时). */
    static void tool(ChatRoomActivity room, int item) throws Exception {
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.iv_menu));
        // Opens the tools list from the menu's "开开乐" row, then clicks list item item: 0 is the
        // lucky balls and 1 is the countdown.
        RoomTest.tapRow(RoomTest.dialog().findViewById(R.id.rv), "开开乐");
        ((android.support.v7.app.AlertDialog) RoomTest.dialog()).getListView().performItemClick(null, item, item);
        Env.settle();
    }

    @Test
    public void j55RoomToolsLuckyBallsAndCountdown() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Dee的聊天室", null);
        ChatRoomActivity room = RoomTest.enter("Dee", r);
        View page = RoomTest.main(room).getView();
        // The user seats themself at position 1 through their own IM identity.
        RoomTest.seat(r, APP.getInstance().getUid(), "Dee", 1);
        Env.until(() -> RoomTest.texts(page.findViewById(R.id.rv_member)).contains("Dee"));
        tool(room, 0);
        // Waits until the newest chat message has item type 6, which this test takes as the balls
        // result.
        Env.until(() -> RoomSeatTest.chat(room).size() > 0 && RoomSeatTest.newest(room).getItemType() == 6);
        String chat = RoomTest.texts(page.findViewById(R.id.rv_chat));
        assertTrue(chat, chat.contains("很遗憾~") || chat.contains("恭喜~|Dee  获得"));
        tool(room, 1);
        RoomTest.dialog().findViewById(R.id.tv_count).performClick();
        RoomTest.dialog().findViewById(R.id.tv_confirm).performClick();
        View seat = RoomSeatTest.seatOf(page, "Dee");
        // The countdown shows on the seat that displays "Dee".
        Env.until(() -> seat.findViewById(R.id.tv_countdown).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j56RedPacketForm() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Eli的聊天室", null);
        ChatRoomActivity room = RoomTest.enter("Eli", r);
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.iv_mony));
        SendRedPacketActivity packet = Env.open(SendRedPacketActivity.class,
                Env.started(SendRedPacketActivity.class));
        // The red packet form shows et_2 and tv_lucky_des, and et_1 has a background.
        assertEquals(View.VISIBLE, packet.findViewById(R.id.et_2).getVisibility());
        assertEquals(View.VISIBLE, packet.findViewById(R.id.tv_lucky_des).getVisibility());
        assertTrue(packet.findViewById(R.id.et_1).getBackground() != null);
    }

    /** Another account takes a free-room seat as its own device would: the backend seat, the IM room, the voice channel. */
    static JSONObject freeSeat(String nickname) {
        // Registers a new account, and Treasure.enter picks its seat and room. The seat's
        // nickname, not the account's own, is used for the IM entry. joinAs parses uid as an int,
        // so a uid that is not numeric throws NumberFormatException.
        String uid = Env.register(Env.newPhone(), "pw", nickname, 2).getUid();
        JSONObject seat;
        synchronized (Backend.start().store) {
            seat = Treasure.of(Backend.start()).enter(Backend.start().store.account(uid));
        }
        Map<String, Object> ext = new HashMap<>();
        ext.put("uid", uid);
        ext.put("nickname", seat.getString("nickname"));
        ext.put("genderId", "2");
        LocalIm.setUserInfo(uid, seat.getString("nickname"), "");
        LocalIm.enterRoomAs(seat.getString("roomId"), uid, ext);
        RtcEngine.joinAs(seat.getString("roomId"), Integer.parseInt(uid));
        return seat;
    }

    /** The free room, opened by its intent after the user logged in from the launcher (the code has no entry to it). */
    static FreeChatRoomActivity freeRoom(String nickname) {
        MainActivity main = RoomListTest.home(nickname);
        // RECORD_AUDIO is granted before the activity is built.
        shadowOf(APP.getInstance()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // the shown window gets the focus, as on a phone
        FreeChatRoomActivity room = Robolectric.buildActivity(FreeChatRoomActivity.class,
                new Intent(main, FreeChatRoomActivity.class)).setup().windowFocusChanged(true).get();
        // The room is ready once the waiting layout is GONE.
        Env.until(() -> room.findViewById(R.id.waiting_layout).getVisibility() == View.GONE);
        return room;
    }

    static String mySeat(String key) {
        // Throws NullPointerException when the user has no seat, since get returns null. j57
        // therefore checks containsKey before calling it.
        return Treasure.of(Backend.start()).seats.get(APP.getInstance().getUid()).getString(key);
    }

    @Test
    public void j57FreeAnonymousRoom() throws Exception {
        // Gus is seated first, so Fay joins his room: he shows as "小狐狸" in seat 1 and she as "小熊猫"
        // in seat 2.
        JSONObject gus = freeSeat("Gus");
        FreeChatRoomActivity room = freeRoom("Fay");
        String roomId = gus.getString("roomId");
        assertEquals(roomId, mySeat("roomId"));
        Env.until(() -> "小狐狸".equals(((TextView) room.findViewById(R.id.tv_name1)).getText().toString())
                && "小熊猫".equals(((TextView) room.findViewById(R.id.tv_name2)).getText().toString()));
        // Gus speaks: his seat shows the speaking mark until the speaker is muted
        RtcEngine.speakAs(roomId, gus.getIntValue("uid"), 120);
        run(1100);
        assertEquals(View.VISIBLE, room.findViewById(R.id.img_speak1).getVisibility());
        Env.click(room, R.id.img_voice);
        run(1100);
        assertEquals(View.INVISIBLE, room.findViewById(R.id.img_speak1).getVisibility());
        Env.click(room, R.id.img_micro);
        assertTrue(room.findViewById(R.id.img_micro).isSelected());
        // voice changer: the chosen voice stays chosen
        Env.click(room, R.id.img_change_voice);
        // "大叔" is row 1 of the voices list, so on reopening the dialog, row 1's tag must be
        // selected.
        RoomTest.tapRow(RoomTest.dialog().findViewById(R.id.rv), "大叔");
        RoomTest.dialog().findViewById(R.id.tv_confirm).performClick();
        Env.click(room, R.id.img_change_voice);
        RecyclerView voices = RoomTest.dialog().findViewById(R.id.rv);
        RoomTest.texts(voices);
        assertTrue(voices.getChildAt(1).findViewById(R.id.tag).isSelected());
        RoomTest.dialog().findViewById(R.id.tv_confirm).performClick();
        // text
        Env.click(room, R.id.et_d);
        Env.click(room, R.id.tv_send);
        assertEquals("不能发送空消息", Env.toast());
        Env.type(room, R.id.et_msg, "大家好");
        Env.click(room, R.id.tv_send);
        Env.until(() -> RoomTest.texts(room.findViewById(R.id.rv_chat)).contains("大家好"));
        // the row names the sender by his seat, not by his own nickname
        assertTrue(RoomTest.texts(room.findViewById(R.id.rv_chat)).contains("小熊猫|老板|大家好|"));
        assertFalse(RoomTest.texts(room.findViewById(R.id.rv_chat)).contains("Fay"));
        // dig (J52, type 1): the result reaches the room under the anonymous name
        synchronized (Backend.start().store) {
            // 20 diamonds is exactly one dig.
            account().diamond = 20;
        }
        RoomListTest.tap(room.findViewById(R.id.iv_dig));
        RoomTest.dialog().findViewById(R.id.btn_one).performClick();
        TextView balance = RoomTest.dialog().findViewById(R.id.tv_diamond_num);
        Env.until(() -> "0".equals(balance.getText().toString()));
        run(1000);
        Env.until(() -> RoomTest.texts(room.findViewById(R.id.rv_chat)).contains("小熊猫 挖到了"));
        RoomTest.dialog().findViewById(R.id.btn_continue).performClick();
        // switch room once the 30 s are up
        run(30000);
        assertEquals(View.VISIBLE, room.findViewById(R.id.img_switch).getVisibility());
        Env.click(room, R.id.img_switch);
        assertEquals("切换房间", Env.toast());
        run(2500);
        Env.until(() -> Treasure.of(Backend.start()).seats.containsKey(APP.getInstance().getUid()) && !roomId.equals(mySeat("roomId"))
                && room.findViewById(R.id.waiting_layout).getVisibility() == View.GONE);
        // kicked by the others' votes
        String voter = Env.register(Env.newPhone(), "pw", "Ike", 2).getUid();
        // Ike enters the user's new room so he can send a vote message there.
        LocalIm.enterRoomAs(mySeat("roomId"), voter, new HashMap<>());
        JSONObject info = new JSONObject();
        info.put("uid", APP.getInstance().getUid());
        info.put("name", "小熊猫");
        Map<String, Object> kick = new HashMap<>();
        // A custom message with command 18 and info naming the user is what the app handles as a
        // vote-kick.
        kick.put("command", 18);
        kick.put("info", info);
        LocalIm.sendRoomCustomAs(mySeat("roomId"), voter, "踢人", kick);
        Env.toast("您已被投票踢出该房间！");
        run(1500);
        // A kick both finishes the activity and removes the user's backend seat.
        Env.until(() -> room.isFinishing() && !Treasure.of(Backend.start()).seats.containsKey(APP.getInstance().getUid()));
    }

    /** Taps a seat of the free room (img1..img7) and returns its card. */
    static Dialog seatCard(FreeChatRoomActivity room, int id) {
        Env.click(room, id);
        Dialog card = RoomTest.dialog();
        // Every card this returns must show "小狐狸", so it is used only for Gus's seat img1.
        assertEquals("小狐狸", ((TextView) card.findViewById(R.id.tv_dialog_name)).getText().toString());
        return card;
    }

    @Test
    public void j58FreeRoomSeatCard() throws Exception {
        JSONObject gus = freeSeat("Gus");
        String roomId = gus.getString("roomId");
        FreeChatRoomActivity room = freeRoom("Kim");
        Env.until(() -> "小狐狸".equals(((TextView) room.findViewById(R.id.tv_name1)).getText().toString()));
        String me = APP.getInstance().getUid();
        // report
        seatCard(room, R.id.img1).findViewById(R.id.img_report).performClick();
        assertEquals(gus.getString("uid"), Env.started(ReportActivity.class).getStringExtra("otherId"));
        // gift (J40)
        synchronized (Backend.start().store) {
            account().diamond = 50;
        }
        Dialog before = ShadowDialog.getLatestDialog();
        seatCard(room, R.id.img1).findViewById(R.id.img_gift).performClick();
        // This is a retry like giftDialog's. It also catches a latest dialog that is not the gift
        // dialog, and clears the last-click record before tapping again.
        if (RoomTest.dialog() == before || RoomTest.dialog().findViewById(R.id.btn_send) == null) {
            assertEquals("网络错误，请再试一次", Env.toast());
            RoomListTest.clearLastClick();
            seatCard(room, R.id.img1).findViewById(R.id.img_gift).performClick();
        }
        Dialog gifts = RoomTest.dialog();
        Env.until(() -> RoomTest.texts(gifts.findViewById(R.id.tv_diamond_num)).length() > 1);
        assertTrue(RoomTest.tapText(gifts.getWindow().getDecorView(), "棒棒糖"));
        gifts.findViewById(R.id.btn_send).performClick();
        Env.toast("打赏成功");
        // The gift line in the chat uses both seat names.
        Env.until(() -> RoomTest.texts(room.findViewById(R.id.rv_chat)).contains("|小熊猫 送给 小狐狸 棒棒糖x1|"));
        List<JSONObject> log = RoomPlay.of(Backend.start()).gifts;
        assertEquals(gus.getString("uid"), log.get(log.size() - 1).getString("touid"));
        // add friend: sent while the quota lasts, then the VIP tips
        seatCard(room, R.id.img1).findViewById(R.id.img_add).performClick();
        Env.toast("发送成功");
        synchronized (Backend.start().store) {
            // A count of 1000 under the user's "/1" key uses up the daily quota, so the next add
            // is refused and VipActivity opens.
            Bottles.of(Backend.start()).actions.put(me + "/1", 1000);
        }
        seatCard(room, R.id.img1).findViewById(R.id.img_add).performClick();
        Env.toast("今日次数已用完");
        RoomTest.dialog().findViewById(R.id.tv_confirm).performClick();
        Env.started(VipActivity.class);
        // vote-kick: two members voted already; the third vote kicks Gus out of his seat
        synchronized (Backend.start().store) {
            // Two votes are already stored under roomId/uid, so the user's vote is the third.
            Treasure.of(Backend.start()).votes.put(roomId + "/" + gus.getString("uid"), new HashSet<>(Arrays.asList("1", "2")));
        }
        seatCard(room, R.id.img1).findViewById(R.id.tv_kick).performClick();
        View seat = room.findViewById(R.id.layout1);
        Env.until(() -> Treasure.of(Backend.start()).votes.get(roomId + "/" + gus.getString("uid")).contains(me));
        run(1500);
        // After 1.5 s Gus's seat layout becomes INVISIBLE.
        assertEquals(View.INVISIBLE, seat.getVisibility());
    }
}
