/*
 * Drives the skill and order screens end to end under Robolectric against the in-process backend.
 * Helpers register providers whose skill is already approved, open screens by intent or by a tap,
 * find rows by their visible text and turn the wheel pickers. Most tests then check both what the
 * screen shows and what the backend's Skills, Store or Wallet records hold. Each waiting helper
 * (shown, Env.until, Env.settle) must finish before the next step reads the screen. Setup that
 * writes backend records holds the store's lock.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.model.ServiceInfo;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.pay.WebViewActivity;
import com.zalterel.payplay.ui.activity.AllClassifyActivity;
import com.zalterel.payplay.ui.activity.CategoryDetailsActivity;
import com.zalterel.payplay.ui.activity.ChatActivity;
import com.zalterel.payplay.ui.activity.ClassifyDetailsActivity;
import com.zalterel.payplay.ui.activity.DateOrderActivity;
import com.zalterel.payplay.ui.activity.MakeOrderActivity;
import com.zalterel.payplay.ui.activity.ModifySillActivity;
import com.zalterel.payplay.ui.activity.ModifySillDetailsActivity;
import com.zalterel.payplay.ui.activity.MyOrderListActivity;
import com.zalterel.payplay.ui.activity.AcceptOrderListActivity;
import com.zalterel.payplay.ui.activity.OrderCenterListActivity;
import com.zalterel.payplay.ui.activity.OrderDetailActivity;
import com.zalterel.payplay.ui.activity.SkillAutherActivity;
import com.zalterel.payplay.ui.activity.SkillAutherDetailActivity;
import com.zalterel.payplay.ui.activity.UserInfoActivity;
import com.zalterel.payplay.ui.activity.WealthLevelActivity;
import com.zalterel.payplay.ui.fragment.DiscoverFragment;
import com.zalterel.payplay.view.wheelview.widget.WheelView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.Skills;
import server.Store;
import server.Wallet;

/** Area H: discover, skills and their certification, services, booking and paying orders, dispatch orders (J95-J108). */
@RunWith(RobolectricTestRunner.class)
public class SkillOrderTest {
    /**
     * me is the buyer signed in by the current test; providerUser is the user made by the latest
     * provider call, used when a test signs in as that provider to see orders from the serving
     * side.
     */
    private UserBean me, providerUser;

    @Before
    public void reset() throws ReflectiveOperationException {
        // Clears RoomListTest's last-click record, so no test starts with a click left over from
        // an earlier one.
        RoomListTest.clearLastClick();
    }

    private static Skills skills() {
        // Looks up the skills part of the running backend on each call rather than holding it in a
        // field.
        return Skills.of(Backend.start());
    }

    private static Store.Account account(String uid) {
        // Tests set the balance on this account under the store lock before opening a pay screen.
        return Backend.start().store.accounts.get(uid);
    }

    /** Another user whose certification of the skill the operator passed: their service. */
    private Skills.Service provider(String name, String tos) {
        // Each call registers a fresh phone number with gender id 2 and remembers the user in
        // providerUser.
        UserBean u = providerUser = Env.register(Env.newPhone(), "pw123456", name, 2);
        // Submit and review run under one lock on the store, so the certification goes from
        // submitted to approved in one step; review returns the service whose id and uid tests
        // compare with intent extras.
        synchronized (Backend.start().store) {
            skills().submit(u.getUid(), tos, name + " 的技能介绍");
            return skills().review(u.getUid(), tos, true);
        }
    }

    /** The 发现 tab, reached from the launcher by a signed-in user. */
    private DiscoverFragment discoverTab(String nickname) {
        me = Env.loggedIn(nickname);
        MainActivity main = RoomListTest.launch();
        TabLayout tabs = main.findViewById(R.id.main_tab);
        // Tab index 1 is the discover tab; selecting it gets the fragment attached before it is
        // looked up.
        tabs.getTabAt(1).select();
        return RoomListTest.fragment(main, DiscoverFragment.class);
    }

