/*
 * Robolectric tests that drive the signed-in user's Mine tab and the screens reached from it
 * through their views, then check the in-process backend objects (Store accounts, Profile, Skills)
 * that those screens' requests changed. The screens covered are settings, feedback, phone binding,
 * password change, update check, logout, the user's own profile and its editing, the follow list,
 * another user's page, reports and ID verification. The static helpers build the route: mineTab
 * runs the launcher path into MainActivity and selects tab 4. From there, settings, mineInfo and
 * myFollows click onward, and follow opens whatever screen the app last started for a given class.
 * Each test signs in with Env.loggedIn first and changes the backend account before opening
 * screens, because the screens read that state when they load.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalterel.payplay.config.LoginPrefs;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.model.ServiceInfo;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.activity.AboutActivity;
import com.zalterel.payplay.ui.activity.BindPhoneActivity;
import com.zalterel.payplay.ui.activity.ConcernListActivity;
import com.zalterel.payplay.ui.activity.DateOrderActivity;
import com.zalterel.payplay.ui.activity.FansListActivity;
import com.zalterel.payplay.ui.activity.IDAuthenticationActivity;
import com.zalterel.payplay.ui.activity.MineInfoActivity;
import com.zalterel.payplay.ui.activity.ModifyInfoActivity;
import com.zalterel.payplay.ui.activity.OtherConcernListActivity;
import com.zalterel.payplay.ui.activity.ReportActivity;
import com.zalterel.payplay.ui.activity.UserInfoActivity;
import com.zalterel.payplay.ui.activity.FeedBackActivity;
import com.zalterel.payplay.ui.activity.LoginActivity;
import com.zalterel.payplay.ui.activity.ModifyPasswordActivity;
import com.zalterel.payplay.ui.activity.SettingActivity;
import com.zalterel.payplay.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.Profile;
import server.Skills;
import server.Store;

/** Area J: the Mine tab, profile pages, follow lists, reports and settings (J122-J136). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The user lets the app read pictures (TakePhoto asks for storage before a pick). */
    @org.junit.Before
    public void grantStorage() {
        // The permission is granted on the application object, so every activity built later in
        // the test has it. The image clicks in j124 (album and avatar), j128 (report picture) and
        // j132 (three ID photos) come after this grant.
        org.robolectric.Shadows.shadowOf(APP.getInstance()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The Mine tab (index 4) of MainActivity as the launcher opens it for a signed-in user. */
    static MainActivity mineTab() {
        // The flag is set before SplashActivity is built and set up.
        SettingsStore.setFirstInstall(true);
        // SplashActivity runs its whole setup here. Env.started(MainActivity.class) on the next
        // line then takes the MainActivity intent that the splash started, so the home screen
        // opens as the launcher would open it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Env.open(MainActivity.class, Env.started(MainActivity.class));
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(4).select();
        // The null check comes first because the tab's views may not exist yet. The text must read
        // "ID  " (two spaces) followed by the current uid. Returning earlier would let tests read
        // the name and diamond fields before the user's data has reached the tab.
        Env.until(() -> main.findViewById(R.id.tv_id) != null && ("ID  " + APP.getInstance().getUid()).equals(text(main, R.id.tv_id)));
        return main;
    }

    /** Opens the screen the app just started with this class. */
    static <T extends Activity> T follow(Class<T> cls) {
        // Env.started(cls) gives the Intent the app recorded for cls, and Env.open builds that
        // activity from it. The click or call that starts cls must therefore come before this.
        return Env.open(cls, Env.started(cls));
    }

    /**
     * Settings is reached the way a user reaches it: the Mine tab's iv_set icon, then the
     * SettingActivity that the icon started.
     */
    static SettingActivity settings() {
        MainActivity main = mineTab();
        Env.click(main, R.id.iv_set);
        return follow(SettingActivity.class);
    }

    static String text(Activity a, int id) {
        // String.valueOf turns the view's CharSequence into a String, so a null text compares as
        // "null" instead of throwing.
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    static Store.Account account(UserBean u) {
        // The account is looked up by the UserBean's uid in the backend store's map. Tests write
        // diamond, isVip and phone on this object and read password and nickname back from it, so
        // it is the store's own entry.
        return Backend.start().store.accounts.get(u.getUid());
    }

    /** The item view at this position of a RecyclerView, laid out. */
    static android.view.View item(Activity a, int id, int position) {
        RecyclerView rv = a.findViewById(id);
        // Under Robolectric a RecyclerView has no view holders until it is measured and laid out.
        // A 1080 by 4000 layout gives room for the positions tests ask for, because
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickItem(Activity a, int id, int position) {
        item(a, id, position).performClick();
        // Settling after the click lets the started intent or adapter change be in place before
        // the caller checks it.
        Env.settle();
    }

    static void clickChild(Activity a, int id, int position, int child) {
        item(a, id, position).findViewById(child).performClick();
        Env.settle();
    }

    /** From the Mine tab: 我的关注 (first list, item 3). */
    static ConcernListActivity myFollows() {
        // Position 3 follows the order of the Mine tab's first list, so this index must change if
        // that list's order changes.
        clickItem(mineTab(), R.id.rv1, 3);
        return follow(ConcernListActivity.class);
    }

    static MineInfoActivity mineInfo() {
        MainActivity main = mineTab();
        Env.click(main, R.id.iv_edit);
        MineInfoActivity info = follow(MineInfoActivity.class);
        // This page shows "ID：" with a full-width colon, unlike the Mine tab's "ID  ". Waiting for
        // it keeps tests from reading the page before the user has loaded.
        Env.until(() -> text(info, R.id.tv_id).equals("ID：" + APP.getInstance().getUid()));
        return info;
    }

    /**
     * The diamond count and VIP flag are set on the backend account before mineTab runs, so the
     * tab shows 77 and the app's UserBean carries isVip 1. The first row of rv3 must start
     * WebActivity with the bundled asset page as its url extra.
     */
    @Test
    public void j122MineTab() {
        UserBean me = Env.loggedIn("Gus");
        account(me).diamond = 77;
        account(me).isVip = 1;
        MainActivity main = mineTab();
        assertEquals("Gus", text(main, R.id.tv_name));
        assertEquals("77", text(main, R.id.tv_diamond));
        assertEquals(1, APP.getInstance().getUserBean().getIsVip());
        clickItem(main, R.id.rv3, 0);
        assertEquals("file:////android_asset/xieyi.html", Env.started(WebActivity.class).getStringExtra("url"));
    }

    /**
     * Row 1 of rv3 shows a dialog with a service number. Tapping view_dial must start ACTION_DIAL
     * with data "tel:" plus exactly that number, and must close the dialog. The regex only checks
     * that the shown number has seven or more digits or dashes.
     */
    @Test
    public void j125CustomerServiceCall() {
        Env.loggedIn("Hal");
        MainActivity main = mineTab();
        clickItem(main, R.id.rv3, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String phone = String.valueOf(((TextView) dialog.findViewById(R.id.tv_phone)).getText());
        dialog.findViewById(R.id.view_dial).performClick();
        Env.settle();
        Intent dial = Env.next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(phone, phone.matches("[0-9-]{7,}"));
        assertEquals("tel:" + phone, dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    /**
     * A freshly logged-in account already has a phone, so the bind row reads as bound and is
     * disabled. It has no ID verification, so the verify prompt shows. The About screen shows the
     * version text.
     */
    @Test
    public void j129j130SettingsAndAbout() {
        Env.loggedIn("Ivy");
        SettingActivity set = settings();
        assertEquals("已绑定", text(set, R.id.tv_bind));
        assertFalse(set.findViewById(R.id.rl_bind_phone).isEnabled());
        assertEquals("马上认证", text(set, R.id.tv_auther));
        Env.click(set, R.id.rl_about_us);
        AboutActivity about = follow(AboutActivity.class);
        assertEquals("版本：v-1.0", text(about, R.id.tv_version));
    }

    /**
     * Submit checks the content before the contact. An empty form toasts about the content, and
     * content alone toasts about the contact. With both filled in, the screen finishes and the
     * backend feedback list must hold an entry with the user's uid, the content and the nickname.
     */
    @Test
    public void j131Feedback() {
        UserBean me = Env.loggedIn("Jon");
        SettingActivity set = settings();
        Env.click(set, R.id.rl_feedback);
        FeedBackActivity fb = follow(FeedBackActivity.class);
        Env.click(fb, R.id.btn_submit);
        assertEquals("请输入反馈内容", Env.toast());
        Env.type(fb, R.id.et_feedback, "too quiet");
        Env.click(fb, R.id.btn_submit);
        assertEquals("请输入联系方式，方便客服联系您", Env.toast());
        Env.type(fb, R.id.et_contact, "jon@example.com");
        Env.click(fb, R.id.btn_submit);
        Env.toast("反馈成功");
        assertTrue(fb.isFinishing());
        assertTrue(Profile.of(Backend.start()).feedback.stream().anyMatch(f -> f.get("uid").equals(me.getUid())
                && f.get("content").equals("too quiet") && f.get("name").equals("Jon")));
    }

    @Test
    public void j133BindPhone() {
        UserBean me = Env.loggedIn("Kim");
        Store.Account a = account(me);
        // Both the byPhone index entry and the account's phone field are cleared, so the account
        // reads as never bound.
        Backend.start().store.byPhone.remove(a.phone);
        a.phone = "";
        SettingActivity set = settings();
        assertEquals("未绑定", text(set, R.id.tv_bind));
        Env.click(set, R.id.rl_bind_phone);
        BindPhoneActivity bind = follow(BindPhoneActivity.class);
        String phone = Env.newPhone();
        Env.type(bind, R.id.et_phone, phone);
        Env.click(bind, R.id.tv_get_code);
        // The code exists only after the SMS request reaches the backend, so the test waits for
        // Backend.lastSms before typing it.
        Env.until(() -> Backend.lastSms(phone) != null);
        // Confirm is tapped with no code typed, so the code check fails first.
        Env.click(bind, R.id.btn_confirm);
        assertEquals("请输入验证码", Env.toast());
        Env.type(bind, R.id.et_code, Backend.lastSms(phone));
        Env.type(bind, R.id.et_new, "np1");
        Env.type(bind, R.id.et_again, "np2");
        // Mismatched passwords (np1 against np2) are refused before binding. On success the
        // account gets the new phone and the password typed in this form.
        Env.click(bind, R.id.btn_confirm);
        assertEquals("两次输入的密码不匹配，请重新输入", Env.toast());
        Env.type(bind, R.id.et_again, "np1");
        Env.click(bind, R.id.btn_confirm);
        Env.toast("绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals(phone, a.phone);
        assertEquals("np1", a.password);
    }

    /**
     * The checks run in this order: an empty old password; then "n1" against "n2", which do not
     * match; then the server refusing the wrong old password, with the screen staying open. With
     * the right old password the screen finishes and the account's password becomes "n1".
     */
    @Test
    public void j134ChangePassword() {
        UserBean me = Env.loggedIn("Lea");
        SettingActivity set = settings();
        Env.click(set, R.id.rl_modify_pass);
        ModifyPasswordActivity mp = follow(ModifyPasswordActivity.class);
        // Tapping the eye icon toggles its selected state.
        Env.click(mp, R.id.iv_pass_new);
        assertTrue(mp.findViewById(R.id.iv_pass_new).isSelected());
        Env.click(mp, R.id.btn_confirm);
        assertEquals("请输入旧密码", Env.toast());
        Env.type(mp, R.id.et_old, "wrong");
        Env.type(mp, R.id.et_new, "n1");
        Env.type(mp, R.id.et_again, "n2");
        Env.click(mp, R.id.btn_confirm);
        assertEquals("两次输入的密码不匹配", Env.toast());
        Env.type(mp, R.id.et_again, "n1");
        Env.click(mp, R.id.btn_confirm);
        Env.toast("旧密码错误");
        assertFalse(mp.isFinishing());
        Env.type(mp, R.id.et_old, "pw123456");
        Env.click(mp, R.id.btn_confirm);
        Env.toast("修改成功");
        assertTrue(mp.isFinishing());
        assertEquals("n1", account(me).password);
    }

    /**
     * With verCode 0 in the backend's appVersion, the check toasts that the app is up to date.
     * Raising verCode to 2 makes the same tap show an update dialog carrying the backend's desc
     * text.
     */
    @Test
    public void j135CheckForUpdate() {
        Env.loggedIn("Max");
        SettingActivity set = settings();
        Env.click(set, R.id.rl_update);
        Env.toast("已经是最新版本了");
        com.alibaba.fastjson.JSONObject ver = Backend.start().data.getJSONObject("appVersion");
        // The fastjson object is the backend's live data, so the next check sees the new value
        // without a restart.
        ver.put("verCode", 2);
        try {
            Env.click(set, R.id.rl_update);
            Env.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals(ver.getString("desc"), String.valueOf(((TextView) update.findViewById(R.id.tv_content)).getText()));
        } finally {
            // The backend data outlives this test, so verCode goes back to 0 even when an
            // assertion fails.
            ver.put("verCode", 0);
        }
    }

    /**
     * Cancel (tv_think) only closes the dialog. Confirm must start LoginActivity with
     * FLAG_ACTIVITY_CLEAR_TASK, clear the stored login info and the app's user, and finish
     * settings.
     */
    @Test
    public void j136Logout() {
        Env.loggedIn("Ned");
        SettingActivity set = settings();
        Env.click(set, R.id.btn_exit);
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.tv_think).performClick();
        assertFalse(exit.isShowing());
        Env.click(set, R.id.btn_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent login = Env.started(LoginActivity.class);
        // The bitwise AND is non-zero only when the clear-task bit is among the intent's flags.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(LoginPrefs.getUserInfo());
        assertNull(APP.getInstance().getUserBean());
        assertTrue(set.isFinishing());
    }

    /**
     * A second account is made to follow Ola directly in the store, so her page shows one fan. The
     * fans list must then show Pam.
     */
    @Test
    public void j123MyInfoPage() {
        UserBean me = Env.loggedIn("Ola");
        UserBean fan = Env.register(Env.newPhone(), "pw", "Pam", 2);
        Backend.start().store.following(fan.getUid()).add(me.getUid());
        MineInfoActivity info = mineInfo();
        assertEquals("Ola", text(info, R.id.tv_name));
        assertEquals("粉丝 1", text(info, R.id.tv_fans_num));
        Env.click(info, R.id.tv_concern_num);
        // This only checks that the started intent passes the user's own uid as otherId; that
        // activity is never opened.
        assertEquals(me.getUid(), Env.started(OtherConcernListActivity.class).getStringExtra("otherId"));
        Env.click(info, R.id.tv_fans_num);
        FansListActivity fans = follow(FansListActivity.class);
        // The list loads after the screen opens, so the test waits for items before laying the
        // list out.
        Env.until(() -> ((RecyclerView) fans.findViewById(R.id.rv)).getAdapter().getItemCount() > 0);
        assertEquals("Pam", String.valueOf(((TextView) item(fans, R.id.rv, 0).findViewById(R.id.tv_title)).getText()));
    }

    /**
     * Picking album item 0 raises the photo count to (1/4), and the header tap sets a new avatar.
     * After Complete, the account must hold the new nickname and sign, exactly one album entry
     * whose URL serves data, and an avatar under /files/. The app's user must take that avatar as
     * well.
     */
    @Test
    public void j124EditProfile() {
        UserBean me = Env.loggedIn("Quin");
        MineInfoActivity info = mineInfo();
        Env.click(info, R.id.tv_modify);
        ModifyInfoActivity edit = follow(ModifyInfoActivity.class);
        Env.until(() -> "Quin".equals(text(edit, R.id.et_name)));
        clickItem(edit, R.id.rv, 0);
        assertEquals("上传形象照(1/4)", text(edit, R.id.tv_pic_num));
        Env.click(edit, R.id.iv_header);
        Env.type(edit, R.id.et_name, "Quinn");
        Env.type(edit, R.id.et_sign, "hello there");
        Env.click(edit, R.id.btn_complete);
        Env.until(edit::isFinishing);
        Store.Account a = account(me);
        assertEquals("Quinn", a.nickname);
        assertEquals("hello there", a.autograph);
        assertEquals(1, a.albums.size());
        String url = String.valueOf(a.albums.get(0).get("url"));
        // Opening the album URL checks that the upload is served, not only recorded. read()
        // returns -1 on an empty stream, so >= 0 means at least one byte came back.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(in.read() >= 0);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The new avatar: the account's, and the Mine tab's user.
        assertTrue(a.avatar, a.avatar.contains("/files/"));
        Env.until(() -> a.avatar.equals(APP.getInstance().getUserBean().getAvatar()));
    }

    @Test
    public void j126j127OtherProfileAndFollowList() {
        UserBean me = Env.loggedIn("Ray");
        UserBean other = Env.register(Env.newPhone(), "pw", "Sue", 2);
        Skills.Service service;
        // The follow, the skill submission and its approval are made while holding the store's
        // monitor, so code that also locks the store sees all three together.
        synchronized (Backend.start().store) {
            Backend.start().store.following(me.getUid()).add(other.getUid());
            Skills.of(Backend.start()).submit(other.getUid(), "23", "哄睡");
            // review with true returns the approved Service, whose id the order screen's
            // ServiceInfo must match later on.
            service = Skills.of(Backend.start()).review(other.getUid(), "23", true);
        }
        ConcernListActivity list = myFollows();
        Env.until(() -> ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
        // Tapping the row's left part must start UserInfoActivity with the followed uid.
        clickChild(list, R.id.rv, 0, R.id.item_left);
        Intent open = Env.started(UserInfoActivity.class);
        assertEquals(other.getUid(), open.getStringExtra("uid"));
        UserInfoActivity user = Env.open(UserInfoActivity.class, open);
        Env.until(() -> "Sue".equals(text(user, R.id.tv_name)));
        // The service fragment's list can appear after the name, so the test waits for it before
        // laying it out.
        Env.until(() -> user.findViewById(R.id.service_fragment).findViewById(R.id.rv) != null);
        RecyclerView services = user.findViewById(R.id.service_fragment).findViewById(R.id.rv);
        services.measure(0, 0);
        services.layout(0, 0, 1080, 4000);
        // Tapping tv_yue on the first service starts DateOrderActivity with that service as the
        // info extra.
        services.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_yue).performClick();
        assertEquals(service.id, ((ServiceInfo) Env.started(DateOrderActivity.class).getSerializableExtra("info")).getId());
        // The follow button starts selected because Ray follows Sue. Each tap toggles it, and the
        // backend follow set changes to match.
        assertTrue(user.findViewById(R.id.tv_concern).isSelected());
        Env.click(user, R.id.tv_concern);
        Env.until(() -> !user.findViewById(R.id.tv_concern).isSelected());
        assertFalse(Backend.start().store.following(me.getUid()).contains(other.getUid()));
        Env.click(user, R.id.tv_concern);
        Env.until(() -> Backend.start().store.following(me.getUid()).contains(other.getUid()));
        // The follow list is still alive behind the user page; its delete control removes the
        // follow once more.
        clickChild(list, R.id.rv, 0, R.id.delete);
        Env.until(() -> !Backend.start().store.following(me.getUid()).contains(other.getUid()));
    }

    /**
     * The menu's tv_2 option opens the report screen. Submitting with no reason toasts. Reason
     * item 0 and one picture are then chosen, and the stored report must name the other uid, the
     * accusation for item 0, the remark and one picture.
     */
    @Test
    public void j128ReportUser() {
        UserBean me = Env.loggedIn("Tom");
        UserBean other = Env.register(Env.newPhone(), "pw", "Uma", 2);
        Backend.start().store.following(me.getUid()).add(other.getUid());
        ConcernListActivity list = myFollows();
        Env.until(() -> ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
        clickChild(list, R.id.rv, 0, R.id.item_left);
        UserInfoActivity user = follow(UserInfoActivity.class);
        Env.click(user, R.id.iv_menu);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        ReportActivity report = follow(ReportActivity.class);
        Env.click(report, R.id.btn_submit);
        assertEquals("请选择举报原因", Env.toast());
        clickItem(report, R.id.rv, 0);
        clickItem(report, R.id.rv_pic, 0);
        Env.type(report, R.id.et_des, "asked for money");
        Env.click(report, R.id.btn_submit);
        Env.until(report::isFinishing);
        com.alibaba.fastjson.JSONObject r = Profile.of(Backend.start()).reports.stream()
                .filter(x -> x.getString("uid").equals(me.getUid())).findFirst().get();
        assertEquals(other.getUid(), r.getString("otheruid"));
        assertEquals("诈骗", r.getString("accusation"));
        assertEquals("asked for money", r.getString("remark"));
        assertEquals(1, r.getJSONArray("pics").size());
    }

    /**
     * The checks run in this order: name, then ID number, then photos. With "123" the toast only
     * has to be something other than the name message. A well-formed number moves on to the photo
     * check. After the three photo views are tapped, the backend holds an audit for the uid with
     * status "0".
     */
    @Test
    public void j132IdVerification() {
        UserBean me = Env.loggedIn("Val");
        SettingActivity set = settings();
        Env.click(set, R.id.rl_auth);
        IDAuthenticationActivity auth = follow(IDAuthenticationActivity.class);
        Env.click(auth, R.id.btn_confirm);
        assertEquals("姓名不能为空", Env.toast());
        Env.type(auth, R.id.et_name, "Val Li");
        Env.type(auth, R.id.et_idcard, "123");
        Env.click(auth, R.id.btn_confirm);
        assertFalse(Env.toast().startsWith("姓名"));
        Env.type(auth, R.id.et_idcard, "11010519491231002X");
        Env.click(auth, R.id.btn_confirm);
        assertEquals("请选择身份证照片", Env.toast());
        for (int id : new int[]{R.id.iv_front, R.id.iv_background, R.id.iv_hand}) {
            Env.click(auth, id);
        }
        Env.click(auth, R.id.btn_confirm);
        // The extra settle lets the upload and submit finish before the toast and the finishing
        // state are read.
        Env.settle();
        assertEquals("提交成功", Env.toast());
        assertTrue(auth.isFinishing());
        com.alibaba.fastjson.JSONObject a = Profile.of(Backend.start()).audits.get(me.getUid());
        assertEquals("Val Li", a.getString("name"));
        assertEquals("0", a.getString("status"));
    }
}
