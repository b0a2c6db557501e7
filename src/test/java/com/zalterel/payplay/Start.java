/*
 * Each run follows the chain of activities started from the splash, up to three screens, letting
 * each settle before drawing its window to a file. Both runs share one test, so whatever the first
 * run stored is still there for the second.
 */
package com.zalterel.payplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric (README: "Start"): starts the backend stand-in, launches the launcher twice, as two starts of
 * the app, follows each screen it opens and writes a PNG of each to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The backend is started once, before either run.
        server.Backend.start();
        for (int run = 1; run <= 2; run++) {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            int screen = 0;
            Intent next;
            // getNextStartedActivity takes each started intent off the queue, so the loop follows
            // the chain as each built activity starts the next; it stops when nothing is started
            // or after three screens.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && screen < 3) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, next).setup().get();
                settle();
                // Screens are numbered from 1 in each run; the second screen of run 2 is written
                // as target/start-2-2-<class name>.png.
                screenshot(activity, "target/start-" + run + "-" + (++screen) + "-" + cls.getSimpleName() + ".png");
            }
        }
    }

    static void settle() throws InterruptedException {
        // Idles the main looper 20 times with a 20 ms sleep between, about 400 ms in all, so
        // results that other threads post back to the main thread get run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void screenshot(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // produce real pixels; PNG is lossless, so the quality of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + path);
    }
}
