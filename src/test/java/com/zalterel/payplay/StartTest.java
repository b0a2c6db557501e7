/*
 * Checks the app's start-up: the application object and its object store, which screen the splash
 * routes to for each saved state, and how the first-run guide hands over to login or main. launch
 * and saveUser are shared helpers. The steps in j2LauncherRoutes must stay in order, because each
 * adds state the next route depends on.
 */
package com.zalterel.payplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.zalterel.payplay.config.LoginPrefs;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.model.SysNotice;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.activity.LoginActivity;
import com.zalterel.payplay.ui.activity.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1 app start, J2 launcher routing, J3 first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Intent launch() {
        // Runs the splash through to resumed and returns the intent it started, or null if it
        // started none.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void saveUser() {
        // Stores a user with uid, token and gender as JSON in LoginPrefs; j2 and j3 show the
        // launcher and the guide treating it as a saved sign-in.
        UserBean user = new UserBean();
        user.setUid("1001");
        user.setToken("t1001");
        user.setGenderId(1);
        LoginPrefs.setUserInfo(JSON.toJSONString(user));
    }

    @Test
    public void j1AppInitRunsAtStart() {
        APP app = APP.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        SysNotice notice = new SysNotice();
        app.getBoxStore().boxFor(SysNotice.class).put(notice);
        // A count of 1 shows the store opened at start is writable and holds no earlier record of
        // this type.
        assertEquals(1, app.getBoxStore().boxFor(SysNotice.class).count());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash is the first activity the application has registered.
        assertSame(activity, app.getActivities().get(0));
    }

    @Test
    public void j2LauncherRoutes() {
        // With nothing stored, the splash routes to the guide; once the first-install flag is
        // true, to login; with a saved user as well, to main.
        assertEquals(NavigationActivity.class.getName(), launch().getComponent().getClassName());
        SettingsStore.setFirstInstall(true);
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        saveUser();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** Taps every page the pager holds: the first two at the start, the last two on the last page. */
    static void touchPages(ViewPager pager) {
        // Sends a down and then an up at (1,1) to each page view the pager has created; pages not
        // yet created get no touch.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            pager.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
    }

    @Test
    public void j3GuideLastPageOpensLoginOrMain() {
        for (boolean withUser : new boolean[]{false, true}) {
            if (withUser) {
                // Both passes share one test, so the second, with a saved user, also keeps what
                // the first stored.
                saveUser();
            }
            NavigationActivity guide = Robolectric.buildActivity(NavigationActivity.class).setup().get();
            // Setting up the guide leaves isFirstInstall true.
            assertTrue(SettingsStore.isFirstInstall());
            ViewPager pager = guide.findViewById(R.id.viewPager);
            assertEquals(3, pager.getAdapter().getCount());
            touchPages(pager);
            // Touching the first pages starts nothing.
            assertNull(shadowOf(guide).getNextStartedActivity());
            pager.setCurrentItem(2);
            // Idling lets the pager create the last page before it is touched; that touch starts
            // login without a user or main with one, and finishes the guide.
            shadowOf(Looper.getMainLooper()).idle();
            touchPages(pager);
            Intent next = shadowOf(guide).getNextStartedActivity();
            assertNotNull(next);
            assertEquals((withUser ? MainActivity.class : LoginActivity.class).getName(), next.getComponent().getClassName());
            assertTrue(guide.isFinishing());
        }
    }
}
