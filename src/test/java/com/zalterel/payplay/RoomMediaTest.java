package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.LocalIm;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.ui.activity.GiftListActivity;
import com.zalterel.payplay.ui.activity.MineInfoActivity;
import com.zalterel.payplay.ui.activity.RankListActivity;
import com.zalterel.payplay.view.ChatDialogFragment;
import com.zalterel.payplay.view.MailDialogFragment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.Rooms;

/** Area C, third part: the room's mailbox and private chat, music, rank, and the gift wall (J47-J51, J121). */
@RunWith(RobolectricTestRunner.class)
public class RoomMediaTest {

    @Before
    @After
    public void reset() throws ReflectiveOperationException {
        new RoomTest().reset();
    }

    /** The logged-in user gives number gifts to uid (in roomId, if not empty) through the app's own API call, as the gift dialogs do. */
    static void give(String uid, String productId, int number, String roomId) {
        synchronized (Backend.start().store) {
            Backend.start().store.account(APP.getInstance().getUid()).diamond += 1000;
        }
        HashMap<String, String> p = new HashMap<>();
        p.put("fromuid", APP.getInstance().getUid());
        p.put("touid", uid);
        p.put("productId", productId);
        p.put("opUnit", "1");
        p.put("number", number + "");
        if (!roomId.isEmpty()) {
            p.put("roomid", roomId);
        }
        AtomicReference<Object> done = new AtomicReference<>();
        ApiClient.multiBuyGift(p, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                done.set("ok");
            }

            @Override
            public void onError(int code, String message) {
                done.set(message);
            }
        });
        Env.until(() -> done.get() != null);
        assertEquals("ok", done.get());
    }

    @Test
    public void j47j48MailboxAndPrivateChat() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Ada的聊天室", null);
        UserBean bea = Env.register(Env.newPhone(), "pw", "Bea", 2);
        UserBean kim = Env.register(Env.newPhone(), "pw", "Kim", 2);
        Env.loggedIn("Ada");
        String me = APP.getInstance().getUid();
        MessageTest.befriend(bea.getUid(), "");
        ChatRoomActivity room = RoomTest.enter(null, r);
        LocalIm.sendText(bea.getUid(), me, "在吗");
        LocalIm.sendText(bea.getUid(), me, "一起听歌");
        LocalIm.pushCustomNotification(me, "{\"command\":301,\"info\":{\"uid\":\"" + kim.getUid()
                + "\",\"nickname\":\"Kim\",\"visitWath\":\"1\",\"visitTime\":\"" + System.currentTimeMillis() / 1000 + "\"}}");
        Env.settle();
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.iv_mail));
        MailDialogFragment mail = RoomListTest.fragment(room.getSupportFragmentManager(), MailDialogFragment.class);
        View root = mail.getView();
        // 消息: the friend's session with its two unread messages; both badges show
        com.zalterel.payplay.ui.fragment.RecentContactsFragment2 recent = RoomListTest.fragment(mail.getChildFragmentManager(),
                com.zalterel.payplay.ui.fragment.RecentContactsFragment2.class);
        RecyclerView contacts = (RecyclerView) recent.getView();
        Env.until(() -> RoomTest.texts(contacts).contains("Bea|一起听歌|"));
        assertTrue(RoomTest.texts(contacts).contains("|2|"));
        // each tab title is followed by its red dot (an empty badge)
        assertEquals("消息||来访||", RoomTest.texts(root.findViewById(R.id.tab)).replaceAll("[^|消息来访]", ""));
        // 来访: the visitor
        com.zalterel.payplay.ui.fragment.VisitorListFragment visitors = RoomListTest.fragment(mail.getChildFragmentManager(),
                com.zalterel.payplay.ui.fragment.VisitorListFragment.class);
        assertTrue(RoomTest.texts(visitors.getView().findViewById(R.id.rv)).contains("Kim"));
        // a tap on the contact opens the private chat dialog with the friend's name
        assertTrue(RoomTest.tapText(contacts, "Bea"));
        ChatDialogFragment chat = RoomListTest.fragment(room.getSupportFragmentManager(), ChatDialogFragment.class);
        View page = chat.getView();
        Env.until(() -> "Bea".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        MessageTest.find(page, EditText.class, null).setText("在的");
        MessageTest.find(page, Button.class, "发送").performClick();
        Env.until(() -> "在的".equals(MessageTest.lastText(bea.getUid(), me)));
        LocalIm.sendText(bea.getUid(), me, "好呀");
        RecyclerView messages = MessageTest.find(page, RecyclerView.class, null);
        Env.until(() -> RoomTest.texts(messages).contains("好呀"));
        assertTrue(RoomTest.texts(messages).contains("在的"));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void j51RoomRank() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Cal的聊天室", null);
        Rooms.Room elsewhere = RoomListTest.openRoom("Dot的聊天室", null);
        UserBean dan = Env.register(Env.newPhone(), "pw", "Dan", 2);
        UserBean eva = Env.register(Env.newPhone(), "pw", "Eva", 2);
        Env.loggedIn("Cal");
        give(dan.getUid(), "701", 3, r.roomId);
        give(eva.getUid(), "701", 1, r.roomId);
        give(eva.getUid(), "702", 1, elsewhere.roomId);
        ChatRoomActivity room = RoomTest.enter(null, r);
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.layout_rank));
        RankListActivity rank = Env.open(RankListActivity.class, Env.started(RankListActivity.class));
        View top = rank.findViewById(R.id.rv);
        // contribution of the day: the user leads with the 40 diamonds given in this room
        Env.until(() -> "Cal".equals(text(top, R.id.tv_name2)));
        assertEquals("财富值:40|当前排名:1名|好嗨哦,恭喜你已经达到了巅峰", text(rank.getWindow().getDecorView(), R.id.tv_value) + "|"
                + text(rank.getWindow().getDecorView(), R.id.tv_rank) + "|" + text(rank.getWindow().getDecorView(), R.id.tv_des));
        // charm: the receivers in this room only, highest first; the user is not on it
        Env.click(rank, R.id.tv_charm);
        Env.until(() -> "Dan".equals(text(top, R.id.tv_name2)));
        assertEquals("Eva|10|当前排名:暂未上榜", text(top, R.id.tv_name1) + "|" + text(top, R.id.tv_diamond1) + "|" + text(rank.getWindow().getDecorView(), R.id.tv_rank));
        // the month's list, fetched at the start
        Env.click(rank, R.id.tv_month);
        assertEquals("Dan|30", text(top, R.id.tv_name2) + "|" + text(top, R.id.tv_diamond2));
    }

    @Test
    public void j121GiftWall() throws Exception {
        UserBean fay = Env.register(Env.newPhone(), "pw", "Fay", 2);
        Env.loggedIn("Gus");
        give(fay.getUid(), "701", 2, "");
        give(fay.getUid(), "702", 1, "");
        give(fay.getUid(), "701", 3, "");
        APP.getInstance().setUser(fay, true);
        MineInfoActivity info = ProfileTest.mineInfo();
        Env.click(info, R.id.rl_gift);
        GiftListActivity wall = ProfileTest.follow(GiftListActivity.class);
        RecyclerView gifts = wall.findViewById(R.id.rv);
        Env.until(() -> RoomTest.texts(gifts).equals("棒棒糖|x5|跑车|x1|"));
    }
}
