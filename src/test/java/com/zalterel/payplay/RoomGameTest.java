/*
 * Robolectric tests for voice-room features: gift strip rows and animations, mount entry banners,
 * the dice cup and lucky ball games, wolf-kill as host and as player, and room votes. Screens are
 * driven by taps, and by commands that other accounts' devices would send through LocalIm. Room
 * state is read back from the seat adapter's ChatRoomQueue items, from the seat views and from the
 * in-process backend (Rooms, RoomGames, Store). reset runs before and after every test to clear
 * state the process keeps across tests. later moves the main looper's clock, so timed animations
 * and delayed tasks run on demand.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.LocalIm;
import com.opensource.svgaplayer.SVGAImageView;
import com.zalterel.payplay.adapter.ChatRoomSeatAdapter;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.manager.ChatRoomCommandSender;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.manager.GiftManager;
import com.zalterel.payplay.manager.GiftNotifyManager;
import com.zalterel.payplay.model.ChatRoomQueue;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.RoomGames;
import server.Rooms;
import server.Store;

/** Issue 8, voice room part 3: gift and entry animations, mini games, wolf-kill, room votes (J42-J46). */
@RunWith(RobolectricTestRunner.class)
public class RoomGameTest {

    /**
     * Runs both before and after every test, so a test that fails midway still leaves clean state
     * for the next one.
     */
    @Before
    @After
    public void reset() throws ReflectiveOperationException {
        // the screens of earlier tests stay alive in this JVM; they must not take this test's room events
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        // Reflection reads EventBus's private map of subscribers.
        subscribers.setAccessible(true);
        // The key set is copied into a list first, because unregister changes that map while the
        // loop is walking it.
        for (Object s : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            // Only activities and fragments are unregistered; other subscribers keep their
            // registrations.
            if (s instanceof Activity || s instanceof Fragment) {
                EventBus.getDefault().unregister(s);
            }
        }
        // The static flags and queues below live in singletons and static fields that survive
        // between tests. Without clearing them, a paused voice map, an old vote id, a vote overlay
        // or queued gift animations would leak into the next test.
        new RoomTest().reset();
        ChatRoomPlayManager.voiceMapPaused = false;
        ChatRoomCommandSender.getInstance().voteId = null;
        ChatRoomSeatAdapter.showRoomVote = false;
        ChatRoomSeatAdapter.roomVoteCount = 0;
        GiftNotifyManager.getInstance().playQueue.clear();
        GiftNotifyManager.getInstance().isPlaying = false;
        GiftNotifyManager.getInstance().isBigPlaying = false;
        GiftManager.getInstance().animationQueue.clear();
        GiftManager.getInstance().animating = false;
    }

    /** Lets ms of the clock pass on the main looper (animations, delayed tasks). */
    static void later(long ms) {
        // idleFor advances the paused main looper by ms and runs the tasks that fall due in that
        // time. Env.settle then lets the resulting work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Env.settle();
    }

