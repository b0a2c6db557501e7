/*
 * Robolectric tests that drive the drift-bottle and short-video screens against the in-process
 * Backend. Each screen is opened by following the intents the app itself starts. A test signs a
 * user in through Env, creates data either through the app's ApiClient upload call or straight in
 * the server's Moments store, and clicks views. It then waits with Env.until for answers arriving
 * on HTTP threads before checking the server's Bottles and Moments stores or the app's local
 * BoxStore. The recording helpers supply what Robolectric's media classes lack: surface callbacks,
 * camcorder profiles, files at the recorders' output paths and media metadata. Tests share the
 * running Backend, the APP singleton and the static clockAhead value.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.payplay.callback.ErrorCallback;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.config.FileUtil;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.http.model.ErrorInfo;
import com.zalterel.payplay.manager.videorecorder.record.recorder.MediaVideoRecorder;
import com.zalterel.payplay.manager.videorecorder.ui.videocapture.VideoCaptureActivity;
import com.zalterel.payplay.model.BottleBean;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.model.Ids;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.activity.DriftBottleActivity;
import com.zalterel.payplay.ui.activity.MyBottleActivity;
import com.zalterel.payplay.ui.activity.MyFavoriteBottleActivity;
import com.zalterel.payplay.ui.activity.PersonalShortVideoActivity;
import com.zalterel.payplay.ui.activity.PlayVideoActivity;
import com.zalterel.payplay.ui.activity.PublishShortVideoActivity;
import com.zalterel.payplay.ui.activity.ShortVideoActivity;
import com.zalterel.payplay.ui.activity.ShortVideoDetailsActivity;
import com.zalterel.payplay.ui.activity.ShortVideoFullPlayActivity;
import com.zalterel.payplay.ui.activity.UserInfoActivity;
import com.zalterel.payplay.ui.activity.VipActivity;
import com.zalterel.payplay.ui.fragment.PersonalVideoFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;

import server.Backend;
import server.Moments;
import server.Bottles;

/** Area D drift bottles (J59-J61) and area F short videos (J71-J77). */
@RunWith(RobolectricTestRunner.class)
public class BottleVideoTest {

