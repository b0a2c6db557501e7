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
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.activity.AboutActivity;
import com.zalterel.payplay.ui.activity.BindPhoneActivity;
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
import server.Store;

/** Area J: the Mine tab, profile pages, follow lists, reports and settings (J122-J136). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The Mine tab (index 4) of MainActivity as the launcher opens it for a signed-in user. */
    static MainActivity mineTab() {
        SettingsStore.setFirstInstall(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Env.open(MainActivity.class, Env.started(MainActivity.class));
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(4).select();
        Env.until(() -> main.findViewById(R.id.tv_id) != null && ("ID  " + APP.getInstance().getUid()).equals(text(main, R.id.tv_id)));
        return main;
    }

    /** Opens the screen the app just started with this class. */
    static <T extends Activity> T follow(Class<T> cls) {
        return Env.open(cls, Env.started(cls));
    }

    static SettingActivity settings() {
        MainActivity main = mineTab();
        Env.click(main, R.id.iv_set);
        return follow(SettingActivity.class);
    }

    static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    static Store.Account account(UserBean u) {
        return Backend.start().store.accounts.get(u.getUid());
    }

    /** Clicks the item at this position of a RecyclerView. */
    static void clickItem(Activity a, int id, int position) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Env.settle();
    }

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
        assertEquals("tel:" + phone, dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void j129j130SettingsAndAbout() {
        Env.loggedIn("Ivy");
        SettingActivity set = settings();
        assertEquals("已绑定", text(set, R.id.tv_bind));
        assertFalse(set.findViewById(R.id.rl_bind_phone).isEnabled());
        assertEquals("马上认证", text(set, R.id.tv_auther));
        Env.click(set, R.id.rl_about_us);
        AboutActivity about = follow(AboutActivity.class);
        assertTrue(text(about, R.id.tv_version).startsWith("版本：v-"));
    }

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
        Backend.start().store.byPhone.remove(a.phone);
        a.phone = "";
        SettingActivity set = settings();
        assertEquals("未绑定", text(set, R.id.tv_bind));
        Env.click(set, R.id.rl_bind_phone);
        BindPhoneActivity bind = follow(BindPhoneActivity.class);
        Env.click(bind, R.id.tv_get_code);
        assertEquals("请输入手机号", Env.toast());
        String phone = Env.newPhone();
        Env.type(bind, R.id.et_phone, phone);
        Env.click(bind, R.id.tv_get_code);
        Env.until(() -> Backend.lastSms(phone) != null);
        Env.click(bind, R.id.btn_confirm);
        assertEquals("请输入验证码", Env.toast());
        Env.type(bind, R.id.et_code, Backend.lastSms(phone));
        Env.type(bind, R.id.et_new, "np1");
        Env.type(bind, R.id.et_again, "np2");
        Env.click(bind, R.id.btn_confirm);
        assertEquals("两次输入的密码不匹配，请重新输入", Env.toast());
        Env.type(bind, R.id.et_again, "np1");
        Env.click(bind, R.id.btn_confirm);
        Env.toast("绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals(phone, a.phone);
        assertEquals("np1", a.password);
    }

    @Test
    public void j134ChangePassword() {
        UserBean me = Env.loggedIn("Lea");
        SettingActivity set = settings();
        Env.click(set, R.id.rl_modify_pass);
        ModifyPasswordActivity mp = follow(ModifyPasswordActivity.class);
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

    @Test
    public void j135CheckForUpdate() {
        Env.loggedIn("Max");
        SettingActivity set = settings();
        Env.click(set, R.id.rl_update);
        Env.toast("已经是最新版本了");
        com.alibaba.fastjson.JSONObject ver = Backend.start().data.getJSONObject("appVersion");
        ver.put("verCode", 2);
        try {
            Env.click(set, R.id.rl_update);
            Env.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals(ver.getString("desc"), String.valueOf(((TextView) update.findViewById(R.id.tv_content)).getText()));
        } finally {
            ver.put("verCode", 0);
        }
    }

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
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(LoginPrefs.getUserInfo());
        assertNull(APP.getInstance().getUserBean());
        assertTrue(set.isFinishing());
    }
}
