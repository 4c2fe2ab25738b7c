/*
 * Robolectric tests for the settings screens: the picked location, the notification choice, and
 * prayer-time settings that change what the home screen shows. GeocoderAnswers replaces Geocoder,
 * so each test decides which addresses any coordinates resolve to, and ApiServer answers the time
 * requests. setUp saves London's coordinates and a matching address. pick() simulates the map
 * picker's result, home() waits until the sunrise field is filled, and saved values are read back
 * through PrefsActivity.getState and PreferenceHelper.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import static com.caldalia.azanquranandqiblafind.TestSupport.follow;
import static com.caldalia.azanquranandqiblafind.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldalia.azanquranandqiblafind.GeocoderAnswers;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.TestSupport;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import apistandin.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderAnswers.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PrefsActivity prefs = PrefsActivity.create();
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        prefs.saveState(context, "latitude", "51.5074");
        prefs.saveState(context, "longitude", "-0.1278");
        // Whatever coordinates are asked about, the geocoder answers with this list.
        GeocoderAnswers.addresses = List.of(GeocoderAnswers.address("London", "GB", "United Kingdom"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settingsShowsSavedLocationAndSavesPickedPlace() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ViewGroup map = settings.findViewById(R.id.mapView);
        // The map's first child shows the saved place as "locality, country name".
        assertEquals("London, United Kingdom", ((TextView) map.getChildAt(0)).getText().toString());

        // An address with no locality is rejected with a toast, and the saved latitude stays
        // unchanged.
        GeocoderAnswers.addresses = List.of(GeocoderAnswers.address(null, "XX", "Nowhere"));
        pick(settings, 10.0, 20.0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid Location"));
        assertEquals("51.5074", prefs.getState(context, "latitude"));

        // An empty answer stands for a place with no address. It also gives a toast, and a newly
        // built screen shows an empty label.
        GeocoderAnswers.addresses = List.of();
        // Cleared so the toast checked next must come from this pick.
        ShadowToast.reset();
        pick(settings, 0.0, -30.0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid Location"));
        ViewGroup atSea = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.mapView);
        assertEquals("", ((TextView) atSea.getChildAt(0)).getText().toString());

        GeocoderAnswers.addresses = List.of(GeocoderAnswers.address("Makkah", "SA", "Saudi Arabia"));
        pick(settings, 21.4225, 39.8262);
        // Coordinates are saved as the text of the doubles passed back.
        assertEquals("21.4225", prefs.getState(context, "latitude"));
        assertEquals("39.8262", prefs.getState(context, "longitude"));
        // Trimmed because saved names may carry spaces around them.
        assertEquals("Makkah", prefs.getState(context, "city").trim());
        assertEquals("Saudi Arabia", prefs.getState(context, "country").trim());
        // A new pick replaces the label on the map and does not add a second one.
        assertEquals(1, map.getChildCount());
        assertEquals("Makkah, Saudi Arabia", ((TextView) map.getChildAt(0)).getText().toString());
    }

    @Test
    public void notificationChoiceIsStoredAndShownAgain() {
        // A new SettingsActivity is built after each click to show that the choice is read back
        // from storage, not only kept in the view.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.enableRB).performClick();
        assertEquals("1", prefs.getState(context, "notification"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((RadioButton) settings.findViewById(R.id.enableRB)).isChecked());
        settings.findViewById(R.id.disableRB).performClick();
        assertEquals("0", prefs.getState(context, "notification"));
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((RadioButton) settings.findViewById(R.id.disableRB)).isChecked());
    }

    @Test
    public void prayerTimeSettingsAreStoredAndSentToHome() {
        // A daytime city gives the home screen a location the server can answer for.
        TestSupport.useDaytimeCity(context);
        MainActivity main = home();
        // Values taken before any setting changes, for comparison at the end.
        String maghrib = text(main, R.id.iftaar_time);
        String sunrise = text(main, R.id.sunrise);
        main.findViewById(R.id.tab_more).performClick();
        // The settings entry exists only after the More tab has loaded its content.
        TestSupport.idleUntil(() -> main.findViewById(R.id.settings_container) != null);
        main.findViewById(R.id.settings_container).performClick();
        // follow checks that the next started activity is the expected screen before building it.
        follow(SettingsActivity.class).findViewById(R.id.prayer_times).performClick();
        PrayerTimesSettingActivity times = follow(PrayerTimesSettingActivity.class);
        // Hanafi saves school "1" and Shafi saves "0".
        times.findViewById(R.id.hanfiRB).performClick();
        assertEquals("1", prefs.getState(context, "school"));
        times.findViewById(R.id.shafiRB).performClick();
        assertEquals("0", prefs.getState(context, "school"));

        times.findViewById(R.id.change_method).performClick();
        ViewGroup list = follow(PrayerMethodActivity.class).findViewById(R.id.recycler_view);
        // The fourth row of the method list saves method number 3.
        list.getChildAt(3).performClick();
        assertTrue(((RadioButton) list.getChildAt(3).findViewById(R.id.toggle)).isChecked());
        PreferenceHelper settings = new PreferenceHelper(context);
        assertEquals(3, settings.getInt("number"));

        // A saved Isha tune must appear in the correction form when it opens.
        settings.putString("Isha", "5");
        times.findViewById(R.id.manual_Currection).performClick();
        // The correction screen is started for a result, so the test builds it from that request
        // and feeds its result back by hand.
        Intent request = shadowOf(times).getNextStartedActivityForResult().intent;
        ManualCorrectionActivity correction = Robolectric.buildActivity(ManualCorrectionActivity.class, request).setup().get();
        EditText isha = correction.findViewById(R.id.isha);
        assertEquals("5", isha.getText().toString());
        // An emptied field and a sunrise of 7 must give the tune line below, with 7 in the third
        // slot and 0 in place of the empty Isha.
        isha.setText("");
        ((EditText) correction.findViewById(R.id.sunrise)).setText("7");
        correction.findViewById(R.id.save).performClick();
        assertTrue(correction.isFinishing());
        shadowOf(times).receiveResult(request, shadowOf(correction).getResultCode(), shadowOf(correction).getResultIntent());
        assertEquals("0 , 0 , 7 , 0 , 0 , 0 , 0 , 0", text(times, R.id.tune));

        MainActivity again = home();
        // Method 3 is shown by name, and its times differ from those of the default method.
        assertEquals("Muslim World League", text(again, R.id.method));
        assertNotEquals(maghrib, text(again, R.id.iftaar_time));
        DateTimeFormatter format = DateTimeFormatter.ofPattern("hh:mm a", Locale.getDefault());
        // Parsed in the default locale; the sunrise tune of 7 must move sunrise by exactly 7
        // minutes.
        assertEquals(7, Duration.between(LocalTime.parse(sunrise, format), LocalTime.parse(text(again, R.id.sunrise), format)).toMinutes());
    }

    private void pick(SettingsActivity settings, double latitude, double longitude) {
        settings.findViewById(R.id.locationTV).performClick();
        // Takes the intent of the picker opened by the click and answers it with RESULT_OK and the
        // given coordinates as doubles.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("latitude", latitude).putExtra("longitude", longitude));
    }

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sunrise field fills only after the day's times have loaded.
        TestSupport.idleUntil(() -> text(main, R.id.sunrise).length() > 0);
        return main;
    }
}
