/*
 * Robolectric tests cover entry points outside the main screens: push receivers and the service as
 * the manifest registers them, the splash a push click opens, the WeChat callback screen, the
 * share board, web pages, the city picker, two placeholder screens and the login-choice dialog for
 * a deleted account. vivoClick and splash work as a chain. A broadcast to the manifest receiver
 * yields a MipushActivity intent, and splash runs that intent on the main looper, advancing 1900
 * ms and then 200 ms to bracket the two-second handoff before checking the install record on the
 * Backend. Other tests reuse screen helpers from LoginTest, ProfileTest and RoomListTest.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.coloros.mcssdk.mode.SptDataMessage;
import com.netease.nimlib.LocalIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.zalterel.cpvoice.wxapi.WXEntryActivity;
import com.zalterel.payplay.pay.WebViewActivity;
import com.zalterel.payplay.push.MipushActivity;
import com.zalterel.payplay.push.MipushReceiver;
import com.zalterel.payplay.push.PushMessageService;
import com.zalterel.payplay.ui.activity.CityPickerActivity;
import com.zalterel.payplay.ui.activity.LoginActivity;
import com.zalterel.payplay.ui.activity.MeetAcrossActivity;
import com.zalterel.payplay.ui.activity.RecordVoiceActivity;
import com.zalterel.payplay.ui.activity.WebActivity;
import com.zalterel.payplay.ui.fragment.MainFragment;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.ShareHelper;
import com.zalterel.payplay.view.citypicker.model.CityItem;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

/** Area K: push channels and the push-click splash, WeChat callback, share, web pages, city picker, placeholders (J4, J137-J147). */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A vivo notification click as the push channel delivers it to the app's manifest receiver. */
    private static Intent vivoClick() {
        // The broadcast is limited to the app's package so its own manifest receiver handles it,
        // with an empty UPSNotificationMessage as payload. The receiver is then expected to have
        // started MipushActivity.
        app().sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(app().getPackageName())
                .putExtra(OpenClientPushMessageReceiver.EXTRA_NOTIFICATION, new UPSNotificationMessage()));
        return Env.started(MipushActivity.class);
    }

    /** The splash a push click opens: after two seconds it starts the next screen and closes. */
    private static Intent splash(Intent click, Class<?> next) {
        MipushActivity splash = Robolectric.buildActivity(MipushActivity.class, click).setup().get();
        assertNotNull(splash.findViewById(R.id.miPushSplashIv));
        // At 1900 ms the splash must still be open and at 2100 ms it must have finished, which
        // brackets a delay of about two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent opened = Env.started(next);
        assertTrue(splash.isFinishing());
        // The splash must also have recorded this device's uuid from ClickUtils among the
        // backend's installs.
        Env.until(() -> Backend.start().store.installs.contains(ClickUtils.getUuid()));
        return opened;
    }

    @Test
    public void j4j139PushClickSplashOpensMainForAUser() {
        Env.loggedIn("Pia");
        Intent main = splash(vivoClick(), MainActivity.class);
        // The next screen is started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void j4PushClickSplashOpensLoginWithoutUser() {
        // The count is read first; two splashes share one uuid, so the total grows by exactly one.
        int installs = Backend.start().store.installs.size();
        splash(new Intent(app(), MipushActivity.class).putExtra("body", "{}"), LoginActivity.class);
        // a second push click is the same install
        splash(new Intent(app(), MipushActivity.class).putExtra("body", "{}"), LoginActivity.class);
        assertEquals(installs + 1, Backend.start().store.installs.size());
    }

    private static String receiverOf(String action) {
        // Returns the receiver's class name only when exactly one receiver in the package handles
        // action, otherwise null, so a duplicate registration also fails the assertion.
        List<ResolveInfo> found = app().getPackageManager().queryBroadcastReceivers(new Intent(action).setPackage(app().getPackageName()), 0);
        return found.size() == 1 ? found.get(0).activityInfo.name : null;
    }

    private static String regId(MipushReceiver receiver) throws ReflectiveOperationException {
        // regId is private to MipushReceiver, so it is read through reflection.
        Field field = MipushReceiver.class.getDeclaredField("regId");
        field.setAccessible(true);
        return (String) field.get(receiver);
    }

    @Test
    public void j137j138j139j140PushChannelsReachTheApp() throws Exception {
        assertEquals(MipushReceiver.class.getName(), receiverOf(PushMessageReceiver.ACTION_RECEIVE_MESSAGE));
        assertEquals("com.zalterel.payplay.push.MZPushReceiver", receiverOf("com.meizu.flyme.push.intent.MESSAGE"));
        assertEquals("com.zalterel.payplay.push.VIVOPushMessageReceiver", receiverOf("com.vivo.pushclient.action.RECEIVE"));
        Intent oppo = new Intent("com.coloros.mcs.action.RECEIVE_MCS_MESSAGE").setPackage(app().getPackageName());
        assertEquals(PushMessageService.class.getName(), app().getPackageManager().resolveService(oppo, 0).serviceInfo.name);
        // The OPPO service is set up and fed an empty SptDataMessage; the test passes as long as
        // this does not throw.
        Robolectric.setupService(PushMessageService.class).processMessage(app(), new SptDataMessage());
        // Mi push: a successful register keeps its regId, a failed one leaves it
        MipushReceiver mi = new MipushReceiver();
        mi.onReceive(app(), new Intent().putExtra(PushMessageReceiver.EXTRA_PAYLOAD,
                new MiPushCommandMessage("register", Arrays.asList("reg-1"), 0L)));
        assertEquals("reg-1", regId(mi));
        mi.onReceive(app(), new Intent().putExtra(PushMessageReceiver.EXTRA_PAYLOAD,
                new MiPushCommandMessage("register", Arrays.asList("reg-2"), 70000001L)));
        assertEquals("reg-1", regId(mi));
    }

    @Test
    public void j141WechatCallbackScreenCloses() {
        // resolveActivity checks that the manifest declares the callback under this exact class
        // name; once launched, the screen must finish at once.
        Intent callback = new Intent().setClassName(app(), "com.zalterel.cpvoice.wxapi.WXEntryActivity");
        assertNotNull(app().getPackageManager().resolveActivity(callback, 0));
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get().isFinishing());
    }

    @Test
    public void j142ShareBoardListsFourPlatforms() {
        Env.loggedIn("Quin");
        MainActivity main = ProfileTest.mineTab();
        ShareHelper.INSTANCE.share(main);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        CharSequence[] items = shadowOf(board).getItems();
        // The board's items must be exactly these four strings, in this order.
        assertEquals(Arrays.asList("微信", "朋友圈", "QQ", "QQ空间"), Arrays.asList(items).stream().map(String::valueOf).collect(java.util.stream.Collectors.toList()));
        // No negative (cancel) button is visible on the board.
        assertTrue(board.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        // Picking the first item dismisses the board.
        shadowOf(board).clickOnItem(0);
        Env.settle();
        assertFalse(board.isShowing());
    }

    @Test
    public void j143WebPagesShowTitleAndUrl() throws Exception {
        LoginActivity form = LoginTest.loginScreen();
        Env.click(form, R.id.btn_regist);
        Env.click(form, R.id.tv_protocol);
        // The protocol link carries a URL served by the backend, and the page it serves must
        // contain the agreement heading.
        URL served = new URL(Env.started(WebActivity.class).getStringExtra("url"));
        assertTrue(new String(served.openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>用户协议</h1>"));
        Env.loggedIn("Rex");
        MainActivity main = ProfileTest.mineTab();
        // Item 0 of rv3 on the mine tab opens the agreement from the bundled xieyi.html asset
        // rather than a server URL.
        ProfileTest.clickItem(main, R.id.rv3, 0);
        WebActivity agreement = ProfileTest.follow(WebActivity.class);
        assertEquals("用户协议", String.valueOf(((TextView) agreement.findViewById(R.id.tv_title)).getText()));
        assertEquals("file:////android_asset/xieyi.html", shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(new String(app().getAssets().open("xieyi.html").readAllBytes(), StandardCharsets.UTF_8).contains("<h1>用户协议</h1>"));
    }

    @Test
    public void j143PayPageClosesOnUnpaidResultAfterReturn() {
        Env.loggedIn("Sal");
        RoomListTest.launch();
        Env.until(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        // Opened with type 1 and an HTML string in the url extra; the title is expected to be
        // invisible.
        Intent intent = new Intent(app(), WebViewActivity.class).putExtra("url", "<p>pay</p>").putExtra("type", 1);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity page = controller.get();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_title).getVisibility());
        // Command 201 alone must not close the page.
        LocalIm.pushCustomNotification(APP.getInstance().getUid(), "{\"command\":201}");
        Env.settle();
        assertFalse(page.isFinishing());
        // Only an activity result arriving after command 201 makes the page finish.
        shadowOf(page).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
        Env.settle();
        assertTrue(page.isFinishing());
        // Destroyed explicitly because this screen was built outside Env's helpers.
        controller.destroy();
    }

    @Test
    public void j144CityPickerReturnsPickedCity() {
        CityPickerActivity picker = Env.open(CityPickerActivity.class, new Intent(app(), CityPickerActivity.class));
        RecyclerView list = picker.findViewById(R.id.cp_city_recyclerview);
        // Searching "hang" matches one city and hides the empty view, "zzz" matches none and shows
        // it, and clear-all hides it again.
        Env.type(picker, R.id.cp_search_box, "hang");
        assertEquals(View.GONE, picker.findViewById(R.id.cp_empty_view).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        Env.type(picker, R.id.cp_search_box, "zzz");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.cp_empty_view).getVisibility());
        Env.click(picker, R.id.cp_clear_all);
        assertEquals(View.GONE, picker.findViewById(R.id.cp_empty_view).getVisibility());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Adapter position 1 holds the hot-cities block, and the second child of its first group
        // is 上海.
        ViewGroup hot = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView;
        View shanghai = ((ViewGroup) hot.getChildAt(0)).getChildAt(1);
        assertEquals("上海", String.valueOf(((TextView) shanghai).getText()));
        shanghai.performClick();
        assertTrue(picker.isFinishing());
        // A pick finishes the picker with result code 0x02 and the CityItem under "city";
        // cancelling gives RESULT_CANCELED.
        assertEquals(0x02, shadowOf(picker).getResultCode());
        assertEquals("上海", ((CityItem) shadowOf(picker).getResultIntent().getSerializableExtra("city")).getName());

        CityPickerActivity cancelled = Env.open(CityPickerActivity.class, new Intent(app(), CityPickerActivity.class));
        Env.click(cancelled, R.id.cp_cancel);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void j145j146MeetNearbyAndRecordVoicePlaceholders() {
        MeetAcrossActivity meet = Env.open(MeetAcrossActivity.class, new Intent(app(), MeetAcrossActivity.class));
        RecyclerView grid = meet.findViewById(R.id.rv);
        // The meet screen's grid starts with 10 items, and position 1 shows a fixed title.
        assertEquals(10, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals("hellohhhhhhhhhh1", String.valueOf(((TextView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText()));
        Env.click(meet, R.id.iv_filter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Choosing the women filter closes the sheet and leaves the item count at 10.
        sheet.findViewById(R.id.tv_women).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(10, grid.getAdapter().getItemCount());
        RecordVoiceActivity record = Env.open(RecordVoiceActivity.class, new Intent(app(), RecordVoiceActivity.class));
        // The record screen only has to open and stay open.
        assertFalse(record.isFinishing());
    }

    @Test
    public void j147LoginChoiceDialogOnFavouritesForDeletedAccount() {
        String phone = Env.newPhone();
        Env.register(phone, "secret1", "Tom", 1);
        // isDelete is set to 1 on the stored account while holding the store's monitor, before the
        // app logs in.
        synchronized (Backend.start().store) {
            Backend.start().store.byPhone.get(phone).isDelete = 1;
        }
        LoginActivity form = LoginTest.loginScreen();
        Env.type(form, R.id.et_id, phone);
        Env.type(form, R.id.et_pass, "secret1");
        Env.click(form, R.id.btn_login);
        MainActivity main = Env.open(MainActivity.class, Env.started(MainActivity.class));
        RoomListTest.fragment(main, MainFragment.class);
        TabLayout tabs = main.findViewById(R.id.tab);
        // The main fragment's tab row is expected to reach six tabs before the favourites tab is
        // selected.
        Env.until(() -> tabs.getTabCount() == 6);
        // The latest dialog is noted first so the one opened by selecting tab 0 can be told apart
        // by identity.
        Dialog before = ShadowDialog.getLatestDialog();
        tabs.getTabAt(0).select();
        Env.settle();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login != before && login.isShowing());
        // The WeChat option only shows a "wechat" toast, and iv_close dismisses the dialog.
        login.findViewById(R.id.iv_wechat).performClick();
        assertEquals("wechat", Env.toast());
        login.findViewById(R.id.iv_close).performClick();
        assertFalse(login.isShowing());
    }
}
