/*
 * Drives the app's home screen, room lists, room entry, rank and search screens under Robolectric
 * against the in-process backend from server.Backend. Tests seed rooms or scores straight into the
 * backend store while holding its lock, log a user in through Env, launch the splash and main
 * screens, and then act through the helpers here. The helpers find fragments by walking nested
 * fragment managers and force a RecyclerView layout so its rows can be read. They also zero the
 * static anti-double-tap time before each tap so that taps in a row all register. Because the held
 * room and that click time are statics, reset runs before and after every test.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.string.MD5;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.pay.WebViewActivity;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.ui.activity.DailyTaskActivity;
import com.zalterel.payplay.ui.activity.DriftBottleActivity;
import com.zalterel.payplay.ui.activity.SearchRoomActivity;
import com.zalterel.payplay.ui.activity.SearchRoomResultActivity;
import com.zalterel.payplay.ui.activity.TotalRankListActivity;
import com.zalterel.payplay.ui.fragment.CollectionFragment;
import com.zalterel.payplay.ui.fragment.MainFragment;
import com.zalterel.payplay.ui.fragment.MusicChatRoomFragment;
import com.zalterel.payplay.ui.fragment.MyRoomListFragment;
import com.zalterel.payplay.ui.fragment.RecommendChatRoomFragment;
import com.zalterel.payplay.util.ClickUtils;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.zalterel.payplay.model.EventRefreshRoomList;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.Rooms;

/** Area B: home, room lists, my rooms, entering a room, platform ranks, room search (J13-J22). */
@RunWith(RobolectricTestRunner.class)
public class RoomListTest {

    /** The app's anti-double-tap time and the room held are statics; the clock of each test starts anew. */
    @Before
    @After
    public void reset() throws ReflectiveOperationException {
        // Clears the room the play manager holds, since entering a room stores it there and j16j20
        // shows that a held room changes what a later tap on the same room does.
        ChatRoomPlayManager.getInstance().roomInfo = null;
        clearLastClick();
    }

