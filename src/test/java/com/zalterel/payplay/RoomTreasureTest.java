package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.ui.activity.MyDiamondActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.Rooms;
import server.Store;
import server.Wallet;

/** Area C, part 4: room treasure, fragments, tools, red packet and the free anonymous room (J52-J58). */
@RunWith(RobolectricTestRunner.class)
public class RoomTreasureTest {

    @Before
    @After
    public void reset() throws ReflectiveOperationException {
        new RoomTest().reset();
    }

    static Store.Account account() {
        return Backend.start().store.account(APP.getInstance().getUid());
    }

    @Test
    public void j52DigForTreasure() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Ada的聊天室", null);
        ChatRoomActivity room = RoomTest.enter("Ada", r);
        synchronized (Backend.start().store) {
            account().diamond = 230;
        }
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.iv_dig));
        Dialog dig = RoomTest.dialog();
        Env.until(() -> "230".equals(((TextView) dig.findViewById(R.id.tv_diamond_num)).getText().toString()));
        dig.findViewById(R.id.btn_ten).performClick();
        Env.until(() -> RoomTest.dialog() != dig && RoomTest.dialog().findViewById(R.id.btn_continue) != null);
        RecyclerView prizes = RoomTest.dialog().findViewById(R.id.rv);
        RoomTest.texts(prizes);
        assertEquals(10, prizes.getAdapter().getItemCount());
        assertEquals(30, account().diamond);
        int won = 0;
        for (int n : Wallet.of(Backend.start()).purse(account().uid).bag.values()) {
            won += n;
        }
        assertTrue(won >= 10);
        Env.until(() -> "30".equals(((TextView) dig.findViewById(R.id.tv_diamond_num)).getText().toString()));
        Env.until(() -> RoomTest.texts(RoomTest.main(room).getView().findViewById(R.id.rv_chat)).contains("恭喜挖到"));
        RoomTest.dialog().findViewById(R.id.btn_continue).performClick();
        dig.findViewById(R.id.btn_one).performClick();
        dig.findViewById(R.id.btn_one).performClick();
        Env.toast("钻石不足，请先去充值");
        dig.findViewById(R.id.tv_charge).performClick();
        Env.started(MyDiamondActivity.class);
    }
}