    /** The main screen as the launcher opens it for a signed-in user. */
    static MainActivity main() {
        // The splash is built with the first-install flag set, and the MainActivity intent it
        // starts is then opened, so the screen is created from the same intent the launch flow
        // builds; if the splash never starts MainActivity, Env.started times out.
        SettingsStore.setFirstInstall(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Env.open(MainActivity.class, Env.started(MainActivity.class));
    }

    /**
     * Writes size bytes to a file of that name in the app's cache directory, replacing any earlier
     * file with the same name, and returns it. Byte i is i * 7 cut to its low 8 bits, so size 64
     * gives 0, 7, 14 and so on, with i = 37 giving 259, stored as 3. Any IO failure comes back as
     * an unchecked RuntimeException, so callers need no throws clause.
     */
    static File file(String name, int size) {
        try {
            File f = new File(RuntimeEnvironment_dir(), name);
            byte[] bytes = new byte[size];
            for (int i = 0; i < size; i++) {
                bytes[i] = (byte) (i * 7);
            }
            Files.write(f.toPath(), bytes);
            return f;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Cache directory of the running APP instance.
     */
    private static File RuntimeEnvironment_dir() {
        return APP.getInstance().getCacheDir();
    }

    /** Another user drops a voice bottle through the app's own upload call. */
    static UserBean bottleFrom(String nickname) {
        // Registers a second account with gender 2 on a fresh phone number; the upload is signed
        // with this account's uid and token, not the signed-in user's.
        UserBean other = Env.register(Env.newPhone(), "pw", nickname, 2);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", other.getUid());
        params.put("token", other.getToken());
        // The declared duration is the string 9, sent regardless of the 64-byte file's content.
        params.put("duration", "9");
        AtomicReference<String> done = new AtomicReference<>();
        // The file name includes the uploader's uid, so bottles from accounts with different uids
        // never share a file.
        ApiClient.uploadFloater(params, file("v" + other.getUid() + ".aac", 64).getPath(), new ErrorCallback() {
            @Override
            public void onSuccess(ErrorInfo info) {
                done.set("error");
            }

            @Override
            public void onError(String body) {
                done.set(body);
            }
        });
        // Pumps the main looper until one of the two callbacks has stored a value; both outcomes
        // end the wait, and the stored value is never read, so a rejected upload only shows later
        // as a missing bottle.
        Env.until(() -> done.get() != null);
        return other;
    }

    /**
     * Wall-clock value last set by bottles(); being static, it keeps growing across calls so each
     * bottles() call starts at least an hour after the previous one.
     */
    private static long clockAhead;

    /** The drift bottle screen from the home tab. The fake clock restarts with each test while the app's last-tap time stays, so it moves on. */
    static DriftBottleActivity bottles() {
        // Moves the clock one hour past whichever is larger, the last value or the current uptime:
        // with clockAhead 0 and uptime 100 it becomes 3,600,100; a later call at uptime 50 gives
        // 7,200,100.
        clockAhead = Math.max(clockAhead, SystemClock.uptimeMillis()) + 3_600_000;
        SystemClock.setCurrentTimeMillis(clockAhead);
        MainActivity main = main();
        Env.click(main, R.id.iv_bottle);
        return Env.open(DriftBottleActivity.class, Env.started(DriftBottleActivity.class));
    }

    /** Presses the record button for the given time; the recorder device writes no file, so the test puts one where it recorded. */
    static void record(MyBottleActivity screen, int seconds) throws Exception {
        // Touch events go straight to the view's dispatchTouchEvent; between press and release the
        // main looper's clock advances by the given seconds, so the screen's timed work runs as if
        // the button were held that long.
        View button = screen.findViewById(R.id.iv_record_pic);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The recorded Uri is read from the private field by reflection; when it is null no file
        // is written.
        java.lang.reflect.Field f = MyBottleActivity.class.getDeclaredField("recordUri");
        f.setAccessible(true);
        Uri uri = (Uri) f.get(screen);
        if (uri != null) {
            // Eight bytes give the file at the recorded path a nonzero length.
            Files.write(new File(uri.getPath()).toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        }
    }

    @Test
    public void j59ListenLikeDismissBottles() {
        // Two other users drop bottles; liking the shown one must reach the server and save
        // exactly one BottleBean locally, carrying the nickname shown on screen.
        UserBean me = Env.loggedIn("Ann");
        UserBean a = bottleFrom("Bea");
        bottleFrom("Cid");
        DriftBottleActivity screen = bottles();
        Env.until(() -> ((TextView) screen.findViewById(R.id.tv_name)).getText().length() > 0);
        String first = ((TextView) screen.findViewById(R.id.tv_name)).getText().toString();
        Env.click(screen, R.id.iv_like);
        Bottles store = Bottles.of(Backend.start());
        Env.until(() -> store.liked.containsKey(me.getUid()));
        assertEquals(1, APP.getInstance().getBoxStore().boxFor(BottleBean.class).count());
        assertEquals(first, APP.getInstance().getBoxStore().boxFor(BottleBean.class).getAll().get(0).getNickname());
        // Under Robolectric SystemClock.sleep advances the paused clock, so the close tap comes
        // 1.2 s after the like tap.
        SystemClock.sleep(1200);
        Env.click(screen, R.id.iv_close);
        // Waits for this user's counter under the key uid + "/2" to read exactly 2 after the like
        // and the close; a count that never equals 2 times out.
        Env.until(() -> store.actions.get(me.getUid() + "/2") == 2);
        Env.click(screen, R.id.tv_my_love);
        Env.started(MyFavoriteBottleActivity.class);
        assertNotNull(a);
    }

    @Test
    public void j59QuotaOpensChargeDialogAndNoBottleWaits() {
        UserBean me = Env.loggedIn("Dee");
        // This screen opens before the test uploads any bottle; the assertions expect the waiting
        // view and a toast when liking with no bottle shown.
        DriftBottleActivity empty = bottles();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_wait).getVisibility());
        Env.click(empty, R.id.iv_like);
        assertEquals("当前没有瓶子了", Env.toast());
        bottleFrom("Eli");
        // Presets this user's counter under the same uid + "/2" key to 30 before the screen opens;
        // the like must then show a dialog and leave the server's liked map without this user.
        Bottles.of(Backend.start()).actions.put(me.getUid() + "/2", 30);
        DriftBottleActivity screen = bottles();
        Env.until(() -> ((TextView) screen.findViewById(R.id.tv_name)).getText().length() > 0);
        Env.click(screen, R.id.iv_like);
        // getLatestDialog returns the most recently created dialog, so the check holds only if the
        // like tap created a showing one.
        Dialog charge = ShadowDialog.getLatestDialog();
        assertTrue(charge.isShowing());
        assertFalse(Bottles.of(Backend.start()).liked.containsKey(me.getUid()));
    }

    @Test
    public void j60RecordMyVoiceBottle() throws Exception {
        UserBean me = Env.loggedIn("Fox");
        bottleFrom("Gus");
        DriftBottleActivity drift = bottles();
        Env.click(drift, R.id.tv_my_bottle);
        MyBottleActivity screen = Env.open(MyBottleActivity.class, Env.started(MyBottleActivity.class));
        // Confirming before anything is recorded, and after a 3 s press, each yields a toast;
        // iv_ok is checked for visibility only after the 9 s press.
        Env.click(screen, R.id.iv_ok);
        assertEquals("录音损坏，请重新录音", Env.toast());
        record(screen, 3);
        assertEquals("录制时间不能少于7秒", Env.toast());
        record(screen, 9);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_ok).getVisibility());
        Env.click(screen, R.id.iv_ok);
        Env.toast("上传成功");
        Intent back = Env.started(DriftBottleActivity.class);
        // Upload success leads back to DriftBottleActivity with FLAG_ACTIVITY_CLEAR_TOP set,
        // checked by masking the flags.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The server bottle is found by uid; get() throws NoSuchElementException if none was
        // stored for this user.
        JSONObject mine = Bottles.of(Backend.start()).bottles.stream().filter(b -> me.getUid().equals(b.getString("uid"))).findFirst().get();
        assertTrue(mine.getIntValue("duration") >= 7);
        assertEquals("Fox", mine.getString("nickname"));
    }

