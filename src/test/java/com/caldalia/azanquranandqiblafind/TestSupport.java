package com.caldalia.azanquranandqiblafind;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldalia.azanquranandqiblafind.Activities.PrefsActivity;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalTime;
import java.time.ZoneId;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** Shared helpers for tests whose work finishes on worker threads (AsyncTask, HTTP). */
public final class TestSupport {
    /** Cities of the API stand-in's table: name, country, zone, latitude, longitude. */
    private static final String[][] CITIES = {
            {"London", "GB", "Europe/London", "51.5074", "-0.1278"},
            {"Makkah", "SA", "Asia/Riyadh", "21.4225", "39.8262"},
            {"Karachi", "PK", "Asia/Karachi", "24.8607", "67.0011"},
            {"Jakarta", "ID", "Asia/Jakarta", "-6.2088", "106.8456"},
            {"Sydney", "AU", "Australia/Sydney", "-33.8688", "151.2093"},
            {"Los Angeles", "US", "America/Los_Angeles", "34.0522", "-118.2437"},
            {"New York", "US", "America/New_York", "40.7128", "-74.0060"},
            {"Sao Paulo", "BR", "America/Sao_Paulo", "-23.5505", "-46.6333"},
    };

    private TestSupport() {
    }

    /** Runs the main looper's due tasks until the condition holds; fails after 15 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Saves as the app's location a city of the API stand-in where it is now between 08:00 and
     * 14:00 (after Fajr, before Maghrib) and makes its zone the device's; returns the city's row.
     */
    public static String[] useDaytimeCity(Context context) {
        for (String[] city : CITIES) {
            int hour = LocalTime.now(ZoneId.of(city[2])).getHour();
            if (hour >= 8 && hour < 14) {
                TimeZone.setDefault(TimeZone.getTimeZone(city[2]));
                PrefsActivity prefs = PrefsActivity.create();
                prefs.saveState(context, "city", city[0]);
                prefs.saveState(context, "country", city[1]);
                prefs.saveState(context, "latitude", city[3]);
                prefs.saveState(context, "longitude", city[4]);
                return city;
            }
        }
        throw new AssertionError("no city of the table is in daytime");
    }

    /** Launches the next activity the app started, after checking it is the given screen. */
    public static <T extends Activity> T follow(Class<T> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
