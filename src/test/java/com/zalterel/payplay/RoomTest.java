package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.ui.fragment.ChatRoomFragment;
import com.zalterel.payplay.ui.fragment.ChatRoomListAndFriendsFragment;
import com.zalterel.payplay.ui.fragment.ChatRoomListAndFriendsFragment1;
import com.zalterel.payplay.ui.fragment.RecommendChatRoomFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.Rooms;

/** Area C: voice chat rooms and what happens in them (J23-J58). */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    @Before
    @After
    public void reset() throws ReflectiveOperationException {
        if (ChatRoomPlayManager.getInstance().roomInfo != null) {
            ChatRoomPlayManager.getInstance().leaveRoom();
        }
        ChatRoomPlayManager.getInstance().roomInfo = null;
        RoomListTest.clearLastClick();
    }

    /** The user enters the room from the home tab; the room screen opens with the intent the app started. */
    static ChatRoomActivity enter(String nickname, Rooms.Room r) throws Exception {
        MainActivity main = RoomListTest.home(nickname);
        RecommendChatRoomFragment page = RoomListTest.fragment(main, RecommendChatRoomFragment.class);
        RoomListTest.tap(RoomListTest.row(page.getView(), r.name));
        ChatRoomActivity room = Env.open(ChatRoomActivity.class, Env.started(ChatRoomActivity.class));
        Env.until(() -> RoomListTest.fragment(room.getSupportFragmentManager(), ChatRoomFragment.class) != null
                && RoomListTest.fragment(room.getSupportFragmentManager(), ChatRoomFragment.class).getView() != null);
        return room;
    }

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
    }
}