    @Test
    public void j61FavouriteBottles() {
        Env.loggedIn("Hal");
        bottleFrom("Ivy");
        DriftBottleActivity screen = bottles();
        Env.until(() -> ((TextView) screen.findViewById(R.id.tv_name)).getText().length() > 0);
        Env.click(screen, R.id.iv_like);
        // The like is confirmed by the local box reaching one BottleBean before the favourites
        // list is opened.
        Env.until(() -> APP.getInstance().getBoxStore().boxFor(BottleBean.class).count() == 1);
        Env.click(screen, R.id.tv_my_love);
        MyFavoriteBottleActivity fav = Env.open(MyFavoriteBottleActivity.class, Env.started(MyFavoriteBottleActivity.class));
        RecyclerView rv = fav.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The list is measured and laid out by hand because until a layout pass runs it has no
        // child views for getChildAt to return.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // Deleting the first row must empty the local box; the server side is not checked here.
        rv.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(0, APP.getInstance().getBoxStore().boxFor(BottleBean.class).count());
    }

    /** A short video of this user, as publishing stores one (the test makes the stored file URLs). */
    static Moments.Moment video(UserBean owner, String text) {
        // Builds the moment directly in the server's store, not through the app: uid, 2, text and
        // "0" go to Moments.add, and j74j77 checks that a clip published through the app has type
        // 2.
        Backend b = Backend.start();
        // Holds the store's monitor while the moment is added and its URL lists filled, so code
        // locking the same object sees it only complete.
        synchronized (b.store) {
            Moments.Moment m = Moments.of(b).add(owner.getUid(), 2, text, "0");
            // This file overload is chosen by its single String argument and returns a JSON object
            // holding only a url, not a disk file; both URLs sit under the backend's own base url.
            m.attachment.add(file(b.url + "media/clip.mp4"));
            m.coverImg.add(file(b.url + "media/clip.jpg"));
            return m;
        }
    }

