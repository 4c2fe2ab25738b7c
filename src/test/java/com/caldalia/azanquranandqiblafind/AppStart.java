package com.caldalia.azanquranandqiblafind;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldalia.azanquranandqiblafind.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import apistandin.ApiServer;

/**
 * Not a test: the start command (see README). It starts the app the way Android does, from the
 * manifest's launcher activity with the application class, with the API stand-in running, lets the
 * app's own timers and flow run, and prints each screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int quiet = 0; quiet < 2; ) {
            Intent next = null;
            for (int i = 0; i < 30 && next == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                quiet++;
                continue;
            }
            quiet = 0;
            Class<? extends Activity> target =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(target, next).setup().get();
            System.out.println("Opened: " + target.getSimpleName());
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        server.stop();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
