package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.model.Ids;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.activity.DynamicDetailsActivity;
import com.zalterel.payplay.ui.activity.MydynamicActivity;
import com.zalterel.payplay.ui.activity.PublishDynamicActivity;
import com.zalterel.payplay.ui.fragment.DynamicFragment;

import android.Manifest;
import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.Moments;

/** Area E: moments (J62-J70). */
@RunWith(RobolectricTestRunner.class)
public class MomentTest {

    static Moments moments() {
        return Moments.of(Backend.start());
    }

    /** The user publishes a text moment through the app's own call, as the publish screen does; returns its id. */
    static String publish(UserBean user, String text) {
        APP.getInstance().setUser(user, true);
        AtomicReference<Ids> ids = new AtomicReference<>();
        HashMap<String, String> p = new HashMap<>();
        p.put("type", "1");
        p.put("content", text);
        p.put("price", "0");
        ApiClient.publishMoment(p, new ResultCallback<Ids>() {
            @Override
            public void onSuccess(Ids data) {
                ids.set(data);
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        Env.until(() -> ids.get() != null);
        return ids.get().getId();
    }

    /** MainActivity from the launcher with the 动态 tab selected. */
    static MainActivity dynamicTab() {
        SettingsStore.setFirstInstall(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Env.open(MainActivity.class, Env.started(MainActivity.class));
        TabLayout tabs = main.findViewById(R.id.main_tab);
        tabs.getTabAt(2).select();
        Env.settle();
        return main;
    }

    static DynamicFragment dynamicFragment(MainActivity main) {
        return (DynamicFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper with its clock moving on (layout passes, posted work), until the condition holds. */
    static void until(BooleanSupplier condition) {
        Env.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The list of a pager page once it shows rows. */
    static RecyclerView list(Fragment page) {
        until(() -> page.getView() != null);
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    static View row(RecyclerView rv, int position, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    @Test
    public void j62j63DynamicsTabAndFeed() {
        UserBean other = Env.register(Env.newPhone(), "pw", "Gus", 2);
        String id = publish(other, "hello moments");
        UserBean me = Env.loggedIn("Hal");
        MainActivity main = dynamicTab();
        DynamicFragment tab = dynamicFragment(main);
        Fragment recommend = tab.getChildFragmentManager().getFragments().get(0);
        RecyclerView rv = list(recommend);
        assertEquals("hello moments", ((TextView) row(rv, 0, R.id.tv_content)).getText().toString());
        row(rv, 0, R.id.iv_favour).performClick();
        Env.until(() -> moments().moments.get(Integer.parseInt(id)).likes.contains(me.getUid()));
        row(rv, 0, R.id.tv_concern).performClick();
        Env.until(() -> Backend.start().store.following(me.getUid()).contains(other.getUid()));
        row(rv, 0, 0).performClick();
        Intent detail = Env.started(DynamicDetailsActivity.class);
        assertEquals(id, ((DynamicBean) detail.getSerializableExtra("item")).getId());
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
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_all).performClick();
        PublishDynamicActivity publish = Env.open(PublishDynamicActivity.class, Env.started(PublishDynamicActivity.class));
        Env.click(publish, R.id.tv_publish);
        assertEquals("说点什么吧！", Env.toast());
        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = publish.findViewById(R.id.rv);
        row(grid, 0, 0).performClick();
        until(() -> grid.getAdapter().getItemCount() == 2);
        Env.type(publish, R.id.et, "my first post");
        Env.click(publish, R.id.tv_publish);
        Env.until(publish::isFinishing);
        Moments.Moment m = moments().moments.values().stream().filter(x -> x.uid.equals(me.getUid())).findFirst().get();
        assertEquals("my first post", m.content);
        assertEquals(1, m.attachment.size());
        String url = m.attachment.get(0).getString("url");
        byte[] served = new java.net.URL(url).openStream().readAllBytes();
        assertTrue(served.length > 0);
    }
}