    /**
     * JSON entry with a single url key, as added to the attachment and coverImg lists.
     */
    static JSONObject file(String url) {
        JSONObject f = new JSONObject();
        f.put("url", url);
        return f;
    }

    /** The short-video hub from the Discover tab. */
    static ShortVideoActivity shortVideos() {
        MainActivity main = main();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(1).select();
        // Tab index 1 is selected and the looper settled so the iv_shortvideo view is in place
        // before the click.
        Env.settle();
        Env.click(main, R.id.iv_shortvideo);
        return Env.open(ShortVideoActivity.class, Env.started(ShortVideoActivity.class));
    }

    static View row(Activity screen, int index) {
        // Uses the activity's decor view, so one lookup serves both activities and fragment views.
        return row(screen.getWindow().getDecorView(), index);
    }

    static View row(View screen, int index) {
        RecyclerView rv = screen.findViewById(R.id.rv);
        // Waits until the adapter holds more than index items; index 0 needs at least one.
        Env.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > index);
        // An exact 1080 by 8000 measure followed by layout gives views to positions near the top;
        // findViewByPosition returns null for a position that was not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.getLayoutManager().findViewByPosition(index);
    }

    @Test
    public void j71ShortVideoHub() {
        Env.loggedIn("Jay");
        UserBean other = Env.register(Env.newPhone(), "pw", "Kim", 2);
        // Another user's clip, made in the store, is expected as the first row; like, follow, open
        // and the header are each checked against server state or the started intent.
        Moments.Moment m = video(other, "first clip " + other.getUid());
        ShortVideoActivity hub = shortVideos();
        View item = row(hub, 0);
        assertEquals(m.content, ((TextView) item.findViewById(R.id.tv_video_name)).getText().toString());
        item.findViewById(R.id.iv_favour).performClick();
        Env.until(() -> m.likes.contains(APP.getInstance().getUid()));
        item.findViewById(R.id.tv_concern).performClick();
        Env.until(() -> Backend.start().store.following(APP.getInstance().getUid()).contains(other.getUid()));
        item.performClick();
        // The details screen receives the row as a serializable DynamicBean under item, whose id
        // is the moment id as a string.
        DynamicBean opened = (DynamicBean) Env.started(ShortVideoDetailsActivity.class).getSerializableExtra("item");
        assertEquals(String.valueOf(m.id), opened.getId());
        hub.findViewById(R.id.iv_header).performClick();
        // The hub's own header opens the signed-in user's personal page, passing their uid as
        // otherId.
        assertEquals(APP.getInstance().getUid(), Env.started(PersonalShortVideoActivity.class).getStringExtra("otherId"));
    }

    @Test
    public void j72ShortVideoDetail() {
        Env.loggedIn("Lea");
        UserBean other = Env.register(Env.newPhone(), "pw", "Max", 1);
        Moments.Moment m = video(other, "detail clip " + other.getUid());
        row(shortVideos(), 0).performClick();
        ShortVideoDetailsActivity detail = Env.open(ShortVideoDetailsActivity.class, Env.started(ShortVideoDetailsActivity.class));
        // Opening the detail screen must raise the moment's view count to exactly 1.
        Env.until(() -> m.views == 1);
        assertEquals("Max", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        Env.click(detail, R.id.tv_send);
        assertEquals("不能发送空内容", Env.toast());
        Env.type(detail, R.id.et_msg, "great clip");
        Env.click(detail, R.id.tv_send);
        // The wait needs both one stored comment on the server and an adapter count of 2 on the
        // detail list, so the comment must be saved and the list refreshed.
        Env.until(() -> m.comments.size() == 1 && ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount() == 2);
        assertEquals("great clip", m.comments.get(0).comment);
        Env.click(detail, R.id.iv_favour);
        Env.until(() -> m.likes.contains(APP.getInstance().getUid()));
        Env.click(detail, R.id.tv_concern);
        // Following is confirmed by the button becoming selected, then checked in the server's
        // following set.
        Env.until(() -> detail.findViewById(R.id.tv_concern).isSelected());
        assertTrue(Backend.start().store.following(APP.getInstance().getUid()).contains(other.getUid()));
    }

    @Test
    public void j74j77PublishShortVideo() throws Exception {
        Env.loggedIn("Ned");
        shortVideos().findViewById(R.id.iv_header).performClick();
        PersonalShortVideoActivity mine = Env.open(PersonalShortVideoActivity.class, Env.started(PersonalShortVideoActivity.class));
        Env.click(mine, R.id.iv_video_recoder);
        PublishShortVideoActivity screen = Env.open(PublishShortVideoActivity.class, Env.started(PublishShortVideoActivity.class));
        // Publishing with no text, then with text but no video, each yields its own toast before
        // any clip exists.
        Env.click(screen, R.id.tv_publish);
        assertEquals("说点什么吧！", Env.toast());
        Env.type(screen, R.id.et, "my clip");
        Env.click(screen, R.id.tv_publish);
        assertEquals("请录制或上传视频", Env.toast());
        Env.click(screen, R.id.iv_video);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Env.settle();
        // The camera option starts VideoCaptureActivity for a result, so the intent comes from the
        // screen's for-result queue rather than Env.started.
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(VideoCaptureActivity.class.getName(), capture.getComponent().getClassName());
        VideoCaptureActivity recorder = Env.open(VideoCaptureActivity.class, capture);
        String clip = recordClip(recorder);
        // Hands the recorder's result code and intent back to the publishing screen as Android
        // would deliver them through onActivityResult.
        shadowOf(screen).receiveResult(capture, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        Env.click(screen, R.id.iv_video);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_play).performClick();
        Intent play = Env.started(PlayVideoActivity.class);
        // Choosing play in the reopened picker must start PlayVideoActivity with the recorded path
        // as its path extra.
        assertEquals(clip, play.getStringExtra("path"));
        assertFalse(Env.open(PlayVideoActivity.class, play).isFinishing());
        // A PlayVideoActivity intent without a path extra must finish at once.
        assertTrue(Env.open(PlayVideoActivity.class, new Intent(APP.getInstance(), PlayVideoActivity.class)).isFinishing());
        Env.click(screen, R.id.tv_publish);
        Env.until(screen::isFinishing);
        // The published moment is the first in the store whose uid is the signed-in user's; get()
        // throws if publishing stored none.
        Moments.Moment m = Moments.of(Backend.start()).moments.values().stream().filter(x -> x.uid.equals(APP.getInstance().getUid())).findFirst().get();
        assertEquals(2, m.type);
        assertEquals("my clip", m.content);
        assertEquals(1, m.attachment.size());
        assertEquals(1, m.coverImg.size());
    }

    @Test
    public void j75UsersShortVideos() {
        Env.loggedIn("Oli");
        UserBean other = Env.register(Env.newPhone(), "pw", "Pia", 2);
        Moments.Moment m = video(other, "her clip " + other.getUid());
        row(shortVideos(), 0).findViewById(R.id.iv_header).performClick();
        UserInfoActivity profile = Env.open(UserInfoActivity.class, Env.started(UserInfoActivity.class));
        TabLayout tabs = profile.findViewById(R.id.tab);
        // The profile's tabs fill in asynchronously, so the test waits for three before reading
        // the one at index 2.
        Env.until(() -> tabs.getTabCount() == 3);
        assertEquals("视频", String.valueOf(tabs.getTabAt(2).getText()));
        tabs.getTabAt(2).select();
        Env.settle();
        // RoomListTest.fragment finds the PersonalVideoFragment in the profile's fragment manager,
        // and its root view is passed to row().
        PersonalVideoFragment videos = RoomListTest.fragment(profile.getSupportFragmentManager(), PersonalVideoFragment.class);
        row(videos.getView(), 0).performClick();
        assertEquals(String.valueOf(m.id), ((DynamicBean) Env.started(ShortVideoDetailsActivity.class).getSerializableExtra("item")).getId());
    }

    /**
     * Records a 3 s clip and keeps it (确定); returns its path. Robolectric gives the preview no surface, its recorder
     * writes no file and its media reader knows none, so the test creates the surface, puts a file where the recorder
     * wrote and tells the reader the clip's length and first frame, as a device would.
     */
    static String recordClip(VideoCaptureActivity capture) throws Exception {
        for (int camera = 0; camera < 2; camera++) {
            // Adds a profile at QUALITY_TIME_LAPSE_480P for camera ids 0 and 1, so whichever of
            // the two the screen opens finds one.
            ShadowCamcorderProfile.addProfile(camera, CamcorderProfile.QUALITY_TIME_LAPSE_480P,
                    ShadowCamcorderProfile.createProfile(10, 1002, 2, 2, 2000000, 30, 640, 480, 3, 96000, 44100, 1));
        }
        // The SurfaceView's holder gets no real surface, so each callback registered on it is told
        // surfaceCreated by hand.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.surfaceview)).getFakeSurfaceHolder();
        // Iterates a copy because a callback may add or remove holder callbacks while it runs,
        // which would throw ConcurrentModificationException on the live list.
        for (SurfaceHolder.Callback c : new java.util.ArrayList<>(holder.getCallbacks())) {
            c.surfaceCreated(holder);
        }
        View button = capture.findViewById(R.id.btn_rec);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Holds the button while 4 s of main-looper time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The output path is read from the private recorder field, and 2048 zero bytes are written
        // there while the button is still down.
        java.lang.reflect.Field f = VideoCaptureActivity.class.getDeclaredField("recorder");
        f.setAccessible(true);
        String path = ((MediaVideoRecorder) f.get(capture)).getOutputPath();
        Files.write(new File(path).toPath(), new byte[2048]);
        // Duration 3000 and a frame at time 0 are registered for that path before the release, so
        // they are in place for anything the screen reads afterwards; j76 expects exactly 3000
        // back as VIDEO_DURATION.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        java.util.ArrayList<View> ok = new java.util.ArrayList<>();
        // Collects views inside rl_play_page showing the confirm text; get(0) throws if none is
        // there.
        capture.findViewById(R.id.rl_play_page).findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        return path;
    }

    @Test
    public void j76RecordVideo() throws Exception {
        Intent none = new Intent(APP.getInstance(), VideoCaptureActivity.class);
        // A screen that finishes in onCreate is not started or resumed.
        assertTrue(Robolectric.buildActivity(VideoCaptureActivity.class, none).create().get().isFinishing());
        // Copying none keeps its component; the two extras give the screen its video and thumbnail
        // output directories from FileUtil.
        Intent with = new Intent(none).putExtra("VIDEO_OUTPUT_DIR", FileUtil.getVideoDir().getPath())
                .putExtra("VIDEO_THUMBNAIL_OUTPUT_DIR", FileUtil.getVideoThumbnailDir().getPath());
        VideoCaptureActivity capture = Robolectric.buildActivity(VideoCaptureActivity.class, with).setup().get();
        String clip = recordClip(capture);
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        // The result data is the clip path as a string, and the thumbnail path must name a file
        // with nonzero length.
        assertEquals(clip, result.getData().toString());
        assertEquals(3000L, result.getLongExtra("VIDEO_DURATION", 0));
        assertTrue(new File(result.getStringExtra("VIDEO_THUMBNAIL_PATH")).length() > 0);
    }
}
