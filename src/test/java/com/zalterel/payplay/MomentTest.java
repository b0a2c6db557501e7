/*
 * Robolectric tests that drive the app's moments screens against the in-process backend reached
 * through Backend.start(). The static helpers seed data through the app's own ApiClient calls
 * (publish, comment, upload). Each helper makes the acting user current first, then blocks in
 * Env.until until the callback fills an AtomicReference. The tests then open activities, wait for
 * pager pages and lists to fill, lay rows out at a fixed size and click them. They assert on
 * started intents, toasts and the backend store, which some tests also write directly. Call list()
 * before pos() or row(), since both need an adapter that already has rows.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalterel.payplay.callback.ErrorCallback;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.http.model.ErrorInfo;
import com.zalterel.payplay.http.model.MultipartParams;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.model.Ids;
import com.zalterel.payplay.model.PicBean;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.activity.CommentNotifyListActivity;
import com.zalterel.payplay.ui.activity.DynamicDetailsActivity;
import com.zalterel.payplay.ui.activity.DynamicNewsActivity;
import com.zalterel.payplay.ui.activity.PersonalDynamicActivity;
import com.zalterel.payplay.ui.activity.PhotoListActivity;
import com.zalterel.payplay.ui.activity.MydynamicActivity;
import com.zalterel.payplay.ui.activity.PublishDynamicActivity;
import com.zalterel.payplay.ui.activity.UserInfoActivity;
import com.zalterel.payplay.ui.fragment.ConcernShortVideoFragment;
import com.zalterel.payplay.ui.fragment.DynamicFragment;
import com.zalterel.payplay.ui.fragment.NewsDynamicFragment;
import com.zalterel.payplay.ui.fragment.RecommendDynamicFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Moments;
import server.Store;

/** Area E: moments (J62-J70). */
@RunWith(RobolectricTestRunner.class)
public class MomentTest {

    /**
     * Backend view used by stored() and the tests to check what the server holds after an app
     * call; it is fetched again at each use instead of being kept.
     */
    static Moments moments() {
        return Moments.of(Backend.start());
    }

    /** The user publishes a text moment through the app's own call, as the publish screen does; returns its id. */
    static String publish(UserBean user, String text) {
        // Type "1" is the text moment here; j70 passes "2" and then expects getType() to be 2 on
        // every row it sees.
        return publish(user, text, "1");
    }

    static String publish(UserBean user, String text, String type) {
        // The acting user becomes current before the request, so it goes out in that user's
        // session; this also changes the current user for whatever runs next.
        APP.getInstance().setUser(user, true);
        // The answer arrives on the callback, and the AtomicReference carries it back to the
        // polling wait below.
        AtomicReference<Ids> ids = new AtomicReference<>();
        HashMap<String, String> p = new HashMap<>();
        p.put("type", type);
        p.put("content", text);
        p.put("price", "0");
        ApiClient.publishMoment(p, new ResultCallback<Ids>() {
            @Override
            public void onSuccess(Ids data) {
                ids.set(data);
            }

            // Errors are ignored, so only a successful publish fills ids and ends the wait.
            @Override
            public void onError(int code, String message) {
            }
        });
        Env.until(() -> ids.get() != null);
        // Server-assigned id as a string; stored() and the tests parse it as the integer key of
        // the moments map.
        return ids.get().getId();
    }