    private static void layout(View v) {
        // Measures and lays out at a fixed 1080 by 6000 size; the tall height lets lists place
        // rows far down without a scroll, so find can reach them.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    private static View find(View v, String text) {
        // Depth-first search for the first shown TextView whose text equals the given text
        // exactly; children are tried in order, the first match wins, and null means none. Views
        // that are not shown are skipped.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The loop runs only for a ViewGroup; for a plain view it stops at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for a text on the screen. */
    private static View shown(View root, String text) {
        Env.until(() -> {
            // Lays out again on every poll, because rows that adapters add after data arrives only
            // appear once the list is laid out; the search is repeated afterwards to return the
            // view.
            layout(root);
            return find(root, text) != null;
        });
        return find(root, text);
    }

    private static View shown(Activity a, String text) {
        // The same search over the activity's whole window.
        return shown(a.getWindow().getDecorView(), text);
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(View root, String text) {
        View v = shown(root, text);
        // Climbs from the matched label to the view whose parent is the RecyclerView, so the click
        // lands on the row itself rather than on the label.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Lets the screen started by the click finish its work before the test reads it.
        Env.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T openFrom(Activity from, int id, Class<T> cls) {
        // Clicks the view with the id, then opens the activity the click started, with the intent
        // it was started with.
        Env.click(from, id);
        return Env.open(cls, Env.started(cls));
    }

    private static <T extends Activity> T next(Class<T> cls) {
        return Env.open(cls, Env.started(cls));
    }

    private static ModifySillActivity serviceScreen(Skills.Service s) {
        // from 0 opens the screen as another user's service, with id as the service id and otherId
        // as its owner; j100 uses from 1 with a category code as id for the user's own skill.
        Intent i = new Intent().putExtra("from", 0).putExtra("id", s.id).putExtra("otherId", s.uid).putExtra("title", "x");
        return Env.open(ModifySillActivity.class, i.setClass(APP.getInstance(), ModifySillActivity.class));
    }

    /** Turns the wheel (first = 0) of the open picker to the index, as a user's scroll does, and confirms. */
    private static void pick(int wheel, int index) throws ReflectiveOperationException {
        Dialog d = ShadowDialog.getLatestDialog();
        // The picker's root holds the button bar as child 0 (see confirmPicker) and, as child 1,
        // either a single WheelView or a group of them.
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        View content = root.getChildAt(1);
        WheelView w = content instanceof WheelView ? (WheelView) content : null;
        // For a group, WheelView children are counted in order and the one at position wheel is
        // taken; wheel 1 skips the first WheelView and takes the second.
        for (int i = 0, n = 0; w == null; i++) {
            if (((ViewGroup) content).getChildAt(i) instanceof WheelView && n++ == wheel) {
                w = (WheelView) ((ViewGroup) content).getChildAt(i);
            }
        }
        {
            {
                // After setSelectedIndex moves the wheel, the private onWheelListener, if one is
                // set, is called with true and the index, so the picker records the choice as it
                // would after a scroll.
                Field f = WheelView.class.getDeclaredField("onWheelListener");
                f.setAccessible(true);
                w.setSelectedIndex(index);
                if (f.get(w) != null) {
                    ((WheelView.OnWheelListener) f.get(w)).onSelected(true, index, "");
                }
            }
        }
        // Confirming reads whatever the picker recorded.
        confirmPicker();
    }

    /** Confirms the latest picker as it stands. */
    private static void confirmPicker() {
        // Child 2 of the bar at the top of the picker's root is the confirm button; settle then
        // lets the screen update its fields.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        Env.settle();
    }

    /** Books the service from its detail screen's 约 for two units next year; the pay screen. */
    private OrderDetailActivity book(Skills.Service s) throws ReflectiveOperationException {
        // Opens the service detail and taps 约 to reach the date screen.
        DateOrderActivity date = openFrom(serviceScreen(s), R.id.tv_yue, DateOrderActivity.class);
        Env.click(date, R.id.rl_time);
        // Time picker: wheel 0, second entry.
        pick(0, 1);
        Env.click(date, R.id.rl_num);
        // Confirming the untouched quantity picker gives the default total to compare against.
        confirmPicker();
        String unchanged = text(date, R.id.tv_total_price);
        Env.click(date, R.id.rl_num);
        pick(0, 0);
        assertEquals(unchanged, text(date, R.id.tv_total_price)); // confirmed unchanged, the quantity stays 1
        // The second entry is two units; j106 traces 15.0 per unit to a 30.0 total.
        Env.click(date, R.id.rl_num);
        pick(0, 1);
        // Making the order opens the pay screen, whose intent carries the order_id tests use to
        // look up the backend order.
        Env.click(date, R.id.btn_makeorder);
        return next(OrderDetailActivity.class);
    }

    /**
     * A provider approved in category 21 must appear on the discover tab.
     */
    @Test
    public void j95DiscoverTabShowsCategoriesAndProviders() throws ReflectiveOperationException {
        Skills.Service s = provider("Dora", "21");
        DiscoverFragment tab = discoverTab("Dan");
        View root = tab.getView();
        // Waiting for a category label makes sure the tab's data has loaded before the labels are
        // read.
        shown(root, "手游陪练");
        assertEquals("唱歌", text(tab.getActivity(), R.id.tv_game2));
        // The third recommended entry opens category 21 with isRecommend 1.
        tab.getActivity().findViewById(R.id.view_rec3).performClick();
        Intent cat = Env.started(CategoryDetailsActivity.class);
        assertEquals("21", cat.getStringExtra("type"));
        assertEquals("1", cat.getStringExtra("isRecommend"));
        // Tapping the provider row opens their service with from 0, the mode for another user's
        // service.
        tapRow(root, "Dora");
        Intent detail = Env.started(ModifySillActivity.class);
        assertEquals(s.id, detail.getStringExtra("id"));
        assertEquals(0, detail.getIntExtra("from", -1));
    }

    @Test
    public void j96AllCategoriesOpenOneCategory() {
        DiscoverFragment tab = discoverTab("Ada");
        // The fifth recommended entry leads to the full category list.
        tab.getActivity().findViewById(R.id.view_rec5).performClick();
        AllClassifyActivity all = next(AllClassifyActivity.class);
        shown(all, "娱乐");
        // Waits for the group heading, then searches from the window's root so the tap finds the
        // list row holding 唱歌.
        tapRow(((ViewGroup) shown(all, "唱歌").getParent()).getRootView(), "唱歌");
        Intent cat = Env.started(CategoryDetailsActivity.class);
        assertEquals("22", cat.getStringExtra("type"));
    }

    @Test
    public void j97ProvidersOfACategory() {
        Skills.Service s = provider("Cleo", "23");
        me = Env.loggedIn("Cal");
        // Opens the category screen directly for type 23, not recommended, and waits for its title
        // before tapping Cleo's row.
        CategoryDetailsActivity cat = Env.open(CategoryDetailsActivity.class,
                new Intent(APP.getInstance(), CategoryDetailsActivity.class).putExtra("type", "23").putExtra("isRecommend", "0"));
        shown(cat, "哄睡");
        tapRow(cat.getWindow().getDecorView(), "Cleo");
        Intent detail = Env.started(ModifySillActivity.class);
        assertEquals(s.id, detail.getStringExtra("id"));
        assertEquals(s.uid, detail.getStringExtra("otherId"));
    }

    @Test
    public void j98CategoryTabs() {
        Env.loggedIn("Tia");
        ClassifyDetailsActivity a = Env.open(ClassifyDetailsActivity.class, new Intent(APP.getInstance(), ClassifyDetailsActivity.class));
        TabLayout tabs = a.findViewById(R.id.tab);
        // Only the labels of tabs 1 and 2 are checked.
        assertEquals("推荐", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("总榜", String.valueOf(tabs.getTabAt(2).getText()));
    }

    @Test
    public void j99ServiceDetailFollowVisitAndBook() {
        Skills.Service s = provider("Sia", "21");
        tapRow(discoverTab("Sam").getView(), "Sia");
        ModifySillActivity detail = next(ModifySillActivity.class);
        // The name fills in once the service loads, so the wait comes before the other fields are
        // read.
        Env.until(() -> "Sia".equals(text(detail, R.id.tv_name)));
        assertEquals("15.0元/小时", text(detail, R.id.tv_order_price));
        assertEquals("声优聊天", text(detail, R.id.tv_skill));
        // Following changes the button to 已关注; the store lookup under its lock confirms the
        // backend recorded the follow.
        Env.click(detail, R.id.tv_concern);
        Env.until(() -> "已关注".equals(text(detail, R.id.tv_concern)));
        synchronized (Backend.start().store) {
            assertTrue(Backend.start().store.following(me.getUid()).contains(s.uid));
        }
        Env.click(detail, R.id.tv_yue);
        // 约 passes the service as a serialized ServiceInfo extra named info.
        ServiceInfo info = (ServiceInfo) Env.started(DateOrderActivity.class).getSerializableExtra("info");
        assertEquals(s.id, info.getId());
        // The info area opens the provider's profile by uid.
        Env.click(detail, R.id.layout_info);
        assertEquals(s.uid, Env.started(UserInfoActivity.class).getStringExtra("uid"));
    }

    @Test
    public void j100j101MySkillAndItsEdit() throws ReflectiveOperationException {
        // The singleton sits in the private static field instance; nulling it drops the loaded
        // category map.
        Field cache = CategoryManager2.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null); // a new start of the app: no skill categories held yet
        me = Env.loggedIn("Mia");
        Skills.Service mine;
        synchronized (Backend.start().store) {
            // The signed-in user gets an approved skill in category 22 with a remark.
            skills().submit(me.getUid(), "22", "会唱很多歌");
            mine = skills().review(me.getUid(), "22", true);
        }
        RoomListTest.launch();
        // The launch must refill a non-empty map before the detail screen opens.
        Env.until(() -> CategoryManager2.getInstance().getCategoryMap() != null && !CategoryManager2.getInstance().getCategoryMap().isEmpty());
        // from 1 opens the user's own skill by category code 22, which shows the modify button.
        ModifySillActivity view = Env.open(ModifySillActivity.class,
                new Intent(APP.getInstance(), ModifySillActivity.class).putExtra("from", 1).putExtra("id", "22").putExtra("title", "唱歌"));
        Env.until(() -> "会唱很多歌".equals(text(view, R.id.tv_skill_des)));
        assertEquals("5.0元/首", text(view, R.id.tv_order_price));
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_modify).getVisibility());
        ModifySillDetailsActivity edit = openFrom(view, R.id.btn_modify, ModifySillDetailsActivity.class);
        // The price shows as 5.0元/首 and 5.0 in the edit field; the backend holds it as 500, in
        // hundredths.
        assertEquals("5.0", text(edit, R.id.et_price));
        Env.type(edit, R.id.et_skill, "只唱慢歌");
        Env.click(edit, R.id.btn_modify);
        Env.toast("修改成功");
        // mine is the object review returned, read after the edit, so these pass only if the
        // backend updated that same object.
        assertEquals("只唱慢歌", mine.remark);
        assertEquals(500, mine.price);
    }

    @Test
    public void j102j103CertifyASkill() {
        me = Env.loggedIn("Kim");
        SkillAutherActivity list = Env.open(SkillAutherActivity.class, new Intent(APP.getInstance(), SkillAutherActivity.class));
        // Waits for the 未认证 status before tapping 端游陪练, whose application screen carries id 12.
        shown(list, "未认证");
        tapRow(((ViewGroup) shown(list, "端游陪练").getParent()).getRootView(), "端游陪练");
        SkillAutherDetailActivity apply = next(SkillAutherDetailActivity.class);
        assertEquals("12", apply.getIntent().getStringExtra("id"));
        // Submitting without a description is refused with a toast.
        Env.click(apply, R.id.btn_submit);
        Env.toast("请输入技能描述");
        // Storage permission is granted before the photo step so the gallery choice can go ahead.
        org.robolectric.Shadows.shadowOf(APP.getInstance()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Env.click(apply, R.id.iv_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        Env.settle();
        Env.type(apply, R.id.et_des, "五年老玩家");
        Env.click(apply, R.id.btn_submit);
        // A successful submit finishes the screen; the audit is keyed uid/12 with status 0 and an
        // image path under /files/.
        Env.until(apply::isFinishing);
        Skills.Audit a = skills().audits.get(me.getUid() + "/12");
        assertEquals(0, a.status);
        assertEquals("五年老玩家", a.desc);
        assertTrue(a.img.contains("/files/"));
        // A freshly opened list shows the skill as 待审核.
        SkillAutherActivity again = Env.open(SkillAutherActivity.class, new Intent(APP.getInstance(), SkillAutherActivity.class));
        shown(again, "待审核");
    }

    @Test
    public void j104j105DispatchOrderReachesProviders() throws ReflectiveOperationException {
        // Waiting for Pam on the discover tab also gives the launch time to load the category map.
        Skills.Service s = provider("Pam", "11");
        shown(discoverTab("Rex").getView(), "Pam");
        Env.until(() -> CategoryManager2.getInstance().getCategoryMap() != null && !CategoryManager2.getInstance().getCategoryMap().isEmpty());
        MakeOrderActivity make = Env.open(MakeOrderActivity.class,
                new Intent(APP.getInstance(), MakeOrderActivity.class).putExtra("roomId", "60000001"));
        // Making the order with no start time is refused.
        Env.click(make, R.id.btn_makeorder);
        Env.toast("请选择订单开始时间");
        Env.click(make, R.id.rl_time);
        pick(0, 1);
        Env.click(make, R.id.rl_type);
        // The type entry is found by the position of 手游陪练 in the screen's own categoryNames list,
        // so the test does not rely on the list's order.
        pick(0, categoryIndex(make, "手游陪练"));
        Env.click(make, R.id.btn_makeorder);
        Env.toast("发布成功");
        assertTrue(make.isFinishing());
        // The latest dispatch recorded must carry the room id sent in the intent.
        assertEquals("60000001", skills().dispatches.get(skills().dispatches.size() - 1).getJSONObject("info").getString("roomId"));
        // Signed in as the provider after a fresh launch, WealthLevelActivity with from 1 and its
        // up button lead to the order centre, which must list the dispatch with its category and
        // origin.
        APP.getInstance().setUser(providerUser, true);
        RoomListTest.launch();
        Activity level = Env.open(WealthLevelActivity.class, new Intent(APP.getInstance(), WealthLevelActivity.class).putExtra("from", 1));
        OrderCenterListActivity centre = openFrom(level, R.id.btn_up, OrderCenterListActivity.class);
        shown(centre, "类别：手游陪练");
        shown(centre, "聊天室下单");
    }

    private static int categoryIndex(MakeOrderActivity make, String name) throws ReflectiveOperationException {
        // Reads the open screen's private categoryNames list and returns the position of name in
        // it, the index handed to its type picker.
        Field f = MakeOrderActivity.class.getDeclaredField("categoryNames");
        f.setAccessible(true);
        return ((java.util.List<?>) f.get(make)).indexOf(name);
    }

    @Test
    public void j106j107BookAndPayFromTheBalance() throws ReflectiveOperationException {
        // With 5000 in the account, shown as 余额(50.0), two units at 15.0 give 30.0元, stored as
        // 3000 with payStatus 0; paying from the balance sets payStatus 1 and leaves 5000 - 3000 =
        // 2000.
        Skills.Service s = provider("Bea", "21");
        me = Env.loggedIn("Bob");
        synchronized (Backend.start().store) {
            account(me.getUid()).balance = 5000;
        }
        OrderDetailActivity pay = book(s);
        assertEquals("30.0元", text(pay, R.id.tv_total_price));
        Skills.Order order = skills().orders.get(pay.getIntent().getStringExtra("order_id"));
        assertEquals(3000, order.price);
        assertEquals("0", order.payStatus);
        tapRow(pay.getWindow().getDecorView(), "余额(50.0)");
        Env.click(pay, R.id.btn_makeorder);
        Env.toast("支付成功");
        // A paid order opens the chat with the provider's uid as account.
        assertEquals(s.uid, Env.started(ChatActivity.class).getStringExtra("account"));
        assertEquals("1", order.payStatus);
        assertEquals(2000, account(me.getUid()).balance);
    }

    @Test
    public void j107ShortBalanceCannotPay() throws ReflectiveOperationException {
        Skills.Service s = provider("Liv", "22");
        me = Env.loggedIn("Lou");
        synchronized (Backend.start().store) {
            // A balance of 100 shows as 余额(1.0), below the booked total, so its payment row must
            // be disabled.
            account(me.getUid()).balance = 100;
        }
        OrderDetailActivity pay = book(s);
        View balance = shown(pay, "余额(1.0)");
        // The climb to the row is done here by hand because tapRow would also click it.
        while (!(balance.getParent() instanceof RecyclerView)) {
            balance = (View) balance.getParent();
        }
        assertTrue(!balance.isEnabled());
        // Back asks for confirmation; confirming leaves the screen and the order stays unpaid.
        pay.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(pay.isFinishing());
        assertEquals("0", skills().orders.get(pay.getIntent().getStringExtra("order_id")).payStatus);
    }

    @Test
    public void j107PayByWechatMakesAnUnpaidPayOrder() throws ReflectiveOperationException {
        Skills.Service s = provider("Wes", "23");
        me = Env.loggedIn("Wyn");
        OrderDetailActivity pay = book(s);
        Skills.Order order = skills().orders.get(pay.getIntent().getStringExtra("order_id"));
        // WeChat pay opens a web page whose url ends in orderId= and the wallet payment id; the
        // payment found that way must point at the booked order for its full price and stay
        // unpaid, as must the order.
        tapRow(pay.getWindow().getDecorView(), "微信支付");
        Env.click(pay, R.id.btn_makeorder);
        String url = Env.started(WebViewActivity.class).getStringExtra("url");
        Wallet.Order payment = Wallet.of(Backend.start()).orders.stream().filter(p -> url.endsWith("orderId=" + p.id)).findFirst().get();
        assertEquals(order.id, payment.orderId);
        assertEquals(order.price, payment.money);
        assertEquals("unpaid", payment.status);
        assertEquals("0", order.payStatus);
    }

    @Test
    public void j108MyOrdersAndOrdersIServe() throws ReflectiveOperationException {
        Skills.Service s = provider("Ola", "23");
        me = Env.loggedIn("Otto");
        // The pay screen is closed unpaid, then the balance is set to 6000, shown as 余额(60.0) and
        // equal to the 60.0元 total; the order is found again under My orders by its label 哄睡.
        book(s).finish();
        synchronized (Backend.start().store) {
            account(me.getUid()).balance = 6000;
        }
        MyOrderListActivity mine = Env.open(MyOrderListActivity.class, new Intent(APP.getInstance(), MyOrderListActivity.class));
        tapRow(mine.getWindow().getDecorView(), "哄睡");
        OrderDetailActivity pay = next(OrderDetailActivity.class);
        assertEquals("60.0元", text(pay, R.id.tv_total_price));
        tapRow(pay.getWindow().getDecorView(), "余额(60.0)");
        Env.click(pay, R.id.btn_makeorder);
        Env.toast("支付成功");
        // As the provider, the accepted-orders list shows the paid amount, and tapping the order
        // opens the buyer's profile.
        APP.getInstance().setUser(providerUser, true);
        AcceptOrderListActivity serve = Env.open(AcceptOrderListActivity.class, new Intent(APP.getInstance(), AcceptOrderListActivity.class));
        shown(serve, "付款金额：60.0元");
        tapRow(serve.getWindow().getDecorView(), "哄睡");
        assertEquals(me.getUid(), Env.started(UserInfoActivity.class).getStringExtra("uid"));
    }
}
