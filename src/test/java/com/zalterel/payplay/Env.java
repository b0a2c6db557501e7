/*
 * Static helpers shared by the test classes. Loading Env starts the Backend. until and settle pump
 * the Robolectric main looper while HTTP answers arrive on other threads. click, open and started
 * move through screens by consuming the intents the app starts, all from the one queue that next()
 * drains. register and loggedIn create accounts through the app's own ApiClient calls, using the
 * SMS code the Backend keeps.
 */
package com.zalterel.payplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.UserBean;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** What the tests share: the backend stand-in, waiting for answers, typing and the toasts. */
final class Env {
    /**
     * Added to each generated phone number so two calls in the same microsecond still differ.
     */
    private static int phones;

    static {
        // Runs once when Env is first used, so any test touching Env has the Backend running.
        Backend.start();
    }

    /** Runs the main looper until the condition holds (answers come from OkHttp threads). */
    static void until(BooleanSupplier condition) {
        // Up to 500 rounds of idling the looper and sleeping 10 ms, about 5 s of real time,
        // stopping as soon as the condition holds; one final idle and check follow, then
        // AssertionError.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static void settle() {
        // A fixed 30 rounds of idle plus a 10 ms sleep, roughly 300 ms, with no condition; used
        // after clicks and opens so short async work can land.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static String toast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        until(() -> text.equals(toast()));
    }

    static String newPhone() {
        // Eleven digits: 139, then the low 8 digits of the microsecond clock plus the counter,
        // zero-padded; for example 123456789012 µs with counter 1 gives 56789013, so 13956789013.
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Throws NullPointerException if the activity has no view with this id.
        view.performClick();
        settle();
    }

    /** The next activity the app started, or null. */
    static Intent next() {
        // Each call removes the returned intent from the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of this class. */
    static Intent started(Class<?> cls) {
        AtomicReference<Intent> found = new AtomicReference<>();
        // Each round drains every queued intent and keeps the last one for cls; intents for other
        // classes or with no component are dropped, so a later started() for them finds nothing.
        until(() -> {
            Intent intent;
            while ((intent = next()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                    found.set(intent);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Registers an account through the app's own API calls, as the registration screen does. */
    static UserBean register(String phone, String password, String nickname, int gender) {
        // Two ApiClient calls share one holder: the SMS request first, then registration with the
        // code the Backend recorded for the phone.
        AtomicReference<Object> result = new AtomicReference<>();
        HashMap<String, String> sms = new HashMap<>();
        sms.put("phone", phone);
        ApiClient.registerBySms(sms, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                result.set(data);
            }

            @Override
            public void onError(int code, String message) {
                result.set(message);
            }
        });
        until(() -> result.get() != null);
        HashMap<String, String> form = new HashMap<>();
        form.put("phone", phone);
        form.put("code", Backend.lastSms(phone));
        form.put("age", "20");
        form.put("password", password);
        form.put("genderId", gender + "");
        form.put("nickname", nickname);
        form.put("device", "test");
        // Cleared so the second wait does not end at once on the SMS result.
        result.set(null);
        ApiClient.register(form, new ResultCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {
                result.set(data);
            }

            @Override
            public void onError(int code, String message) {
                result.set(message);
            }
        });
        until(() -> result.get() != null);
        // On an error the holder carries the message string, so this cast throws
        // ClassCastException.
        return (UserBean) result.get();
    }

    /** Registers an account and saves it as the logged-in user, as a login does. */
    static UserBean loggedIn(String nickname) {
        // Fixed password pw123456 and gender 1; setUser with true saves the user as the app's
        // login does.
        UserBean user = register(newPhone(), "pw123456", nickname, 1);
        APP.getInstance().setUser(user, true);
        return user;
    }
}