    /** Taps an item of the room's game menu (iv_menu). */
    static void menu(ChatRoomActivity room, String item) throws Exception {
        // The menu is opened from iv_menu on the room's main fragment, and the row labelled item
        // is then tapped in the dialog's list.
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.iv_menu));
        RoomTest.tapRow((RecyclerView) RoomTest.dialog().findViewById(R.id.rv), item);
    }

    /** A room command as another account's device sends it. */
    static Map<String, Object> command(int command, Object... info) {
        // JSONObject(true) is fastjson's ordered form, so the info fields keep the order they are
        // given in.
        JSONObject i = new JSONObject(true);
        // info is read as key and value pairs: ("uid", bo, "pos", 1) gives {uid: bo, pos: 1}. No
        // arguments give an empty info, as commands 22 and 23 use. An odd count throws at info[k +
        // 1].
        for (int k = 0; k < info.length; k += 2) {
            i.put((String) info[k], info[k + 1]);
        }
        // The returned map is the custom message's extension: the command number plus its info
        // object.
        Map<String, Object> ext = new HashMap<>();
        ext.put("command", command);
        ext.put("info", i);
        return ext;
    }

    /**
     * The list holds the member seats in order: seat 1 is get(0), seat 2 is get(1), and so on. The
     * host seat is not among them.
     */
    @SuppressWarnings("unchecked")
    static List<ChatRoomQueue> seats(View page) {
        return ((BaseQuickAdapter<ChatRoomQueue, ?>) ((RecyclerView) page.findViewById(R.id.rv_member)).getAdapter()).getData();
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE for the child with this id.
     */
    static int shown(View seat, int id) {
        return seat.findViewById(id).getVisibility();
    }

    /**
     * Off the mic, the dice item only toasts. Once Ada takes the host seat, the cup shows her the
     * dice until she taps it. Lucky ball is refused while the dice are unrevealed. After the
     * reveal, the cup hides and a type-5 message is added.
     */
    @Test
    public void j43DiceCupAndLuckyBall() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Ada的游戏房", null);
        String bo = RoomTest.other("Bo", r);
        ChatRoomActivity room = RoomTest.enterAsManager("Ada", r);
        View page = RoomTest.main(room).getView();
        menu(room, "摇筛盅");
        assertEquals("该功能在麦上才能使用", Env.toast());
        RoomSeatTest.host(page);
        menu(room, "摇筛盅");
        View cup = page.findViewById(R.id.game_view);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_emotion).getVisibility());
        later(3000);
        // the host's cup shows the three dice to the host only, until the host reveals them
        assertEquals(View.VISIBLE, cup.getVisibility());
        assertEquals(View.VISIBLE, cup.findViewById(R.id.three_dice_layout).getVisibility());
        menu(room, "幸运球");
        assertEquals("请先开奖！", Env.toast());
        RoomListTest.tap(cup);
        Env.until(() -> cup.getVisibility() == View.GONE && RoomSeatTest.newest(room).getItemType() == 5);
        // a seated member shakes five lucky balls: closed on his seat until he reveals them
        RoomTest.seat(r, bo, "Bo", 1);
        Env.until(() -> RoomTest.texts(page).contains("Bo"));
        // Command 15 with type 4 and five numbers starts Bo's shake. After the emotion and 3 s,
        // his seat shows the closed game_view while five_ball_layout stays hidden.
        LocalIm.sendRoomCustomAs(r.roomId, bo, null, command(15, "uid", bo, "pos", 1, "type", 4, "numbers", Arrays.asList(3, 1, 4, 1, 5)));
        Env.until(() -> seats(page).get(0).isShowEmotion());
        later(3000);
        View seat = RoomSeatTest.seatOf(page, "Bo");
        assertEquals(View.VISIBLE, shown(seat, R.id.game_view));
        assertEquals(View.GONE, shown(seat, R.id.five_ball_layout));
        // Command 16 with the same numbers opens them. Two 3 s steps let the open animation finish
        // before five_ball_layout must be shown.
        LocalIm.sendRoomCustomAs(r.roomId, bo, null, command(16, "uid", bo, "pos", 1, "type", 4, "numbers", Arrays.asList(3, 1, 4, 1, 5)));
        Env.until(() -> seats(page).get(0).isOpen());
        later(3000);
        later(3000);
        assertEquals(View.VISIBLE, shown(RoomSeatTest.seatOf(page, "Bo"), R.id.five_ball_layout));
    }

    @Test
    public void j43SeatedPlayerRevealsOwnCup() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Ben的游戏房", null);
        // Another account holds the host seat, so Ben enters as an ordinary member.
        otherHost(r, "Hal");
        ChatRoomActivity room = RoomTest.enter("Ben", r);
        String me = APP.getInstance().getUid();
        View page = RoomTest.main(room).getView();
        // Command 2 addressed to Ben places him on pos 2, which is seats(page).get(1).
        LocalIm.pushCustomNotification(me, "{\"command\":2,\"info\":{\"uid\":\"" + me + "\",\"pos\":2,\"roomid\":\"" + r.roomId + "\"}}");
        Env.until(() -> seats(page).get(1) != null && me.equals(seats(page).get(1).getUid()));
        menu(room, "幸运球");
        Env.until(() -> seats(page).get(1).isShowEmotion());
        later(3000);
        // Ben sees his own three balls on his seat; tapping them reveals them to the room
        View seat = RoomSeatTest.seatOf(page, "Ben");
        assertEquals(View.VISIBLE, shown(seat, R.id.three_ball_layout));
        // Tapping his own closed game_view reveals the balls to the room.
        RoomListTest.tap(seat.findViewById(R.id.game_view));
        Env.until(() -> RoomSeatTest.newest(room).getItemType() == 5 && seats(page).get(1).isOpen());
        menu(room, "摇筛盅");
        // Starting the dice afterwards replaces the revealed balls: the seat changes to actionType
        // 2 and is closed again.
        Env.until(() -> seats(page).get(1).getActionType() == 2 && !seats(page).get(1).isOpen());
    }

    /** Eight members, each on a seat. */
    static void fillSeats(Rooms.Room r, View page, int from, String... names) {
        // names[i] takes seat from + i. For example, from 1 with seven names fills seats 1 to 7.
        for (int i = 0; i < names.length; i++) {
            RoomTest.seat(r, RoomTest.other(names[i], r), names[i], from + i);
        }
        // Only the last name's text is waited for.
        Env.until(() -> RoomTest.texts(page).contains(names[names.length - 1]));
    }

    /**
     * With the host and seven seated players, wolf-kill toasts that there are too few players.
     * After an eighth player takes seat 8, it opens the host menu.
     */
    @Test
    public void j44WolfKillHost() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Cal的狼人杀", null);
        ChatRoomActivity room = RoomTest.enterAsManager("Cal", r);
        View page = RoomTest.main(room).getView();
        RoomSeatTest.host(page);
        fillSeats(r, page, 1, "Wa", "Wb", "Wc", "Wd", "We", "Wf", "Wg");
        menu(room, "狼人杀");
        assertEquals("参与人数不够", Env.toast());
        fillSeats(r, page, 8, "Wh");
        menu(room, "狼人杀");
        // The wolf-kill host menu is found by its "menu" tag on the window's decor view, not by
        // id.
        View wolfMenu = room.getWindow().getDecorView().findViewWithTag("menu");
        assertNotNull(wolfMenu);
        RoomListTest.tap(wolfMenu.findViewById(R.id.tv_role));
        // the host sees every player's role
        Env.until(() -> seats(page).stream().allMatch(q -> q.getRole() != 0));
        List<Integer> roles = new ArrayList<>();
        seats(page).forEach(q -> roles.add(q.getRole()));
        roles.sort(null);
        // Sorting makes the check independent of who got which role. The eight seats must hold two
        // 1s, one 2, one 3, one 4 and three 5s.
        assertEquals(Arrays.asList(1, 1, 2, 3, 4, 5, 5, 5), roles);
        assertEquals(View.VISIBLE, shown(RoomSeatTest.seatOf(page, "Wc"), R.id.iv_wolf_type));
        // the host kills Wc from Wc's card, then saves him
        RoomListTest.tap(RoomSeatTest.seatOf(page, "Wc"));
        Dialog card = RoomTest.dialog();
        // The card's button reads as a kill button while the player is alive. Once the player is
        // dead, it reads as a save button.
        assertEquals("杀死角色", ((TextView) card.findViewById(R.id.tv_kill_save)).getText().toString());
        card.findViewById(R.id.tv_kill_save).performClick();
        Env.until(() -> seats(page).get(2).isDeath());
        assertEquals(View.VISIBLE, shown(RoomSeatTest.seatOf(page, "Wc"), R.id.iv_death));
        RoomListTest.tap(RoomSeatTest.seatOf(page, "Wc"));
        Dialog card2 = RoomTest.dialog();
        assertEquals("救活角色", ((TextView) card2.findViewById(R.id.tv_kill_save)).getText().toString());
        card2.findViewById(R.id.tv_kill_save).performClick();
        Env.until(() -> !seats(page).get(2).isDeath());
        RoomListTest.tap(wolfMenu.findViewById(R.id.tv_publish));
        Env.toast("公布身份");
        // Ending the game clears every role and removes the host menu.
        RoomListTest.tap(wolfMenu.findViewById(R.id.tv_over));
        Env.until(() -> seats(page).stream().allMatch(q -> q.getRole() == 0));
        assertNull(room.getWindow().getDecorView().findViewWithTag("menu"));
        assertEquals(View.GONE, shown(RoomSeatTest.seatOf(page, "Wc"), R.id.iv_wolf_type));
    }

    /** Another account takes the host seat. */
    static String otherHost(Rooms.Room r, String nickname) {
        // A queue entry for pos 0 with permission "3" is offered under the key "master" as that
        // account. The room then shows that account on the host seat.
        String uid = RoomTest.other(nickname, r);
        JSONObject q = new JSONObject();
        q.put("uid", uid);
        q.put("nickname", nickname);
        q.put("avatar", "");
        q.put("permission", "3");
        q.put("roomid", r.roomId);
        q.put("pos", 0);
        LocalIm.offerQueueAs(r.roomId, uid, "master", q.toJSONString());
        return uid;
    }

    @Test
    public void j44WolfKillPlayerVotes() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Dee的狼人杀", null);
        String hank = otherHost(r, "Hank");
        ChatRoomActivity room = RoomTest.enter("Dee", r);
        String me = APP.getInstance().getUid();
        View page = RoomTest.main(room).getView();
        // The other players take seats 2 to 8, leaving seat 1 for Dee.
        fillSeats(r, page, 2, "Va", "Vb", "Vc", "Vd", "Ve", "Vf", "Vg");
        // the host puts Dee on seat 1
        LocalIm.pushCustomNotification(me, "{\"command\":2,\"info\":{\"uid\":\"" + me + "\",\"pos\":1,\"roomid\":\"" + r.roomId + "\"}}");
        Env.until(() -> seats(page).get(0) != null && me.equals(seats(page).get(0).getUid()));
        // roles: Dee is a wolf, and sees only her own role under the wolf-kill cover
        LocalIm.sendRoomCustomAs(r.roomId, hank, null, command(21, "role", Arrays.asList(1, 5, 5, 5, 1, 3, 2, 4)));
        Env.until(() -> room.getWindow().getDecorView().findViewWithTag("bottom_layout") != null);
        assertEquals(1, seats(page).get(0).getRole());
        assertEquals(0, seats(page).get(4).getRole());
        // Command 24 with say 0 opens the discussion: vote buttons show on the seats, and the
        // cover's display reads the discussion text.
        LocalIm.sendRoomCustomAs(r.roomId, hank, null, command(24, "say", 0));
        Env.until(() -> seats(page).get(2).isShowVote());
        assertEquals("群组讨论中", ((TextView) room.getWindow().getDecorView().findViewWithTag("tv_display")).getText().toString());
        // the host kills Vc (seat 4); a vote for him is refused
        LocalIm.sendRoomCustomAs(r.roomId, hank, null, command(26, "pos", 4, "type", 1));
        Env.until(() -> seats(page).get(3).isDeath());
        RoomListTest.tap(RoomSeatTest.seatOf(page, "Vc").findViewById(R.id.tv_vote));
        assertEquals("该用户已经死亡,不能投票", Env.toast());
        // Vb sits on seat 3, so the confirm dialog names seat 3, and the vote goes out as command
        // 25 with content "3".
        RoomListTest.tap(RoomSeatTest.seatOf(page, "Vb").findViewById(R.id.tv_vote));
        Dialog confirm = RoomTest.dialog();
        assertTrue(RoomTest.texts(confirm.getWindow().getDecorView()).contains("是否杀死3号麦"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        // the vote goes to the room (command 25) and shows on the seat
        Env.until(() -> RoomSeatTest.newest(room).getCommond() == 25 && "3".equals(RoomSeatTest.newest(room).getContent()));
        assertEquals(View.VISIBLE, shown(RoomSeatTest.seatOf(page, "Vb"), R.id.tv_vote_num));
        // Dee is killed: she can vote no more
        LocalIm.sendRoomCustomAs(r.roomId, hank, null, command(26, "pos", 1, "type", 1));
        Env.until(() -> seats(page).get(0).isDeath());
        RoomListTest.tap(RoomSeatTest.seatOf(page, "Va").findViewById(R.id.tv_vote));
        assertEquals("您已经死亡,不能投票", Env.toast());
        // reveal: everyone's role shows; game over: roles and cover go
        LocalIm.sendRoomCustomAs(r.roomId, hank, null, command(23));
        Env.until(() -> seats(page).get(4).getRole() == 1 && !seats(page).get(0).isDeath());
        LocalIm.sendRoomCustomAs(r.roomId, hank, null, command(22));
        Env.until(() -> room.getWindow().getDecorView().findViewWithTag("bottom_layout") == null);
        assertTrue(seats(page).stream().allMatch(q -> q.getRole() == 0));
    }

    /**
     * The backend vote's id must match the sender's voteId. Fay gets two votes: one from the
     * host's seat tap, and one sent as Gil through requestVoteInfo. Stopping moves the vote to
     * step 2 and shows the count "2". Over returns both the backend and roomInfo to step 0 and
     * removes the vote menu.
     */
    @Test
    public void j45VotingMode() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Eli的投票房", null);
        ChatRoomActivity room = RoomTest.enterAsManager("Eli", r);
        View page = RoomTest.main(room).getView();
        RoomSeatTest.host(page);
        fillSeats(r, page, 1, "Fay");
        menu(room, "投票模式");
        View votes = page.findViewById(R.id.vote_menu);
        RoomListTest.tap(votes.findViewById(R.id.tv_start_vote));
        RoomGames g = RoomGames.of(Backend.start());
        Env.until(() -> g.votes.get(r.roomId) != null && shown(RoomSeatTest.seatOf(page, "Fay"), R.id.tv_room_vote) == View.VISIBLE);
        RoomGames.Vote v = g.votes.get(r.roomId);
        assertEquals(v.id, ChatRoomCommandSender.getInstance().voteId);
        // two votes for Fay: the host's on her seat, and a listener's through the same vote/cast
        RoomListTest.tap(RoomSeatTest.seatOf(page, "Fay").findViewById(R.id.tv_room_vote));
        Env.toast("投票成功");
        UserBean host = APP.getInstance().getUserBean();
        // Switching the app's user makes the next request go out as Gil. The host is restored once
        // the callback has answered, so later taps act as Eli again.
        APP.getInstance().setUser(Env.register(Env.newPhone(), "pw", "Gil", 1), false);
        AtomicReference<String> cast = new AtomicReference<>();
        ChatRoomCommandSender.getInstance().requestVoteInfo(seats(page).get(0).getUid(), r.roomId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                cast.set("ok");
            }

            @Override
            public void onError(int code, String message) {
                cast.set(message);
            }
        });
        // The callback sets "ok" on success or the error message on failure, so the wait ends
        // either way, and the assertion shows the message.
        Env.until(() -> cast.get() != null);
        APP.getInstance().setUser(host, false);
        assertEquals("ok", cast.get());
        // stopped: the votes (vote/getcast) show on the seats
        RoomListTest.tap(votes.findViewById(R.id.tv_stop_vote));
        Env.until(() -> v.step == 2 && "2".equals(((TextView) RoomSeatTest.seatOf(page, "Fay").findViewById(R.id.tv_room_vote_num)).getText().toString()));
        assertEquals(View.GONE, shown(RoomSeatTest.seatOf(page, "Fay"), R.id.tv_room_vote));
        RoomListTest.tap(votes.findViewById(R.id.tv_over_vote));
        Env.until(() -> v.step == 0 && ChatRoomPlayManager.getInstance().roomInfo.getStep() == 0);
        assertNull(page.findViewById(R.id.vote_menu));
    }

    @Test
    public void j46CastVote() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Gus的投票房", null);
        ChatRoomActivity room = RoomTest.enterAsManager("Gus", r);
        View page = RoomTest.main(room).getView();
        RoomSeatTest.host(page);
        fillSeats(r, page, 1, "Ida");
        String ida = seats(page).get(0).getUid();
        RoomListTest.tap(RoomSeatTest.seatOf(page, "Ida").findViewById(R.id.tv_room_vote));
        // Before any vote has started, a tap on the seat's vote button only toasts.
        assertEquals("正在获取投票信息", Env.toast());
        menu(room, "投票模式");
        RoomListTest.tap(page.findViewById(R.id.tv_start_vote));
        Env.until(() -> shown(RoomSeatTest.seatOf(page, "Ida"), R.id.tv_room_vote) == View.VISIBLE);
        RoomListTest.tap(RoomSeatTest.seatOf(page, "Ida").findViewById(R.id.tv_room_vote));
        Env.toast("投票成功");
        // The backend counts the vote under Ida's uid. The seat shows the count only after the
        // server's command 30 arrives, which the next line waits for.
        assertEquals(Integer.valueOf(1), RoomGames.of(Backend.start()).votes.get(r.roomId).counts.get(ida));
        // the server's count (command 30) reaches the seat
        Env.until(() -> "1".equals(((TextView) RoomSeatTest.seatOf(page, "Ida").findViewById(R.id.tv_room_vote_num)).getText().toString()));
        assertEquals(View.GONE, shown(RoomSeatTest.seatOf(page, "Ida"), R.id.tv_room_vote));
    }

    /** Records the views added to and removed from a view group: "+" or "-", then "svga", the view's tag and texts, or its texts. */
    static List<String> watch(ViewGroup group) {
        List<String> log = new ArrayList<>();
        // A ViewGroup holds a single hierarchy listener, so this replaces any listener already
        // set. The log grows as children come and go, and tests read it after waiting.
        group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                log.add("+" + describe(child));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                log.add("-" + describe(child));
            }
        });
        return log;
    }

    static String describe(View v) {
        // An SVGA view logs as "svga". A view with a String tag logs as tag:texts, such as
        // "send:Joy|送给Kit|1个跑车|". Any other view logs its texts only.
        return v instanceof SVGAImageView ? "svga" : v.getTag() instanceof String ? v.getTag() + ":" + RoomTest.texts(v) : RoomTest.texts(v);
    }

    @Test
    public void j42GiftStripAnimationAndBroadcast() throws Exception {
        // an earlier session in this process: its home screen closed at log out
        Env.loggedIn("Old");
        // MainActivity is built and destroyed, and the user logged out, before the room test
        // starts, so the gift flow runs after a home screen from another session has already
        // closed.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        APP.getInstance().logout();
        Rooms.Room r = RoomListTest.openRoom("Joy的礼物房", null);
        ChatRoomActivity room = RoomTest.enter("Joy", r);
        Store.Account me = Backend.start().store.account(APP.getInstance().getUid());
        // The balance is set while holding the store's monitor, so any code that also locks the
        // store sees the new value.
        synchronized (Backend.start().store) {
            me.diamond = 2000;
        }
        fillSeats(r, RoomTest.main(room).getView(), 1, "Kit", "Lia");
        List<String> strip = watch(room.findViewById(R.id.ll_gift_parent));
        List<String> content = watch(room.findViewById(android.R.id.content));
        Dialog gifts = RoomTest.giftDialog(room);
        assertTrue(RoomTest.tapText(gifts.getWindow().getDecorView(), "跑车"));
        RoomListTest.tap(gifts.findViewById(R.id.btn_send));
        Env.toast("打赏成功");
        // One car to each of two receivers takes the balance from 2000 to 1000.
        assertEquals(1000, me.diamond);
        // one strip row a receiver, shown together, then cleared
        Env.until(() -> strip.size() == 4);
        assertEquals(Arrays.asList("+Joy\n送给 Kit 跑车|x1|", "+Joy\n送给 Lia 跑车|x1|", "-Joy\n送给 Kit 跑车|x1|", "-Joy\n送给 Lia 跑车|x1|"), strip);
        // the two car animations play in turn; the large gifts are announced to everyone online
        later(2000);
        later(2000);
        List<String> cars = new ArrayList<>(content);
        cars.removeIf(e -> !e.endsWith("svga"));
        assertEquals(Arrays.asList("+svga", "-svga", "+svga", "-svga"), cars);
        // The large-gift announcement must appear for Kit at least once and for Lia exactly once.
        // No "send" view may remain at the end.
        assertTrue(content.toString(), content.contains("+send:Joy|送给Kit|1个跑车|"));
        assertEquals(content.toString(), 1, Collections.frequency(content, "+send:Joy|送给Lia|1个跑车|"));
        assertNull(room.findViewById(android.R.id.content).findViewWithTag("send"));
    }

    @Test
    public void j42MountEntryAnimations() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Lou的房间", null);
        ChatRoomActivity room = RoomTest.enter("Lou", r);
        List<String> banners = watch(room.findViewById(R.id.parent_view));
        // The mount animation path lies under the backend's base url.
        String mount = Backend.start().url + "static/mall/511.svga";
        for (String nickname : new String[] {"Mia", "Ned"}) {
            String uid = Env.register(Env.newPhone(), "pw", nickname, 2).getUid();
            Map<String, Object> ext = new HashMap<>();
            ext.put("uid", uid);
            ext.put("nickname", nickname);
            ext.put("roleId", "0");
            ext.put("sz", mount);
            ext.put("bz", "");
            // The IM user info is set before the entry, so the entering member has a nickname in
            // LocalIm.
            LocalIm.setUserInfo(uid, nickname, "");
            LocalIm.enterRoomAs(r.roomId, uid, ext);
        }
        // one entry banner after the other
        Env.until(() -> banners.size() == 4);
        assertEquals(Arrays.asList("+come_in_small:Mia|", "-come_in_small:Mia|", "+come_in_small:Ned|", "-come_in_small:Ned|"), banners);
        assertTrue(GiftNotifyManager.getInstance().playQueue.isEmpty());
    }
}
