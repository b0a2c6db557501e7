/*
 * Exercises the chat room's mailbox and private chat, room rank, gift wall and music player under
 * Robolectric, against the in-process backend and LocalIm for messages. Rooms come from
 * RoomListTest.openRoom and are entered through RoomTest helpers. Gifts are bought through the
 * app's own API call, so the backend records them as the app would. Local songs are faked by
 * writing small files whose duration is registered with Robolectric's media retriever, and
 * MediaStore queries are answered from a fixed cursor. ChatRoomPlayManager keeps playback state in
 * statics, so reset restores them before and after every test.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.netease.nimlib.LocalIm;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.ui.activity.GiftListActivity;
import com.zalterel.payplay.ui.activity.LocalMusicListActivity;
import com.zalterel.payplay.ui.activity.MineInfoActivity;
import com.zalterel.payplay.ui.activity.MusicListActivity;
import com.zalterel.payplay.ui.activity.RankListActivity;
import com.zalterel.payplay.ui.fragment.RecentContactsFragment2;
import com.zalterel.payplay.ui.fragment.VisitorListFragment;
import com.zalterel.payplay.view.ChatDialogFragment;
import com.zalterel.payplay.view.MailDialogFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import server.Backend;
import server.Rooms;

/** Area C, third part: the room's mailbox and private chat, music, rank, and the gift wall (J47-J51, J121). */
@RunWith(RobolectricTestRunner.class)
public class RoomMediaTest {

    @Before
    @After
    public void reset() throws ReflectiveOperationException {
        // Runs RoomTest's reset first, then resets the music and visitor state that this class's
        // tests change.
        new RoomTest().reset();
        // the last room's engine has left its channel (its onLeaveChannel went with that test's looper)
        ChatRoomPlayManager.channelLeft = true;
        // Playback statics go back to the values each test starts from: no songs, nothing playing
        // or waiting to play, mode 1 and the first song.
        ChatRoomPlayManager.getInstance().setSongs(null);
        ChatRoomPlayManager.musicPlaying = false;
        ChatRoomPlayManager.pendingPlay = false;
        ChatRoomPlayManager.playMode = 1;
        ChatRoomPlayManager.currentSongIndex = 0;
        NotificationCenter.getInstance().setVisitors(new ArrayList<>());
    }

    /** A song file on the device (a few bytes; the player reads its length of 3 minutes). */
    static String songFile(String name) throws Exception {
        // The file must really exist: j49 shows that a saved song whose path is missing gets
        // skipped with an error.
        java.io.File f = new java.io.File(APP.getInstance().getExternalFilesDir(null), name);
        java.nio.file.Files.write(f.toPath(), new byte[16]);
        // 180000 ms is the 3 minutes the player reads; j50 and j49 assert this number, not the
        // MediaStore duration.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "180000");
        return f.getPath();
    }