    /** The user comments on (or replies in) a moment through the app's own call, as the detail screen does. */
    static void comment(UserBean user, String momentId, String text, String toUid) {
        APP.getInstance().setUser(user, true);
        AtomicReference<String> done = new AtomicReference<>();
        HashMap<String, String> p = new HashMap<>();
        p.put("momentid", momentId);
        p.put("comment", text);
        p.put("source", "1");
        p.put("uid", user.getUid());
        // A null toUid sends a top-level comment; a uid makes it a reply to that user.
        if (toUid != null) {
            p.put("toUid", toUid);
        }
        ApiClient.commentAction(p, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                done.set(data);
            }

            // The error message also fills done, so the wait ends on success or failure alike, and
            // the caller cannot tell which happened.
            @Override
            public void onError(int code, String message) {
                done.set(message);
            }
        });
        Env.until(() -> done.get() != null);
    }

    /** Waits until me follows other and other is told (action/push type 6), so that no answer of it reaches the next test. */
    static void followed(UserBean me, UserBean other) {
        // Both facts are read from the store on every poll and must hold together; until() moves
        // the looper clock, so posted app work keeps running while this waits.
        until(() -> Backend.start().store.following(me.getUid()).contains(other.getUid()) && Backend.start().store.pushes.stream()
                .anyMatch(p -> me.getUid().equals(p.uid) && other.getUid().equals(p.otheruid) && "6".equals(p.type)));
    }

    static Moments.Moment stored(String id) {
        // Throws NumberFormatException for a non-numeric id; gives null for a moment already
        // removed from the map.
        return moments().moments.get(Integer.parseInt(id));
    }

    /** MainActivity from the launcher with the 动态 tab selected. */
    static MainActivity dynamicTab() {
        SettingsStore.setFirstInstall(true);
        // The splash screen is set up first, so the MainActivity intent it starts can be read back
        // from Env.started and opened exactly as launched.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Env.open(MainActivity.class, Env.started(MainActivity.class));
        TabLayout tabs = main.findViewById(R.id.main_tab);
        // Tab index 2 is the 动态 tab; settle() then runs the pending transaction so the container
        // holds the DynamicFragment before it is read.
        tabs.getTabAt(2).select();
        Env.settle();
        return main;
    }

    static DynamicFragment dynamicFragment(MainActivity main) {
        // The cast throws if the tab switch has not put a DynamicFragment in the container.
        return (DynamicFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The n-th page of this class among the fragment's children (Glide adds a headless one too). */
    static Fragment page(Fragment host, Class<?> cls, int n) {
        // Waits until more than n instances of cls exist, so skip(n).findFirst() below always
        // finds one. Counting only cls keeps other child fragments from shifting the index:
        // page(tab, RecommendDynamicFragment.class, 1) waits for two and returns the second.
        until(() -> host.getChildFragmentManager().getFragments().stream().filter(cls::isInstance).count() > n);
        return host.getChildFragmentManager().getFragments().stream().filter(cls::isInstance).skip(n).findFirst().get();
    }

    /** Runs the main looper with its clock moving on (layout passes, posted work), until the condition holds. */
    static void until(BooleanSupplier condition) {
        Env.until(() -> {
            // Each poll first runs main-looper work due within the next 50 ms, then checks; a
            // condition that never holds leaves the outcome to Env.until.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The list of a pager page once it shows rows. */
    static RecyclerView list(Fragment page) {
        // The page's view may not exist yet when the pager first reports the fragment, so this
        // waits for it before looking up R.id.rv.
        until(() -> page.getView() != null);
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        // Returns only once at least one row is shown, so list() cannot be used to observe a list
        // that is empty from the start.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** The adapter position of the moment with this text, once the list shows it. */
    static int pos(RecyclerView rv, String content) {
        // The data list is read once, so the wait below sees new rows only if the adapter fills
        // this same list instance.
        List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        until(() -> data.stream().anyMatch(d -> content.equals(((DynamicBean) d).getContent())));
        // The loop has no bound; it ends because the wait above proved a matching row exists.
        for (int i = 0; ; i++) {
            if (content.equals(((DynamicBean) data.get(i)).getContent())) {
                return i;
            }
        }
    }

    static View row(RecyclerView rv, int position, int id) {
        // Measures and lays out at an exact 1080x4000 so the RecyclerView binds view holders under
        // Robolectric. A position outside that area has no holder, so the next line would throw
        // NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row view, used for clicks on the item itself.
        return id == 0 ? item : item.findViewById(id);
    }

    @Test
    public void j62j63DynamicsTabAndFeed() {
        UserBean other = Env.register(Env.newPhone(), "pw", "Gus", 2);
        String id = publish(other, "hello moments");
        UserBean me = Env.loggedIn("Hal");
        MainActivity main = dynamicTab();
        DynamicFragment tab = dynamicFragment(main);
        // The post must show on the first RecommendDynamicFragment page; the clicks below then run
        // on the second.
        pos(list(page(tab, RecommendDynamicFragment.class, 0)), "hello moments");
        RecyclerView rv = list(page(tab, RecommendDynamicFragment.class, 1));
        int at = pos(rv, "hello moments");
        assertEquals("Gus", ((TextView) row(rv, at, R.id.tv_name)).getText().toString());
        // Tapping the heart must reach the server, so the wait checks the stored likes rather than
        // the icon.
        row(rv, at, R.id.iv_favour).performClick();
        Env.until(() -> stored(id).likes.contains(me.getUid()));
        row(rv, at, R.id.tv_concern).performClick();
        // followed() also waits for the follow push, so its answer cannot spill into the next
        // test.
        followed(me, other);
        row(rv, at, 0).performClick();
        Intent detail = Env.started(DynamicDetailsActivity.class);
        assertEquals(id, ((DynamicBean) detail.getSerializableExtra("item")).getId());
        // The header in the tab opens the current user's own moments page, marked with self.
        tab.getView().findViewById(R.id.iv_header).performClick();
        Intent mine = Env.started(MydynamicActivity.class);
        assertEquals(me.getUid(), mine.getStringExtra("otherId"));
        assertTrue(mine.getBooleanExtra("self", false));
    }

    @Test
    public void j66PublishWithPicture() throws Exception {
        UserBean me = Env.loggedIn("Ivy");
        MydynamicActivity page = Env.open(MydynamicActivity.class,
                new Intent(APP.getInstance(), MydynamicActivity.class).putExtra("otherId", me.getUid()).putExtra("self", true));
        Env.click(page, R.id.iv_publish);
        // The publish icon opens a choice dialog; tv_all in it leads to the publish screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_all).performClick();
        PublishDynamicActivity publish = Env.open(PublishDynamicActivity.class, Env.started(PublishDynamicActivity.class));
        Env.click(publish, R.id.tv_publish);
        // Publishing with no text is refused with a toast before anything is sent.
        assertEquals("说点什么吧！", Env.toast());
        // Storage permission is granted before the grid is tapped. Row 0 is the add cell, and one
        // tap adds one picture, taking the count from 1 to 2.
        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = publish.findViewById(R.id.rv);
        row(grid, 0, 0).performClick();
        until(() -> grid.getAdapter().getItemCount() == 2);
        Env.type(publish, R.id.et, "my first post");
        Env.click(publish, R.id.tv_publish);
        // The screen finishes only after its publish completes, so the store can be read right
        // after.
        Env.until(publish::isFinishing);
        // This user is freshly logged in, so their only stored moment is the one just published.
        Moments.Moment m = moments().moments.values().stream().filter(x -> x.uid.equals(me.getUid())).findFirst().get();
        assertEquals("my first post", m.content);
        assertEquals(1, m.attachment.size());
        String url = m.attachment.get(0).getString("url");
        // Fetches the attachment url from the backend and expects non-empty bytes, showing the
        // upload was actually stored.
        byte[] served = new java.net.URL(url).openStream().readAllBytes();
        assertTrue(served.length > 0);
        // Reopening with the same intent loads the list afresh from the server, which now holds
        // the picture.
        MydynamicActivity again = Env.open(MydynamicActivity.class, page.getIntent());
        RecyclerView own = list(again.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(1, ((DynamicBean) ((BaseQuickAdapter<?, ?>) own.getAdapter()).getData().get(0)).getAttachment().size());
        ((RecyclerView) row(own, 0, R.id.rv)).getChildAt(0).performClick();
        Intent photos = Env.started(PhotoListActivity.class);
        assertEquals(1, photos.getIntExtra("from", -1));
        assertEquals(url, ((List<PicBean>) photos.getSerializableExtra("pics")).get(0).getUrl());
    }

    @Test
    public void j64DynamicNewsFromDiscover() {
        UserBean me = Env.loggedIn("Jon");
        String liked = publish(me, "liked item");
        publish(me, "news item");
        // The liked item's view count is raised under the store's lock, and the 推荐 list below is
        // expected to put it first.
        synchronized (Backend.start().store) {
            stored(liked).views = 1000000;
        }
        MainActivity main = dynamicTab();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(1).select();
        until(() -> main.findViewById(R.id.iv_dynamic) != null);
        Env.click(main, R.id.iv_dynamic);
        DynamicNewsActivity news = Env.open(DynamicNewsActivity.class, Env.started(DynamicNewsActivity.class));
        TabLayout tabs = news.findViewById(R.id.tab);
        assertEquals("最新", tabs.getTabAt(0).getText().toString());
        assertEquals("推荐", tabs.getTabAt(1).getText().toString());
        // Both pages are found by class among the news activity's fragments, not by pager
        // position.
        Fragment newest = news.getSupportFragmentManager().getFragments().stream().filter(NewsDynamicFragment.class::isInstance).findFirst().get();
        pos(list(newest), "news item");
        Fragment recommended = news.getSupportFragmentManager().getFragments().stream().filter(RecommendDynamicFragment.class::isInstance).findFirst().get();
        RecyclerView rv = list(recommended);
        assertEquals("liked item", ((DynamicBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0)).getContent());
        Env.click(news, R.id.iv_header);
        assertEquals(me.getUid(), Env.started(PersonalDynamicActivity.class).getStringExtra("otherId"));
    }

    @Test
    public void j65DetailCommentLikeFollow() {
        UserBean author = Env.register(Env.newPhone(), "pw", "Kim", 2);
        String id = publish(author, "detail me");
        UserBean me = Env.loggedIn("Lee");
        MainActivity main = dynamicTab();
        RecyclerView feed = list(page(dynamicFragment(main), RecommendDynamicFragment.class, 1));
        row(feed, pos(feed, "detail me"), 0).performClick();
        DynamicDetailsActivity detail = Env.open(DynamicDetailsActivity.class, Env.started(DynamicDetailsActivity.class));
        // Opening the details counts exactly one view on the server.
        until(() -> stored(id).views == 1);
        Env.click(detail, R.id.tv_send);
        // Sending an empty message is refused with this toast.
        assertEquals("不能发送空内容", Env.toast());
        Env.type(detail, R.id.et_msg, "  great post ");
        Env.click(detail, R.id.tv_send);
        // The spaced input is sent trimmed: "  great post " is stored as "great post".
        until(() -> stored(id).comments.size() == 1);
        assertEquals("great post", stored(id).comments.get(0).comment);
        RecyclerView rv = detail.findViewById(R.id.rv);
        // Row 0 is the moment header and row 1 the single comment, giving a count of 2.
        until(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("全部评论（1）", ((TextView) row(rv, 0, R.id.tv)).getText().toString());
        // The viewer is not the author, so the header's delete button stays hidden.
        assertEquals(View.GONE, row(rv, 0, R.id.tv_delete).getVisibility());
        assertEquals("great post", ((TextView) row(rv, 1, R.id.tv_des)).getText().toString());
        assertEquals("", ((TextView) detail.findViewById(R.id.et_msg)).getText().toString());
        row(rv, 0, R.id.iv_favour).performClick();
        until(() -> stored(id).likes.contains(me.getUid()));
        // A second tap on the heart removes the like, leaving the stored likes empty.
        row(rv, 0, R.id.iv_favour).performClick();
        until(() -> stored(id).likes.isEmpty());
        row(rv, 0, R.id.tv_concern).performClick();
        followed(me, author);
        // Once the follow lands, the header's follow button shows as selected.
        until(() -> row(rv, 0, R.id.tv_concern).isSelected());
        row(rv, 0, R.id.iv_header).performClick();
        assertEquals(author.getUid(), Env.started(UserInfoActivity.class).getStringExtra("uid"));
    }

    @Test
    public void j67UserPages() {
        UserBean other = Env.register(Env.newPhone(), "pw", "Max", 1);
        publish(other, "other post");
        UserBean me = Env.loggedIn("Ned");
        String mine = publish(me, "own post");
        MydynamicActivity own = Env.open(MydynamicActivity.class,
                new Intent(APP.getInstance(), MydynamicActivity.class).putExtra("otherId", me.getUid()).putExtra("self", true));
        assertEquals("我的动态", ((TextView) own.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = list(own.getSupportFragmentManager().findFragmentById(R.id.container));
        // Only the user's own post is listed, not the other user's post published earlier.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("own post", ((TextView) row(rv, 0, R.id.tv_content)).getText().toString());
        row(rv, 0, R.id.tv_delete).performClick();
        // Deleting asks for confirmation; the wait needs both the store removal and the empty
        // list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        until(() -> !moments().moments.containsKey(Integer.parseInt(mine)) && rv.getAdapter().getItemCount() == 0);
        // publishing from the page: back on it, the new post shows without a pull
        Env.click(own, R.id.iv_publish);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_all).performClick();
        Intent publishing = Env.started(PublishDynamicActivity.class);
        PublishDynamicActivity publish = Env.open(PublishDynamicActivity.class, publishing);
        Env.type(publish, R.id.et, "new own post");
        Env.click(publish, R.id.tv_publish);
        Env.until(publish::isFinishing);
        // Even a cancelled result from the publish screen makes the page reload, so the new post
        // shows up.
        shadowOf(own).receiveResult(publishing, Activity.RESULT_CANCELED, null);
        until(() -> rv.getAdapter().getItemCount() == 1);
        MydynamicActivity theirs = Env.open(MydynamicActivity.class,
                new Intent(APP.getInstance(), MydynamicActivity.class).putExtra("otherId", other.getUid()));
        assertEquals("TA的动态", ((TextView) theirs.findViewById(R.id.tv_title)).getText().toString());
        // On another user's page the publish button is hidden and their rows show no delete.
        assertEquals(View.GONE, theirs.findViewById(R.id.iv_publish).getVisibility());
        RecyclerView theirList = list(theirs.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals("other post", ((TextView) row(theirList, 0, R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, row(theirList, 0, R.id.tv_delete).getVisibility());
        PersonalDynamicActivity personal = Env.open(PersonalDynamicActivity.class,
                new Intent(APP.getInstance(), PersonalDynamicActivity.class).putExtra("otherId", other.getUid()));
        assertEquals(1, list(personal.getSupportFragmentManager().findFragmentById(R.id.container)).getAdapter().getItemCount());
        // The personal page's publish button starts the publish screen.
        Env.click(personal, R.id.tv_publish);
        Env.started(PublishDynamicActivity.class);
    }

    @Test
    public void j62j68CommentTipAndNotifications() {
        UserBean me = Env.register(Env.newPhone(), "pw", "Oli", 1);
        UserBean fan = Env.register(Env.newPhone(), "pw", "Pam", 2);
        String id = publish(me, "notify me");
        // Moment ids are sent as author uid, a dot and the numeric id; uploadAndMomentIdRules
        // shows a wrong author uid is refused.
        comment(fan, me.getUid() + "." + id, "nice one", null);
        // comment() left the fan as current user, so the author is made current again before
        // opening the tab.
        APP.getInstance().setUser(me, true);
        MainActivity main = dynamicTab();
        DynamicFragment tab = dynamicFragment(main);
        View tip = tab.getView().findViewById(R.id.tip_layout);
        until(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("1条新消息", ((TextView) tab.getView().findViewById(R.id.tv_num)).getText().toString());
        tip.performClick();
        ActivityController<CommentNotifyListActivity> opened = Robolectric.buildActivity(CommentNotifyListActivity.class,
                Env.started(CommentNotifyListActivity.class)).setup();
        RecyclerView rv = opened.get().findViewById(R.id.rv);
        until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Pam", ((TextView) row(rv, 0, R.id.tv_name)).getText().toString());
        assertEquals("nice one", ((TextView) row(rv, 0, R.id.tv_comment)).getText().toString());
        // Opening the notice list marks the comment read, so the tab's tip goes away.
        until(() -> tip.getVisibility() == View.GONE);
        row(rv, 0, 0).performClick();
        assertEquals(id, ((DynamicBean) Env.started(DynamicDetailsActivity.class).getSerializableExtra("item")).getId());
        // The moment is removed straight from the store, so the next tap on its notice finds it
        // gone and the row is dropped.
        moments().moments.remove(Integer.parseInt(id));
        row(rv, 0, 0).performClick();
        Env.toast("该动态不存在");
        until(() -> rv.getAdapter().getItemCount() == 0);
        // the list left without clearing it: the read notice stays, and a newer comment brings the tip back
        opened.pause().stop().destroy();
        long read = Store.now();
        // Waits for the store clock to pass the read time, so the next comment is strictly newer
        // than it.
        until(() -> Store.now() > read);
        comment(fan, me.getUid() + "." + publish(me, "notify me again"), "again", null);
        APP.getInstance().setUser(me, true);
        until(() -> tip.getVisibility() == View.VISIBLE);
    }

    @Test
    public void j69PhotoViewer() {
        Env.loggedIn("Quin");
        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PublishDynamicActivity publish = Env.open(PublishDynamicActivity.class, new Intent(APP.getInstance(), PublishDynamicActivity.class));
        RecyclerView grid = publish.findViewById(R.id.rv);
        row(grid, 0, 0).performClick();
        // Two taps on the add cell add two pictures, so the grid has 3 items.
        row(grid, 0, 0).performClick();
        until(() -> grid.getAdapter().getItemCount() == 3);
        // Row 2 is the second picture, so the viewer opens at pos 1 (the row minus the add cell).
        row(grid, 2, 0).performClick();
        Intent open = Env.started(PhotoListActivity.class);
        assertEquals(1, open.getIntExtra("pos", -1));
        PhotoListActivity viewer = Env.open(PhotoListActivity.class, open);
        // Opened from the publish grid, the viewer offers delete.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.tv_delete).getVisibility());
        Env.click(viewer, R.id.tv_delete);
        viewer.onBackPressed();
        // After one delete, going back returns result code 3 with a delete_list of one picture.
        assertEquals(3, shadowOf(viewer).getResultCode());
        Intent result = shadowOf(viewer).getResultIntent();
        assertEquals(1, ((List<?>) result.getSerializableExtra("delete_list")).size());
        // Feeding that result back to the publish screen removes the picture, leaving 2 items.
        shadowOf(publish).receiveResult(open, 3, result);
        until(() -> grid.getAdapter().getItemCount() == 2);
        PhotoListActivity readOnly = Env.open(PhotoListActivity.class, new Intent(APP.getInstance(), PhotoListActivity.class)
                .putExtra("from", 1).putExtra("pics", (java.io.Serializable) result.getSerializableExtra("delete_list")));
        // With from set to 1 the viewer is read-only and hides delete.
        assertEquals(View.GONE, readOnly.findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void j70FollowedUsersShortVideos() {
        UserBean me = Env.loggedIn("Rex");
        publish(me, "my video", "2");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConcernShortVideoFragment videos = new ConcernShortVideoFragment();
        // commitNow attaches the fragment at once, so its view and list can be awaited right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        RecyclerView rv = list(videos);
        assertEquals("my video", ((TextView) row(rv, pos(rv, "my video"), R.id.tv_video_name)).getText().toString());
        // Every row the list holds is a type 2 moment.
        assertTrue(((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().stream().allMatch(d -> ((DynamicBean) d).getType() == 2));
    }

    /** The 关注 tab lists only followed authors; its follow button unfollows. */
    @Test
    public void followTabAndUnfollow() {
        UserBean followed = Env.register(Env.newPhone(), "pw", "Sam", 1);
        UserBean stranger = Env.register(Env.newPhone(), "pw", "Tom", 1);
        publish(followed, "followed post");
        publish(stranger, "stranger post");
        UserBean me = Env.loggedIn("Uma");
        // The follow is written straight into the store, so no follow push is sent and followed()
        // is not needed.
        Backend.start().store.following(me.getUid()).add(followed.getUid());
        DynamicFragment tab = dynamicFragment(dynamicTab());
        ((ViewPager) tab.getView().findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView rv = list(page(tab, RecommendDynamicFragment.class, 2));
        int at = pos(rv, "followed post");
        // Only the followed author's post is listed, not the stranger's.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(row(rv, at, R.id.tv_concern).isSelected());
        row(rv, at, R.id.tv_concern).performClick();
        // Tapping the selected follow button unfollows, emptying the stored following set.
        until(() -> Backend.start().store.following(me.getUid()).isEmpty());
    }

    /** A user's page loads 12 moments, the next page on scrolling to the end. */
    @Test
    public void personalPageLoadsMore() {
        UserBean me = Env.loggedIn("Val");
        // 13 posts: one more than a page of 12.
        for (int i = 1; i <= 13; i++) {
            publish(me, "post " + i);
        }
        MydynamicActivity own = Env.open(MydynamicActivity.class,
                new Intent(APP.getInstance(), MydynamicActivity.class).putExtra("otherId", me.getUid()).putExtra("self", true));
        RecyclerView rv = list(own.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(12, rv.getAdapter().getItemCount());
        // The newest post comes first, so post 13 leads the first page.
        assertEquals("post 13", ((DynamicBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0)).getContent());
        // Called only for its layout pass, so the scroll below has laid-out rows to move.
        row(rv, 0, 0);
        // Scrolling far past the end triggers loading the next page, which holds the one remaining
        // post.
        rv.scrollBy(0, 100000);
        until(() -> rv.getAdapter().getItemCount() == 13);
        assertEquals("post 1", ((DynamicBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(12)).getContent());
        // back from publishing, the list starts again at the first page
        Env.click(own, R.id.iv_publish);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_all).performClick();
        Intent publishing = Env.started(PublishDynamicActivity.class);
        // Post 14 is published directly through the API while the started publish screen is never
        // opened.
        publish(me, "post 14");
        // A cancelled result still reloads from page one: post 14 leads and the count is back to
        // 12.
        shadowOf(own).receiveResult(publishing, Activity.RESULT_CANCELED, null);
        until(() -> "post 14".equals(((DynamicBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0)).getContent()));
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    /** J40 from a moment: each gift sent from its details plays its animation, the second after the first. */
    @Test
    public void j40GiftFromDetailsAnimatesEachTime() throws Exception {
        UserBean author = Env.register(Env.newPhone(), "pw", "Gus", 2);
        publish(author, "gift me");
        UserBean me = Env.loggedIn("Hal");
        synchronized (Backend.start().store) {
            // The diamond balance is set under the store's lock so the gifts can be paid for.
            Backend.start().store.account(me.getUid()).diamond = 1000;
        }
        MainActivity main = dynamicTab();
        RecyclerView feed = list(page(dynamicFragment(main), RecommendDynamicFragment.class, 1));
        row(feed, pos(feed, "gift me"), 0).performClick();
        DynamicDetailsActivity detail = Env.open(DynamicDetailsActivity.class, Env.started(DynamicDetailsActivity.class));
        // Records views added to and removed from the content area, so animation starts and ends
        // can be checked.
        List<String> content = RoomGameTest.watch(detail.findViewById(android.R.id.content));
        RoomListTest.clearLastClick();
        for (int sent = 1; sent <= 2; sent++) {
            Dialog before = ShadowDialog.getLatestDialog();
            Env.click(detail, R.id.iv_give);
            // If no new dialog appeared, the tap ended in a network-error toast; after 2000 ms a
            // second tap is expected to open the gifts.
            if (ShadowDialog.getLatestDialog() == before) {
                assertEquals("网络错误，请再试一次", Env.toast());
                RoomGameTest.later(2000);
                Env.click(detail, R.id.iv_give);
            }
            Dialog gifts = ShadowDialog.getLatestDialog();
            assertTrue(RoomTest.tapText(gifts.getWindow().getDecorView(), "跑车"));
            gifts.findViewById(R.id.btn_send).performClick();
            Env.toast("打赏成功");
            ShadowToast.reset();
            // Two 2000 ms waits let the gift animation play and then end before the next round.
            RoomGameTest.later(2000);
            RoomGameTest.later(2000);
        }
        content.removeIf(e -> !e.endsWith("svga"));
        // Keeping only the svga entries, each gift must show its animation being added and then
        // removed, in this order, twice.
        assertEquals(Arrays.asList("+svga", "-svga", "+svga", "-svga"), content);
    }

    /** Uploads need the session's token and attach only to the uploader's own moment; a moment is named by its author too. */
    @Test
    public void uploadAndMomentIdRules() throws Exception {
        UserBean owner = Env.register(Env.newPhone(), "pw", "Wes", 1);
        String id = publish(owner, "guarded");
        UserBean other = Env.loggedIn("Xia");
        java.io.File pic = java.io.File.createTempFile("pic", ".png");
        java.nio.file.Files.write(pic.toPath(), new byte[]{1, 2, 3});
        // A token that is not the session's is refused with code 109.
        assertTrue(upload(id, pic, "stale").contains("\"code\":109"));
        // The other user's valid token still gets code 1, and nothing is attached to the owner's
        // moment.
        assertTrue(upload(id, pic, other.getToken()).contains("\"code\":1"));
        assertTrue(stored(id).attachment.isEmpty());
        AtomicReference<String> error = new AtomicReference<>();
        HashMap<String, String> p = new HashMap<>();
        // The right numeric id with the wrong author's uid does not name the moment, so the lookup
        // answers 该动态不存在.
        p.put("momentid", other.getUid() + "." + id);
        ApiClient.getMomentInfo(p, new ResultCallback<DynamicBean>() {
            @Override
            public void onSuccess(DynamicBean data) {
                error.set("found");
            }

            @Override
            public void onError(int code, String message) {
                error.set(message);
            }
        });
        Env.until(() -> error.get() != null);
        assertEquals("该动态不存在", error.get());
    }

    /** The body attachment/upload answers, posted as the publish screen posts its pictures. */
    static String upload(String uniqueId, java.io.File file, String token) {
        // Only onError fills body, so this helper returns the raw answer text that ErrorCallback
        // passes to onError.
        AtomicReference<String> body = new AtomicReference<>();
        HashMap<String, String> p = new HashMap<>();
        p.put("uniqueId", uniqueId);
        p.put("type", "dynamicImg");
        // The uid is the app's current user, while the token is chosen by the caller, so tests can
        // send a mismatched pair.
        p.put("uid", APP.getInstance().getUid());
        p.put("token", token);
        MultipartParams files = new MultipartParams();
        files.put("file0", file);
        ApiClient.uploadAttachment(p, files, new ErrorCallback() {
            @Override
            public void onSuccess(ErrorInfo e) {
            }

            @Override
            public void onError(String data) {
                body.set(data);
            }
        });
        Env.until(() -> body.get() != null);
        return body.get();
    }
}
