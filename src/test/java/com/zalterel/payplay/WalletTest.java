/*
 * Exercises the app's wallet, payment, VIP, store, dress-up, exchange, task, guild, invite and
 * level screens under Robolectric against the in-process backend, checking each outcome both on
 * screen and in the backend's accounts, purses and orders. Every test starts with mineTab, which
 * logs a user in, runs the launcher and lands on the 我的 tab, and which sets me, the user that
 * account, lastOrder and the purse checks look up. The helpers open screens by clicking a view or
 * a menu row, lay lists out so their rows exist, and read texts, list sizes, the latest dialog and
 * pages the backend serves. The recharge tests check that an order made through the pay dialog
 * stays unpaid and credits nothing, and use paidByTest to settle it.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.nimlib.LocalIm;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.pay.WebViewActivity;
import com.zalterel.payplay.ui.activity.BindGroupActivity;
import com.zalterel.payplay.ui.activity.DailyTaskActivity;
import com.zalterel.payplay.ui.activity.ExchangeCenterActivity;
import com.zalterel.payplay.ui.activity.MyDiamondActivity;
import com.zalterel.payplay.ui.activity.InviteEarningsActivity;
import com.zalterel.payplay.ui.activity.InviteFriendsActivity;
import com.zalterel.payplay.ui.activity.MyDressActivity;
import com.zalterel.payplay.ui.activity.MyScoreActivity;
import com.zalterel.payplay.ui.activity.OnlineStoreActivity;
import com.zalterel.payplay.ui.activity.VipActivity;
import com.zalterel.payplay.ui.activity.WealthLevelActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.Store;
import server.Wallet;

/** Area I: wallet, pay, VIP, store, dress-up, exchange, tasks, guild and levels (J109-J120). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Set by mineTab; account(me), lastOrder and the purse lookups read it, so a test that skips
     * mineTab fails on a null user.
     */
    private UserBean me;

    /** The 我的 tab of the main screen, reached from the launcher, once the user's info has loaded. */
    private MainActivity mineTab() {
        me = Env.loggedIn("Ivy");
        SettingsStore.setFirstInstall(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Env.open(MainActivity.class, Env.started(MainActivity.class));
        TabLayout tabs = main.findViewById(R.id.main_tab);
        // Index 4 is the fifth tab, the 我的 tab; the wait after it returns once the rv2 menu list
        // has an adapter, which openRow needs before it can lay that list out.
        tabs.getTabAt(4).select();
        Env.until(() -> main.findViewById(R.id.rv2) != null && ((RecyclerView) main.findViewById(R.id.rv2)).getAdapter() != null);
        return main;
    }

    /**
     * Looks the user's account up by uid in the backend store; tests read its fields directly, and
     * write them only under the store's lock.
     */
    private static Store.Account account(UserBean user) {
        return Backend.start().store.accounts.get(user.getUid());
    }

    private static Wallet wallet() {
        return Wallet.of(Backend.start());
    }

    /** Opens the screen a click on the view starts. */
    private static <T extends Activity> T openFrom(Activity from, int id, Class<T> cls) {
        Env.click(from, id);
        return Env.open(cls, Env.started(cls));
    }

    /** Opens the screen a tap on a row of one of the 我的 tab's menu lists starts. */
    private static <T extends Activity> T openRow(Activity main, int list, int position, Class<T> cls) {
        row(main.findViewById(list), position).performClick();
        return Env.open(cls, Env.started(cls));
    }

    /**
     * Gives the RecyclerView an exact 1080x1920 measure and layout pass first, because without one
     * no view holders are bound and findViewHolderForAdapterPosition returns null; a position
     * beyond what fits on that screen would likewise give null and fail with a
     * NullPointerException. Calling it again after the data changes lays the list out anew, which
     * is how the share test reads its updated row.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // Counts 0 while the list has no adapter yet, so a wait on the count can run before the
        // data arrives instead of throwing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** The page the backend serves at url. */
    private static String fetch(String url) throws Exception {
        // Reads the whole response body and decodes it as UTF-8, so the page's Chinese text can be
        // matched with contains.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Dialog dialog() {
        // Waits for a dialog that is actually showing, since a dialog that was created but not yet
        // shown, or one already dismissed, can also be the latest.
        Env.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The registration gift (J11): the one way to diamonds that involves no payment. */
    private static void takeRegisterGift() {
        // Holds the success data or the error message; either outcome ends the wait below, so a
        // refused gift is not reported here but shows up later as a wrong balance (the store test
        // expects 100 diamonds).
        AtomicReference<String> done = new AtomicReference<>();
        ApiClient.registerGift(new HashMap<>(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                done.set(data);
            }

            @Override
            public void onError(int code, String message) {
                done.set(message);
            }
        });
        Env.until(() -> done.get() != null);
    }

    /**
     * Test-only: what the pay provider's confirmation would do to an order (there is none here): the order is paid, the
     * account gets the VIP days or diamonds of the option, and the app is told by the NIM custom notification 200.
     */
    private static void paidByTest(Wallet.Order order) {
        Store.Account a = Backend.start().store.accounts.get(order.uid);
        // Changes the account under the backend store's lock, the same lock the invite test takes,
        // so these writes do not interleave with other code that locks the store.
        synchronized (Backend.start().store) {
            order.status = "paid";
            // rechargeType 3 is what the VIP order carries (see the VIP test); any other type
            // counts as a diamond recharge, where number is the diamond amount.
            if (order.rechargeType == 3) {
                a.isVip = 1;
                // Extends from the later of the current expiry and now, so a still-valid VIP gains
                // days on top; at 86400 per day the 365-day option adds 31,536,000 to now for an
                // account that was not VIP.
                a.vipExpireTime = Math.max(a.vipExpireTime, Store.now()) + order.number * 86400L;
            } else {
                a.diamond += order.number;
            }
        }
        // The notification goes out only after the account changes are done and the lock is
        // released.
        LocalIm.pushCustomNotification(order.uid, "{\"command\":200,\"orderId\":\"" + order.id + "\"}");
    }

    private Wallet.Order lastOrder() {
        // Relies on the orders list growing at its end, and checks the newest order belongs to me
        // so another user's order cannot pass for this test's.
        Wallet.Order o = wallet().orders.get(wallet().orders.size() - 1);
        assertEquals(me.getUid(), o.uid);
        return o;
    }

    @Test
    public void j109j110RechargeDiamondsStaysUnpaid() throws Exception {
        MainActivity main = mineTab();
        MyDiamondActivity diamonds = openFrom(main, R.id.view_diamond, MyDiamondActivity.class);
        // Six recharge options and a balance of 0 mark the page as loaded; row 1 is then the
        // option whose order money is 3000, shown in the dialog as 30.0元 and on the order page as
        // 30.00元 (3000 / 100).
        Env.until(() -> count(diamonds, R.id.rv) == 6 && "0".equals(text(diamonds, R.id.tv_diamond)));
        row(diamonds.findViewById(R.id.rv), 1).performClick();
        Env.click(diamonds, R.id.btn_confirm);
        Dialog pay = dialog();
        assertEquals("支付金额：30.0元", String.valueOf(((TextView) pay.findViewById(R.id.tv_money)).getText()));
        // Waits for the dialog's list to hold its two payment choices before confirming.
        Env.until(() -> ((RecyclerView) pay.findViewById(R.id.rv)).getAdapter().getItemCount() == 2);
        // Order count before the tap, so the assert below proves exactly one order was added.
        int orders = wallet().orders.size();
        pay.findViewById(R.id.tv_ok).performClick();
        Intent web = Env.started(WebViewActivity.class);
        Wallet.Order order = lastOrder();
        assertEquals(orders + 1, wallet().orders.size());
        assertEquals(3000, order.money);
        assertEquals(1, order.rechargeType);
        assertTrue(web.getStringExtra("url").endsWith("orderId=" + order.id));
        WebViewActivity page = Env.open(WebViewActivity.class, web);
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The backend's page for the order still shows it as 未支付, and after settling neither the
        // order status nor the diamond balance has changed, since nothing confirms the payment.
        assertTrue(fetch(web.getStringExtra("url")).contains("<p>订单号：" + order.id + "</p><p>金额：30.00元</p><p>未支付</p>"));
        Env.settle();
        assertEquals("unpaid", order.status);
        assertEquals(0, account(me).diamond);
    }

    @Test
    public void j111BuyVip() {
        MainActivity main = mineTab();
        VipActivity vip = openFrom(main, R.id.vip_layout, VipActivity.class);
        // The yearly price text marks the VIP page as loaded; tv_time shows the not-yet-opened
        // text for a fresh user.
        Env.until(() -> "¥298.00".equals(text(vip, R.id.tv_year_price)));
        assertEquals("你还没有开通VIP", text(vip, R.id.tv_time));
        Env.click(vip, R.id.year_layout);
        Env.click(vip, R.id.tv_charge);
        Dialog pay = dialog();
        Env.until(() -> ((RecyclerView) pay.findViewById(R.id.rv)).getAdapter().getItemCount() == 2);
        pay.findViewById(R.id.tv_ok).performClick();
        Env.started(WebViewActivity.class);
        Wallet.Order order = lastOrder();
        assertEquals(3, order.rechargeType);
        // The yearly option orders 365 days, the number paidByTest turns into VIP time.
        assertEquals(365, order.number);
        Env.settle();
        // Before paidByTest the account is still not VIP and the screen is unchanged; only after
        // it does tv_time switch to the 有效期至 expiry line.
        assertEquals(0, account(me).isVip);
        assertEquals("你还没有开通VIP", text(vip, R.id.tv_time));
        paidByTest(order);
        Env.until(() -> text(vip, R.id.tv_time).startsWith("有效期至 "));
    }

    @Test
    public void j112j113OnlineStoreThenDress() {
        MainActivity main = mineTab();
        // Gives this user 100 diamonds without a payment, the balance the store shows below.
        takeRegisterGift();
        OnlineStoreActivity store = openRow(main, R.id.rv2, 2, OnlineStoreActivity.class);
        Env.until(() -> count(store, R.id.rv) == 2 && "100钻石".equals(text(store, R.id.tv_diamond)));
        // The two tag views switch the list: tv_diamond_tag shows the single gold-priced item with
        // a 0 gold balance and its own text becomes 金币, and tv_golden_tag switches back to the two
        // diamond items, its text becoming 钻石.
        Env.click(store, R.id.tv_diamond_tag);
        Env.until(() -> count(store, R.id.rv) == 1 && "0金币".equals(text(store, R.id.tv_diamond)));
        assertEquals("金币", text(store, R.id.tv_diamond_tag));
        Env.click(store, R.id.tv_golden_tag);
        Env.until(() -> count(store, R.id.rv) == 2 && "100钻石".equals(text(store, R.id.tv_diamond)));
        assertEquals("钻石", text(store, R.id.tv_golden_tag));
        Env.click(store, R.id.tv_exchange);
        assertEquals("请选择要购买的物品", Env.toast());
        // Row 1 costs more than the 100 diamonds held and is refused; row 0 is affordable, and
        // buying it takes the balance from 100 to 0 and adds ornament 501.
        row(store.findViewById(R.id.rv), 1).performClick();
        Env.click(store, R.id.tv_exchange);
        assertEquals("钻石不足", Env.toast());
        row(store.findViewById(R.id.rv), 0).performClick();
        Env.click(store, R.id.tv_exchange);
        dialog().findViewById(R.id.tv_ok).performClick();
        Env.toast("购买成功,请去我的装扮里使用哦");
        assertEquals(0, account(me).diamond);
        assertTrue(wallet().purse(me.getUid()).ornaments.containsKey("501"));

        MyDressActivity dress = openFrom(store, R.id.tv_my_dress, MyDressActivity.class);
        Env.until(() -> count(dress, R.id.rv) == 1);
        row(dress.findViewById(R.id.rv), 0).findViewById(R.id.btn_use).performClick();
        // Using the dressing sets the second slot of ornament 501's array to 1.
        Env.until(() -> wallet().purse(me.getUid()).ornaments.get("501")[1] == 1);
    }

    @Test
    public void j115DailySignInAndShareTask() throws Exception {
        MainActivity main = mineTab();
        DailyTaskActivity tasks = openRow(main, R.id.rv1, 0, DailyTaskActivity.class);
        Env.until(() -> "签到".equals(text(tasks, R.id.tv_sign)) && count(tasks, R.id.rv) == 4);
        Env.click(tasks, R.id.tv_sign);
        Dialog signed = dialog();
        assertEquals("签到1天", String.valueOf(((TextView) signed.findViewById(R.id.tv_sign_num)).getText()));
        Env.until(() -> "已签到".equals(text(tasks, R.id.tv_sign)));
        // Signing in for day 1 gives 10 gold and one item 601 in the bag; a second tap is refused
        // with the already-signed toast.
        assertEquals(10, wallet().purse(me.getUid()).goldCoin);
        assertEquals(1, (int) wallet().purse(me.getUid()).bag.get("601"));
        Env.click(tasks, R.id.tv_sign);
        assertEquals("今天已经签到了", Env.toast());
        row(tasks.findViewById(R.id.rv), 2).findViewById(R.id.tv_share).performClick();
        // The share task on row 2 adds 20 gold (10 to 30), the amount the rules page states; the
        // row is laid out again on each check so its button text is read fresh.
        Env.until(() -> wallet().purse(me.getUid()).goldCoin == 30);
        Env.until(() -> "已领取".equals(String.valueOf(((TextView) row(tasks.findViewById(R.id.rv), 2).findViewById(R.id.tv_share)).getText())));
        // the rules: the backend's page, opened in the pay-capable page (its type given as text)
        WebViewActivity rules = openFrom(tasks, R.id.tv_rule, WebViewActivity.class);
        assertEquals("规则", String.valueOf(((TextView) rules.findViewById(R.id.tv_title)).getText()));
        String page = shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl();
        // The rules button opens WebViewActivity on the backend's web/guize path, and the served
        // page is fetched to check its text.
        assertEquals(Backend.start().url + "web/guize", page);
        assertTrue(fetch(page).contains("分享到微信好友：分享给一位微信好友，每日一次，奖励20金币"));
    }

    @Test
    public void j114ExchangeCentre() {
        MainActivity main = mineTab();
        DailyTaskActivity tasks = openRow(main, R.id.rv1, 0, DailyTaskActivity.class);
        Env.until(() -> "签到".equals(text(tasks, R.id.tv_sign)));
        Env.click(tasks, R.id.tv_sign);
        // Signing in puts item 601 in the bag, the only thing this test can exchange.
        Env.until(() -> wallet().purse(me.getUid()).bag.get("601") != null);
        ExchangeCenterActivity exchange = openRow(main, R.id.rv2, 3, ExchangeCenterActivity.class);
        Env.until(() -> count(exchange, R.id.rv) == 1);
        // One 601 item (玫瑰x1) is worth 2 diamonds, so exchanging the bag below takes diamonds from
        // 0 to 2 and leaves 601 at 0.
        assertEquals("玫瑰x1=2钻石", text(exchange, R.id.tv_total_price));
        Env.type(exchange, R.id.et_msg, "5");
        Env.click(exchange, R.id.tv_ok);
        assertEquals("数量不足", Env.toast());
        // 99999999999 does not fit in an int; it gets the same shortage toast as 5, which only
        // exceeds the one item held.
        Env.type(exchange, R.id.et_msg, "99999999999");
        Env.click(exchange, R.id.tv_ok);
        assertEquals("数量不足", Env.toast());
        // After its confirm dialog, tv_exchange exchanges the whole held amount, here the single
        // item.
        Env.click(exchange, R.id.tv_exchange);
        dialog().findViewById(R.id.tv_ok).performClick();
        Env.until(() -> "2钻石".equals(text(exchange, R.id.tv_diamond)));
        assertEquals(2, account(me).diamond);
        assertEquals(0, (int) wallet().purse(me.getUid()).bag.get("601"));
    }

    @Test
    public void j118BindGuild() {
        MainActivity main = mineTab();
        BindGroupActivity bind = openRow(main, R.id.rv1, 1, BindGroupActivity.class);
        Env.click(bind, R.id.btn_bind);
        // An empty code gets its own toast; NOPE is an unknown code, and GH2019 binds the purse to
        // the guild whose unionId is 9001.
        assertEquals("邀请码不能为空", Env.toast());
        Env.type(bind, R.id.et, "NOPE");
        Env.click(bind, R.id.btn_bind);
        Env.toast("邀请码不存在");
        Env.type(bind, R.id.et, "GH2019");
        Env.click(bind, R.id.btn_bind);
        Env.toast("绑定成功");
        assertEquals("9001", wallet().purse(me.getUid()).guild.getString("unionId"));
    }

    @Test
    public void j120WealthLevel() {
        MainActivity main = mineTab();
        WealthLevelActivity level = openRow(main, R.id.rv2, 0, WealthLevelActivity.class);
        // A fresh user is at wealth level 0 with level 1 next; the upgrade button leads to the
        // diamond recharge screen.
        Env.until(() -> "财富0级".equals(text(level, R.id.tv_current_level)));
        assertEquals("财富1级", text(level, R.id.tv_next_level));
        Env.click(level, R.id.btn_up);
        Env.started(MyDiamondActivity.class);
    }

    @Test
    public void j116j117InviteFriendsAndEarnings() {
        MainActivity main = mineTab();
        UserBean friend = Env.register(Env.newPhone(), "pw", "Joe", 1);
        // Marks the new friend as invited by this user's code under the store's lock, so the
        // invite-earnings list has one row; nothing has been earned yet, so its diamond total
        // reads 0.
        synchronized (Backend.start().store) {
            account(friend).inviter = account(me).inviteCode;
        }
        InviteFriendsActivity invite = openRow(main, R.id.rv1, 2, InviteFriendsActivity.class);
        Env.until(() -> account(me).inviteCode.equals(text(invite, R.id.tv_invite_code)));
        // A long press on the code copies it, and the WeChat button reports a share.
        invite.findViewById(R.id.tv_invite_code).performLongClick();
        assertEquals("已复制到剪贴板", Env.toast());
        Env.click(invite, R.id.iv_wechat);
        Env.toast("分享成功");
        InviteEarningsActivity earnings = openFrom(invite, R.id.tv_more, InviteEarningsActivity.class);
        Env.until(() -> count(earnings, R.id.rv) == 1);
        assertEquals("0", text(earnings, R.id.tv_diamond));
    }

    @Test
    public void j119PointsHistory() {
        MainActivity main = mineTab();
        // A fresh user has 0 points on the 我的 tab and on the score screen, today's included.
        Env.until(() -> "0".equals(text(main, R.id.tv_score)));
        MyScoreActivity score = openFrom(main, R.id.view_score, MyScoreActivity.class);
        Env.until(() -> "积分 0".equals(text(score, R.id.tv_today_score)));
        assertEquals("0", text(score, R.id.tv_score));
    }

    /** Client checks before a purchase: nothing picked, gold short, a bad count; nothing is charged. */
    @Test
    public void storeRefusesWithoutItemGoldOrCount() {
        MainActivity main = mineTab();
        OnlineStoreActivity store = openRow(main, R.id.rv2, 2, OnlineStoreActivity.class);
        // iv_give with nothing picked is refused first; then the gold list's only item is picked
        // with a count of 0, which is refused as a bad count, and buying it with 0 gold is refused
        // too, leaving no ornaments.
        Env.click(store, R.id.iv_give);
        assertEquals("请先选择物品", Env.toast());
        Env.click(store, R.id.tv_diamond_tag);
        Env.until(() -> count(store, R.id.rv) == 1 && "0金币".equals(text(store, R.id.tv_diamond)));
        row(store.findViewById(R.id.rv), 0).performClick();
        Env.type(store, R.id.et_msg, "0");
        Env.click(store, R.id.tv_ok);
        assertEquals("数量输入错误", Env.toast());
        Env.click(store, R.id.tv_exchange);
        assertEquals("金币不足", Env.toast());
        assertTrue(wallet().purse(me.getUid()).ornaments.isEmpty());
    }

    /** With an empty bag nothing can be picked for exchange. */
    @Test
    public void exchangeWithEmptyBag() {
        MainActivity main = mineTab();
        ExchangeCenterActivity exchange = openRow(main, R.id.rv2, 3, ExchangeCenterActivity.class);
        // Without signing in, the bag is empty; the wait ends once tv_des shows that 100 wealth is
        // still missing, and tv_all then has nothing to pick.
        Env.until(() -> text(exchange, R.id.tv_des).startsWith("当前还差100财富值"));
        Env.click(exchange, R.id.tv_all);
        assertEquals("请选择要兑换的物品", Env.toast());
    }
}