    /**
     * Zeroes the private static lastClickTime by reflection, so the app's double-tap guard treats
     * the next click as long after the last one; the field name must match ClickUtils or
     * getDeclaredField throws.
     */
    static void clearLastClick() throws ReflectiveOperationException {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /**
     * Wraps the backend returned by Backend.start() in its room accessor, used to create, look up
     * and score rooms.
     */
    static Rooms rooms() {
        return Rooms.of(Backend.start());
    }

    /** The main screen as the launcher opens it for a signed-in user (home tab first). */
    static MainActivity home(String nickname) {
        Env.loggedIn(nickname);
        return launch();
    }

    static MainActivity launch() {
        // The splash screen is set up first and main is then opened from the intent the splash
        // started, so the test takes the same hand-off as a real launch; the first-install flag is
        // set beforehand so that hand-off sees the same setting every time.
        SettingsStore.setFirstInstall(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Env.open(MainActivity.class, Env.started(MainActivity.class));
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        // Depth-first: each fragment is checked before its children, and children are searched
        // only under fragments that are added; returns null when nothing in the tree matches.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        // Waits until the fragment exists and has created its view, because fragments attach after
        // the activity or tab starts; the lookup is then repeated because the lambda's result is
        // not kept.
        Env.until(() -> fragment(main.getSupportFragmentManager(), cls) != null && fragment(main.getSupportFragmentManager(), cls).getView() != null);
        return fragment(main.getSupportFragmentManager(), cls);
    }

    /** The rows a list shows, laid out as on a phone screen. */
    static List<View> rows(View list) {
        RecyclerView rv = list.findViewById(R.id.rv);
        // A RecyclerView creates row views only in a layout pass, so the list is measured and laid
        // out at a fixed 1080 x 4000 pixels; only rows that fit that height are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    static List<String> names(View list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            TextView name = row.findViewById(R.id.tv_room_name);
            // Rows without a room-name view are skipped rather than failing the lookup.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    static View row(View list, String name) {
        // Waits for the room to be listed, since lists load from the backend after the page opens;
        // the AssertionError below fires if the row is gone by the time the rows are read again.
        Env.until(() -> names(list).contains(name));
        for (View row : rows(list)) {
            if (name.equals(((TextView) row.findViewById(R.id.tv_room_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name);
    }

    /** A tap after the app's anti-double-tap interval has passed. */
    static void tap(View view) throws ReflectiveOperationException {
        // Without this, a second tap inside the guard's interval would be dropped as a double tap;
        // settle then runs the work the click posted.
        clearLastClick();
        view.performClick();
        Env.settle();
    }

    static void selectTab(MainActivity main, String title) {
        TabLayout tabs = main.findViewById(R.id.tab);
        // Tabs fill in once the categories arrive, so matching waits for at least one tab; an
        // unknown title fails with that title as the message.
        Env.until(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
                Env.settle();
                return;
            }
        }
        throw new AssertionError(title);
    }

    /** An open room someone else owns, as the test's input. */
    static Rooms.Room openRoom(String name, String pwd) {
        UserBean owner = Env.register(Env.newPhone(), "pw", "Owner", 2);
        // Edits to the backend store are made while holding its lock, as in every test here;
        // status "1" is the open state (j19 sees a new room at "2" and then "1" once opened), and
        // the password is kept as its MD5 hash, or an empty string for none.
        synchronized (Backend.start().store) {
            Rooms.Room r = rooms().create(owner.getUid(), "1", name);
            r.status = "1";
            r.popularity = 1;
            r.roompwd = pwd == null ? "" : MD5.getStringMD5(pwd);
            return r;
        }
    }

    @Test
    public void j13HomeContainer() throws Exception {
        MainActivity main = home("Hal");
        // Home is MainFragment with six category tabs; the my-room button swaps in
        // MyRoomListFragment and the title swaps home back.
        fragment(main, MainFragment.class);
        Env.until(() -> ((TabLayout) main.findViewById(R.id.tab)).getTabCount() == 6);
        Env.click(main, R.id.tv_my_room);
        fragment(main, MyRoomListFragment.class);
        Env.click(main, R.id.tv_title);
        fragment(main, MainFragment.class);
        Env.until(() -> main.findViewById(R.id.tab) != null && ((TabLayout) main.findViewById(R.id.tab)).getTabCount() == 6);
        assertEquals(6, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        // This test creates no room, so 官方秀场 comes from data the backend starts with.
        Env.until(() -> names(fragment(main, RecommendChatRoomFragment.class).getView()).contains("官方秀场"));
        Env.click(main, R.id.iv_task);
        Env.started(DailyTaskActivity.class);
    }

    @Test
    public void j14HomeCategoriesBannerRecommended() throws Exception {
        MainActivity main = home("Ivy");
        MainFragment home = fragment(main, MainFragment.class);
        TabLayout tabs = main.findViewById(R.id.tab);
        Env.until(() -> tabs.getTabCount() == 6);
        String[] titles = {"收藏", "推荐", "秀场", "欢乐", "交友", "音乐"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], String.valueOf(tabs.getTabAt(i).getText()));
        }
        // Position 1 is 推荐, so home opens on the recommended list rather than on the first tab,
        // 收藏.
        assertEquals(1, tabs.getSelectedTabPosition());
        // Three rooms are listed, with 官方秀场 first and showing the status label 秀场.
        Env.until(() -> names(home.getView()).size() == 3);
        assertEquals("官方秀场", names(home.getView()).get(0));
        assertEquals("秀场", ((TextView) rows(home.getView()).get(0).findViewById(R.id.tv_status)).getText().toString());
        tap(rows(home.getView()).get(1));
        assertNotNull(Env.started(ChatRoomActivity.class).getSerializableExtra("roomInfo"));
        // Drops the room the tap just stored, as reset does, before the test moves on to the
        // banner.
        ChatRoomPlayManager.getInstance().roomInfo = null;
        // the user is a man: only the banner for everyone
        ViewGroup banner = main.findViewById(R.id.banner);
        Env.until(() -> banner.getVisibility() == View.VISIBLE && ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent web = Env.started(WebViewActivity.class);
        assertEquals("新人指南", web.getStringExtra("title"));
        assertEquals(Backend.start().url + "static/page/guide.html", web.getStringExtra("url"));
        // Besides the extras, the page and the banner image are fetched from the backend to show
        // that both are served: the page is checked by its heading, the image by decoding it.
        assertTrue(new String(new URL(web.getStringExtra("url")).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>新人指南</h1>"));
        assertNotNull(BitmapFactory.decodeStream(new URL(Backend.start().url + "static/banner/guide.png").openStream()));
        assertEquals("0", web.getStringExtra("type"));
        Env.click(main, R.id.iv_rank);
        Env.started(TotalRankListActivity.class);
        Env.click(main, R.id.iv_bottle);
        Env.started(DriftBottleActivity.class);
    }

    @Test
    public void j15CollectedRooms() throws Exception {
        // The collector is added before launch so that the first fetch of the 收藏 tab already
        // includes the room; the list must then hold that room alone.
        Rooms.Room r = openRoom("Jay收藏的房间", null);
        Env.loggedIn("Jay");
        synchronized (Backend.start().store) {
            r.collectors.add(APP.getInstance().getUid());
        }
        MainActivity main = launch();
        selectTab(main, "收藏");
        CollectionFragment page = fragment(main, CollectionFragment.class);
        Env.until(() -> names(page.getView()).contains("Jay收藏的房间"));
        assertEquals(List.of("Jay收藏的房间"), names(page.getView()));
    }

    @Test
    public void j16j20RecommendedRoomEnter() throws Exception {
        Rooms.Room r = openRoom("Kim要进的房间", null);
        MainActivity main = home("Kim");
        RecommendChatRoomFragment page = fragment(main, RecommendChatRoomFragment.class);
        tap(row(page.getView(), "Kim要进的房间"));
        Intent room = Env.started(ChatRoomActivity.class);
        RoomInfo info = (RoomInfo) room.getSerializableExtra("roomInfo");
        assertEquals(r.roomId, info.getRoomId());
        assertEquals(r.id, info.getId());
        // Role 0 for a visitor to someone else's room; j19 sees role 1 when the owner enters his
        // own.
        assertEquals(0, info.getRoleId());
        assertEquals(r.roomId, ChatRoomPlayManager.getInstance().roomInfo.getRoomId());
        // the same room again only reopens the room screen
        tap(row(page.getView(), "Kim要进的房间"));
        assertEquals(null, Env.started(ChatRoomActivity.class).getSerializableExtra("roomInfo"));
    }

    @Test
    public void j17RoomsByCategory() throws Exception {
        MainActivity main = home("Leo");
        selectTab(main, "音乐");
        MusicChatRoomFragment page = fragment(main, MusicChatRoomFragment.class);
        Env.until(() -> names(page.getView()).contains("午夜电台"));
        // Only 午夜电台 is in the 音乐 category, though this test opened no room there.
        assertEquals(List.of("午夜电台"), names(page.getView()));
    }

    @Test
    public void j19MyRoomsCreateOpenJoin() throws Exception {
        MainActivity main = home("Max");
        String uid = APP.getInstance().getUid();
        Env.click(main, R.id.tv_my_room);
        MyRoomListFragment mine = fragment(main, MyRoomListFragment.class);
        // An owner with no rooms gets the empty toast and the create button.
        Env.toast("您暂时还没有房间！");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.btn_room).getVisibility());
        tap(mine.getView().findViewById(R.id.btn_room));
        Env.toast("创建成功");
        View row = row(mine.getView(), "Max的私人厅");
        assertEquals("个人", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        TextView open = row.findViewById(R.id.btn_close);
        assertEquals("开启", open.getText().toString());
        // The backend keeps the new room with type "39" and status "2", closed until 开启 is
        // pressed; the test waits first for the backend status, then for the button to read 已开启.
        Rooms.Room r = rooms().byRoomId.values().stream().filter(x -> uid.equals(x.owner)).findFirst().get();
        assertEquals("39", r.type);
        assertEquals("2", r.status);
        open.performClick();
        Env.until(() -> "1".equals(r.status));
        Env.until(() -> "已开启".equals(((TextView) row(mine.getView(), "Max的私人厅").findViewById(R.id.btn_close)).getText().toString()));
        // reopened, the page offers no second private room
        Env.click(main, R.id.tv_title);
        Env.click(main, R.id.tv_my_room);
        row(fragment(main, MyRoomListFragment.class).getView(), "Max的私人厅");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The create button is hidden now that the user owns a room.
        assertEquals(View.GONE, mine.getView().findViewById(R.id.btn_room).getVisibility());
        // the owner enters a locked room of his own without the password
        synchronized (Backend.start().store) {
            r.roompwd = MD5.getStringMD5("9999");
        }
        tap(row(mine.getView(), "Max的私人厅"));
        RoomInfo info = (RoomInfo) Env.started(ChatRoomActivity.class).getSerializableExtra("roomInfo");
        // Role 1: the owner goes straight in, with no password dialog even though the room is
        // locked.
        assertEquals(1, info.getRoleId());
    }

    @Test
    public void j20LockedRoomAsksPassword() throws Exception {
        Rooms.Room r = openRoom("Ned的密码房", "1234");
        MainActivity main = home("Ned");
        RecommendChatRoomFragment page = fragment(main, RecommendChatRoomFragment.class);
        View row = row(page.getView(), "Ned的密码房");
        // The lock icon marks a room that has a password.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_lock).getVisibility());
        tap(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty password only toasts; a wrong one, 0000 against the stored hash of 1234, toasts
        // 房间密码错误; the last try uses a fresh dialog opened by another tap.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("密码不能为空", Env.toast());
        ((EditText) dialog.findViewById(R.id.et_pass)).setText("0000");
        dialog.findViewById(R.id.tv_ok).performClick();
        Env.toast("房间密码错误");
        tap(row);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_pass)).setText("1234");
        again.findViewById(R.id.tv_ok).performClick();
        assertEquals(r.roomId, ((RoomInfo) Env.started(ChatRoomActivity.class).getSerializableExtra("roomInfo")).getRoomId());
    }

    @Test
    public void j21PlatformRanks() throws Exception {
        UserBean a = Env.register(Env.newPhone(), "pw", "Ona", 2);
        UserBean b = Env.register(Env.newPhone(), "pw", "Pia", 2);
        synchronized (Backend.start().store) {
            // Ona's two scores add up, 50 + 40 = 90, and beat Pia's 80; the top scorer shows in
            // slot 2 and the runner-up in slot 1, while slot 3 stays invisible.
            rooms().score(a.getUid(), 2, 50);
            rooms().score(b.getUid(), 2, 80);
            rooms().score(a.getUid(), 2, 40);
        }
        MainActivity main = home("Quin");
        fragment(main, MainFragment.class);
        Env.click(main, R.id.iv_rank);
        TotalRankListActivity ranks = Env.open(TotalRankListActivity.class, Env.started(TotalRankListActivity.class));
        RecyclerView rv = ranks.findViewById(R.id.rv);
        Env.until(() -> "Ona".equals(((TextView) ranks.findViewById(R.id.tv_name2)).getText().toString()));
        assertEquals("90", ((TextView) ranks.findViewById(R.id.tv_diamond2)).getText().toString());
        assertEquals("Pia", ((TextView) ranks.findViewById(R.id.tv_name1)).getText().toString());
        assertEquals(View.INVISIBLE, ranks.findViewById(R.id.tv_name3).getVisibility());
        assertNotNull(rv);
        // nobody received charm: the empty tip
        Env.click(ranks, R.id.tv_charm);
        Env.until(() -> ranks.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j22SearchRoomTags() throws Exception {
        Env.loggedIn("Ray");
        SearchRoomActivity search = Env.open(SearchRoomActivity.class, new Intent(APP.getInstance(), SearchRoomActivity.class));
        ViewGroup tags = search.findViewById(R.id.tagview);
        // The search page shows 15 tags; a tap on one opens the result screen, and cancel finishes
        // the page.
        assertEquals(15, tags.getChildCount());
        tags.getChildAt(2).performClick();
        Env.started(SearchRoomResultActivity.class);
        Env.click(search, R.id.tv_cancel);
        assertTrue(search.isFinishing());
    }

    @Test
    public void closedRoomIsNotListedAndRefusesVisitors() throws Exception {
        Rooms.Room r = openRoom("Sam看到的房间", null);
        MainActivity main = home("Sam");
        RecommendChatRoomFragment page = fragment(main, RecommendChatRoomFragment.class);
        View row = row(page.getView(), "Sam看到的房间");
        // The row was read while the room was open; closing it only in the backend checks that the
        // refusal does not rely on the list's stale data.
        synchronized (Backend.start().store) {
            r.status = "2";
        }
        tap(row);
        Env.toast("房间未开启");
        // the home screen's pull-to-refresh on the recommended tab
        EventBus.getDefault().post(new EventRefreshRoomList("-2"));
        // After the refresh event the list reloads without the closed room.
        Env.until(() -> !names(page.getView()).contains("Sam看到的房间"));
    }
}