    /** The device's MediaStore answers an audio query with these rows: title, artist, file, duration (ms), size (bytes). */
    static void mediaStore(Object[]... rows) {
        MatrixCursor songs = new MatrixCursor(new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE});
        for (Object[] row : rows) {
            songs.addRow(row);
        }
        // The provider is registered under MediaStore's authority, so every query to it, whatever
        // its uri, projection or filter, gets this same cursor; insert, delete and update change
        // nothing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return songs;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** The room's music list (layout_music). */
    static MusicListActivity musicList(ChatRoomActivity room) throws Exception {
        // Opens the music page from the room's main view and turns the started intent into a live
        // activity.
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.layout_music));
        return Env.open(MusicListActivity.class, Env.started(MusicListActivity.class));
    }

    /** The logged-in user gives number gifts to uid (in roomId, if not empty) through the app's own API call, as the gift dialogs do. */
    static void give(String uid, String productId, int number, String roomId) {
        synchronized (Backend.start().store) {
            // A 1000-diamond top-up so the buyer's balance covers the gifts in each test.
            Backend.start().store.account(APP.getInstance().getUid()).diamond += 1000;
        }
        HashMap<String, String> p = new HashMap<>();
        p.put("fromuid", APP.getInstance().getUid());
        p.put("touid", uid);
        p.put("productId", productId);
        p.put("opUnit", "1");
        p.put("number", number + "");
        // Only gifts with a room id count toward that room's rank (j51); j121 passes none.
        if (!roomId.isEmpty()) {
            p.put("roomid", roomId);
        }
        // Holds the outcome from the callback: "ok" on success, or the error message, so a refusal
        // fails the assert below and shows that message.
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
        // Waits for either callback, since the request finishes asynchronously.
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
        // Two messages come from the friend Bea and one from the stranger Kim, plus a custom
        // notification carrying Kim's visit with its time in seconds, which feeds the 来访 tab.
        LocalIm.sendText(bea.getUid(), me, "在吗");
        LocalIm.sendText(bea.getUid(), me, "一起听歌");
        LocalIm.sendText(kim.getUid(), me, "路过");
        LocalIm.pushCustomNotification(me, "{\"command\":301,\"info\":{\"uid\":\"" + kim.getUid()
                + "\",\"nickname\":\"Kim\",\"visitWath\":\"1\",\"visitTime\":\"" + System.currentTimeMillis() / 1000 + "\"}}");
        Env.settle();
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.iv_mail));
        MailDialogFragment mail = RoomListTest.fragment(room.getSupportFragmentManager(), MailDialogFragment.class);
        View root = mail.getView();
        // 消息: the friend's session with its two unread messages, and the stranger's; both badges show
        RecentContactsFragment2 recent = RoomListTest.fragment(mail.getChildFragmentManager(), RecentContactsFragment2.class);
        RecyclerView contacts = (RecyclerView) recent.getView();
        Env.until(() -> RoomTest.texts(contacts).contains("Bea|一起听歌|") && RoomTest.texts(contacts).contains("Kim|路过|"));
        // |2| is the friend's unread count.
        assertTrue(RoomTest.texts(contacts).contains("|2|"));
        // each tab title is followed by its red dot (an empty badge)
        assertEquals("消息||来访||", RoomTest.texts(root.findViewById(R.id.tab)).replaceAll("[^|消息来访]", ""));
        // 来访: the visitor
        VisitorListFragment visitors = RoomListTest.fragment(mail.getChildFragmentManager(), VisitorListFragment.class);
        // The visitor from the notification is listed by nickname.
        assertTrue(RoomTest.texts(visitors.getView().findViewById(R.id.rv)).contains("Kim"));
        // a tap on the contact opens the private chat dialog with the friend's name
        assertTrue(RoomTest.tapText(contacts, "Bea"));
        ChatDialogFragment chat = RoomListTest.fragment(room.getSupportFragmentManager(), ChatDialogFragment.class);
        View page = chat.getView();
        Env.until(() -> "Bea".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        // The reply typed and sent through the dialog reaches LocalIm as the last text between the
        // two users; Bea's answer then shows in the dialog's message list next to the sent text.
        MessageTest.find(page, EditText.class, null).setText("在的");
        MessageTest.find(page, Button.class, "发送").performClick();
        Env.until(() -> "在的".equals(MessageTest.lastText(bea.getUid(), me)));
        LocalIm.sendText(bea.getUid(), me, "好呀");
        RecyclerView messages = MessageTest.find(page, RecyclerView.class, null);
        Env.until(() -> RoomTest.texts(messages).contains("好呀"));
        assertTrue(RoomTest.texts(messages).contains("在的"));
    }

    static String text(View root, int id) {
        // Text of the view with this id under root; a missing id or a view that is not a TextView
        // makes this throw.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void j51RoomRank() throws Exception {
        Rooms.Room r = RoomListTest.openRoom("Cal的聊天室", null);
        Rooms.Room elsewhere = RoomListTest.openRoom("Dot的聊天室", null);
        UserBean dan = Env.register(Env.newPhone(), "pw", "Dan", 2);
        UserBean eva = Env.register(Env.newPhone(), "pw", "Eva", 2);
        Env.loggedIn("Cal");
        // Cal gives four 701 gifts in this room (three to Dan, one to Eva) and one 702 in another
        // room; the asserts fix 701 at 10 each, so Cal's contribution is 4 x 10 = 40, Dan's charm
        // 30 and Eva's 10, and the gift made elsewhere counts for none.
        give(dan.getUid(), "701", 3, r.roomId);
        give(eva.getUid(), "701", 1, r.roomId);
        give(eva.getUid(), "702", 1, elsewhere.roomId);
        ChatRoomActivity room = RoomTest.enter(null, r);
        RoomListTest.tap(RoomTest.main(room).getView().findViewById(R.id.layout_rank));
        RankListActivity rank = Env.open(RankListActivity.class, Env.started(RankListActivity.class));
        View top = rank.findViewById(R.id.rv);
        // contribution of the day: the user leads with the 40 diamonds given in this room
        Env.until(() -> "Cal".equals(text(top, R.id.tv_name2)));
        // The top place shows in slot 2 here too, as on the platform ranks; the footer gives Cal's
        // value, place and message.
        assertEquals("财富值:40|当前排名:1名|好嗨哦,恭喜你已经达到了巅峰", text(rank.getWindow().getDecorView(), R.id.tv_value) + "|"
                + text(rank.getWindow().getDecorView(), R.id.tv_rank) + "|" + text(rank.getWindow().getDecorView(), R.id.tv_des));
        // charm: the receivers in this room only, highest first; the user is not on it
        Env.click(rank, R.id.tv_charm);
        Env.until(() -> "Dan".equals(text(top, R.id.tv_name2)));
        // Eva, second on charm, sits in slot 1; Cal received nothing here, so he is unranked.
        assertEquals("Eva|10|当前排名:暂未上榜", text(top, R.id.tv_name1) + "|" + text(top, R.id.tv_diamond1) + "|" + text(rank.getWindow().getDecorView(), R.id.tv_rank));
        // the month's list, fetched at the start
        Env.click(rank, R.id.tv_month);
        // No wait is needed: the month's list was loaded when the page opened, so it shows at
        // once.
        assertEquals("Dan|30", text(top, R.id.tv_name2) + "|" + text(top, R.id.tv_diamond2));
    }

    @Test
    public void j121GiftWall() throws Exception {
        UserBean fay = Env.register(Env.newPhone(), "pw", "Fay", 2);
        Env.loggedIn("Gus");
        // Gifts of the same product add up on the wall: two and then three 701 gifts show as one
        // 棒棒糖 row of x5, and the single 702 as 跑车 x1.
        give(fay.getUid(), "701", 2, "");
        give(fay.getUid(), "702", 1, "");
        give(fay.getUid(), "701", 3, "");
        // Switches the app's user to Fay before the profile opens, so the wall shown is the
        // receiver's.
        APP.getInstance().setUser(fay, true);
        MineInfoActivity info = ProfileTest.mineInfo();
        Env.click(info, R.id.rl_gift);
        GiftListActivity wall = ProfileTest.follow(GiftListActivity.class);
        RecyclerView gifts = wall.findViewById(R.id.rv);
        Env.until(() -> RoomTest.texts(gifts).equals("棒棒糖|x5|跑车|x1|"));
    }

    @Test
    public void j50PickLocalSongs() throws Exception {
        // Four songs are on the device: 晴天 and 稻香 pass the scan, 晴天铃声 falls under the size floor
        // at 300000 bytes, and 晴天录音 is dropped for its .amr kind.
        mediaStore(new Object[]{"晴天", "周", songFile("a.mp3"), 269000, 4300000L},
                new Object[]{"稻香", "周", songFile("b.m4a"), 223000, 3500000L},
                new Object[]{"晴天铃声", "周", songFile("c.mp3"), 20000, 300000L},
                new Object[]{"晴天录音", "周", songFile("d.amr"), 269000, 4300000L});
        Rooms.Room r = RoomListTest.openRoom("Hal的聊天室", null);
        MusicListActivity music = musicList(RoomTest.enter("Hal", r));
        Env.click(music, R.id.tv_add);
        Intent ask = Env.started(LocalMusicListActivity.class);
        LocalMusicListActivity local = Env.open(LocalMusicListActivity.class, ask);
        // the scan keeps the songs (over 800 KB, of a known kind); the search narrows them
        RecyclerView found = local.findViewById(R.id.rv);
        assertEquals("晴天|稻香|", RoomTest.texts(found));
        Env.type(local, R.id.cp_search_box, "晴");
        assertEquals("晴天|", RoomTest.texts(found));
        // Clearing the search brings both rows back, so select-all marks two rows.
        Env.type(local, R.id.cp_search_box, "");
        Env.click(local, R.id.tv_all);
        assertTrue(found.getChildAt(0).findViewById(R.id.iv_select).isSelected() && found.getChildAt(1).findViewById(R.id.iv_select).isSelected());
        Env.click(local, R.id.iv_add_music);
        assertTrue(local.isFinishing());
        // The result the picker finished with is handed to the music page by hand, since the two
        // activities were built separately and nothing else delivers it between them.
        shadowOf(music).receiveResult(ask, shadowOf(local).getResultCode(), shadowOf(local).getResultIntent());
        Env.settle();
        RecyclerView list = music.findViewById(R.id.rv);
        assertEquals("晴天|歌曲|删除|稻香|歌曲|删除|", RoomTest.texts(list));
        assertTrue(SettingsStore.getMusicList().contains("稻香"));
        // a picked song plays
        RoomListTest.tap(list.getChildAt(1).findViewById(R.id.ll));
        assertEquals("稻香", ((TextView) music.findViewById(R.id.tv_music)).getText().toString());
        // The duration is the 180000 ms registered for the file, not the 223000 ms that MediaStore
        // reported.
        assertEquals(180000, ChatRoomPlayManager.getInstance().getMusicDuration());
    }

    @Test
    public void j49RoomMusicPlayer() throws Exception {
        // Two songs are stored in settings in the JSON form the music list reads, with song and
        // path keys.
        com.alibaba.fastjson.JSONArray stored = new com.alibaba.fastjson.JSONArray();
        for (String name : new String[]{"稻香", "晴天"}) {
            com.alibaba.fastjson.JSONObject song = new com.alibaba.fastjson.JSONObject();
            song.put("song", name);
            song.put("path", songFile(name + ".mp3"));
            stored.add(song);
        }
        SettingsStore.setMusicList(stored.toJSONString());
        Rooms.Room r = RoomListTest.openRoom("Ian的聊天室", null);
        ChatRoomActivity room = RoomTest.enterAsManager("Ian", r);
        RoomSeatTest.host(RoomTest.main(room).getView());
        MusicListActivity music = musicList(room);
        // the list saved earlier, by title
        assertEquals("晴天|歌曲|删除|稻香|歌曲|删除|", RoomTest.texts(music.findViewById(R.id.rv)));
        // The play button starts playback from the top of the list, which is ordered by title, so
        // 晴天 plays first.
        Env.click(music, R.id.iv_pause);
        assertEquals("晴天", text(music.getWindow().getDecorView(), R.id.tv_music));
        // the host's engine reports where the song is; the bar follows
        SeekBar bar = music.findViewById(R.id.seekbar);
        // After 9 s of looper time the bar has the full 180000 ms length and at least 4000 ms of
        // progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(180000, bar.getMax());
        assertTrue(bar.getProgress() >= 4000);
        assertEquals("03:00", text(music.getWindow().getDecorView(), R.id.tv_time_total));
        // pause holds the place (the bar shows it up to 4 s late), play goes on from it
        int held = bar.getProgress();
        Env.click(music, R.id.iv_pause);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Env.click(music, R.id.iv_pause);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // 20 s of pause add nothing: after resuming for 9 s, progress is past the held place but
        // by less than 15000 ms.
        assertTrue(bar.getProgress() > held && bar.getProgress() < held + 15000);
        // seek by dragging the bar, volume by the second bar
        drag(bar, 120000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(bar.getProgress() > 120000 && bar.getProgress() < 130000);
        drag(music.findViewById(R.id.seekbar_volume), 60);
        assertEquals("60%", text(music.getWindow().getDecorView(), R.id.tv_volume));
        assertEquals(0.6f, ChatRoomPlayManager.musicVolume, 0.001f);
        // next, then single mode (the mode button goes list -> random -> single)
        Env.click(music, R.id.iv_next);
        assertEquals("稻香", text(music.getWindow().getDecorView(), R.id.tv_music));
        Env.click(music, R.id.iv_play_type);
        // Two clicks from list mode reach single mode, and next in single mode keeps 稻香.
        Env.click(music, R.id.iv_play_type);
        assertEquals(R.mipmap.ic_play_single, shadowOf(((ImageView) music.findViewById(R.id.iv_play_type)).getDrawable()).getCreatedFromResId());
        Env.click(music, R.id.iv_next);
        assertEquals("稻香", text(music.getWindow().getDecorView(), R.id.tv_music));
        // clear: the music stops and play asks for songs
        Env.click(music, R.id.tv_clear);
        assertEquals("", RoomTest.texts(music.findViewById(R.id.rv)));
        assertEquals(0, ChatRoomPlayManager.getInstance().getMusicDuration());
        Env.click(music, R.id.iv_pause);
        assertEquals("请先去添加本地歌曲", Env.toast());
        // back to list mode; saved songs whose files were deleted since are each skipped, then the music stops
        Env.click(music, R.id.iv_play_type);
        SettingsStore.setMusicList("[{\"song\":\"七里香\",\"path\":\"/gone/a.mp3\"},{\"song\":\"夜曲\",\"path\":\"/gone/b.mp3\"}]");
        music = musicList(room);
        Env.click(music, R.id.iv_pause);
        assertEquals("播放错误，音乐文件不存在！", Env.toast());
        assertTrue(!ChatRoomPlayManager.musicPlaying);
    }

    /** The user drags a bar to this value and lets go. */
    static void drag(SeekBar bar, int value) {
        // The listener is called by hand around setProgress, with fromUser true, because a
        // programmatic setProgress would report fromUser false; the calls follow a real drag:
        // start, change by the user, stop.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(value);
        l.onProgressChanged(bar, value, true);
        l.onStopTrackingTouch(bar);
        Env.settle();
    }
}
