/*
 * Robolectric tests of the sign-in screens and the main shell. Each reaches LoginActivity or
 * MainActivity through the splash or a direct intent, then follows the intents the app starts.
 * Accounts come from Env.register or from driving the registration form itself. Results are read
 * from toasts, started intents and their extras, APP and LoginPrefs state, and the Backend's
 * account and push records. j12j94 also drives the local IM client and EventBus to check unread
 * counts and a friend push.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.netease.nimlib.LocalIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.zalterel.payplay.config.LoginPrefs;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.model.EventSendPush;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.activity.LoginActivity;
import com.zalterel.payplay.ui.activity.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

/** Area A: sign-in, registration, password reset, forced login and the main shell (J5-J12, J94). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The login screen as the launcher opens it on a later start. */
    static LoginActivity loginScreen() {
        // Same launch path as BottleVideoTest.main, but it waits for a LoginActivity intent and
        // times out if the splash never starts one.
        SettingsStore.setFirstInstall(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Env.open(LoginActivity.class, Env.started(LoginActivity.class));
    }

    @Test
    public void j5PasswordLogin() {
        String phone = Env.newPhone();
        Env.register(phone, "secret1", "Amy", 2);
        LoginActivity login = loginScreen();
        Env.click(login, R.id.btn_login);
        // Checks each empty-field toast in turn, then a wrong password, then the right one.
        assertEquals("请输入手机号或ID", Env.toast());
        Env.type(login, R.id.et_id, phone);
        Env.click(login, R.id.btn_login);
        assertEquals("请输入密码", Env.toast());
        Env.type(login, R.id.et_pass, "wrong");
        Env.click(login, R.id.btn_login);
        // Waits for any toast other than the two input prompts, whose texts share the checked
        // prefix; the failed login must leave no user set.
        Env.until(() -> Env.toast() != null && !Env.toast().startsWith("请输入"));
        assertNull(APP.getInstance().getUserBean());
        Env.type(login, R.id.et_pass, "secret1");
        Env.click(login, R.id.btn_login);
        Intent main = Env.started(MainActivity.class);
        // The default is true, so a missing open extra fails; a password login must pass false.
        assertFalse(main.getBooleanExtra("open", true));
        assertEquals("Amy", APP.getInstance().getUserBean().getNickname());
        assertNotNull(LoginPrefs.getUserInfo());
        assertTrue(login.isFinishing());
    }

    @Test
    public void j6j7WechatLoginThenGender() {
        LoginActivity login = loginScreen();
        Env.click(login, R.id.iv_wechat);
        // The gender dialog appears after async work, so the wait needs a dialog that is showing.
        Env.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择性别", Env.toast());
        sex.findViewById(R.id.iv_woman).performClick();
        sex.findViewById(R.id.tv_ok).performClick();
        Intent main = Env.started(MainActivity.class);
        // The default is false, so only an explicit true passes.
        assertTrue(main.getBooleanExtra("open", false));
        UserBean user = APP.getInstance().getUserBean();
        assertEquals(2, user.getGenderId());
        // Gender 2 from iv_woman must be saved both in the local user and in the server's account.
        assertEquals(2, Backend.start().store.accounts.get(user.getUid()).genderId);
    }

    @Test
    public void j8Registration() {
        LoginActivity login = loginScreen();
        Env.click(login, R.id.btn_regist);
        String phone = Env.newPhone();
        // A 3-digit number must be refused with a toast.
        Env.type(login, R.id.et_phone, "123");
        Env.click(login, R.id.tv_get_code);
        assertEquals("手机号不能为空或手机号位数不正确！", Env.toast());
        Env.type(login, R.id.et_phone, phone);
        Env.click(login, R.id.tv_get_code);
        // The code is read from the Backend's last SMS for this phone once the request lands.
        Env.until(() -> Backend.lastSms(phone) != null);
        Env.click(login, R.id.btn_next);
        assertEquals("验证码不能为空", Env.toast());
        Env.type(login, R.id.et_code, Backend.lastSms(phone));
        Env.click(login, R.id.btn_next);
        Env.type(login, R.id.et_name, "Bob");
        Env.type(login, R.id.et_pass1, "pw1");
        Env.type(login, R.id.et_pass2, "pw2");
        Env.click(login, R.id.btn_regist);
        assertEquals("两次输入的密码不匹配，请重新输入", Env.toast());
        Env.type(login, R.id.et_pass2, "pw1");
        Env.click(login, R.id.btn_regist);
        assertEquals("请选择性别", Env.toast());
        Env.click(login, R.id.ck_man);
        Env.click(login, R.id.btn_regist);
        Intent main = Env.started(MainActivity.class);
        assertTrue(main.getBooleanExtra("open", false));
        assertEquals("Bob", APP.getInstance().getUserBean().getNickname());
        // After registering, the protocol link must open WebActivity with a title extra.
        Env.click(login, R.id.tv_protocol);
        assertEquals("用户协议", Env.started(WebActivity.class).getStringExtra("title"));
        APP.getInstance().logout();
        // Logging out and signing in again with pw1 checks that the registered password works.
        LoginActivity again = loginScreen();
        Env.type(again, R.id.et_id, phone);
        Env.type(again, R.id.et_pass, "pw1");
        Env.click(again, R.id.btn_login);
        Env.started(MainActivity.class);
        assertEquals("Bob", APP.getInstance().getUserBean().getNickname());
    }

    @Test
    public void j9ForgottenPassword() {
        String phone = Env.newPhone();
        Env.register(phone, "old111", "Cat", 1);
        LoginActivity login = loginScreen();
        Env.click(login, R.id.tv_forget);
        Env.type(login, R.id.et_phone, phone);
        Env.click(login, R.id.tv_get_code);
        Env.until(() -> Backend.lastSms(phone) != null);
        Env.click(login, R.id.btn_reset);
        assertEquals("请输入验证码", Env.toast());
        Env.type(login, R.id.et_code, Backend.lastSms(phone));
        Env.type(login, R.id.et_pass1, "new222");
        Env.type(login, R.id.et_pass2, "new222");
        Env.click(login, R.id.btn_reset);
        Env.toast("修改成功");
        // Extra settling lets work queued after the success toast run before the login fields are
        // typed.
        Env.settle();
        Env.type(login, R.id.et_id, phone);
        Env.type(login, R.id.et_pass, "new222");
        Env.click(login, R.id.btn_login);
        Env.started(MainActivity.class);
    }

    @Test
    public void j10ForcedLoginOnUnknownSession() {
        // A user built by hand rather than returned by register; opening main with it saved must
        // force LoginActivity with FLAG_ACTIVITY_CLEAR_TASK and clear the saved user info.
        UserBean stale = new UserBean();
        stale.setUid("999999");
        stale.setToken("gone");
        stale.setGenderId(1);
        APP.getInstance().setUser(stale, true);
        Env.open(MainActivity.class, new Intent(APP.getInstance(), MainActivity.class));
        Intent login = Env.started(LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(LoginPrefs.getUserInfo());
    }

    @Test
    public void j11RegistrationGift() {
        UserBean user = Env.loggedIn("Dan");
        // With open set to true MainActivity must show the gift dialog; tapping its background
        // must close it, show a toast and mark the gift taken on the server.
        Env.open(MainActivity.class, new Intent(APP.getInstance(), MainActivity.class).putExtra("open", true));
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift.isShowing());
        gift.findViewById(R.id.iv_bg).performClick();
        Env.until(() -> !gift.isShowing());
        assertNotNull(Env.toast());
        assertTrue(Backend.start().store.accounts.get(user.getUid()).registerGiftTaken);
    }

    @Test
    public void j12j94MainShell() {
        UserBean me = Env.loggedIn("Eve");
        UserBean other = Env.register(Env.newPhone(), "pw", "Fay", 2);
        SettingsStore.setFirstInstall(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Env.open(MainActivity.class, Env.started(MainActivity.class));
        // Waits for the IM client to report LOGINED before any message is sent.
        Env.until(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        TabLayout tabs = main.findViewById(R.id.main_tab);
        assertEquals(5, tabs.getTabCount());
        // A text from the other user through LocalIm must raise the static unread count to 1 and
        // put a prefix followed by a space in the title of the tab at index 3.
        LocalIm.sendText(other.getUid(), me.getUid(), "hi");
        Env.until(() -> MainActivity.unreadCount == 1);
        Env.until(() -> String.valueOf(tabs.getTabAt(3).getText()).startsWith("消息 "));
        // Posting an addFriend EventSendPush on the default bus must lead to a server push whose
        // uid is this user and whose otheruid is the other user.
        EventBus.getDefault().post(new EventSendPush(EventSendPush.addFriend, other.getUid()));
        Env.until(() -> Backend.start().store.pushes.stream().anyMatch(p -> p.uid.equals(me.getUid()) && p.otheruid.equals(other.getUid())));
    }
}
