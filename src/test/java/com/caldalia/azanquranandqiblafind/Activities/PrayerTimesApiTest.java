/*
 * Robolectric tests that start the app's prayer-time screens (home, the day view and the Ramadan
 * calendar) against an ApiServer that runs for each test, and check the times, dates, countdowns
 * and retry dialogs those screens show. Before each test, TestSupport.useDaytimeCity saves a city
 * where the local hour is from 8 to 13 and makes its zone the default. Each test builds an
 * activity, waits with TestSupport.idleUntil until worker-thread results reach the main looper,
 * then reads TextViews by id and parses 12-hour times with time(). assertTodayLine checks the
 * shared date header, and dayTimes reads one fixed day so that changed preferences can be
 * compared.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import static com.caldalia.azanquranandqiblafind.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.icu.util.IslamicCalendar;
import android.os.Looper;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apistandin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesApiTest {
    /**
     * Parses 12-hour text in US form, so "05:07 PM" gives 17:07.
     */
    private static final DateTimeFormatter H12 = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    /**
     * Same order as the rows of the home list, so the index of the shown next-prayer name picks
     * out its row.
     */
    private static final String[] NAMES = {"Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"};
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in serverDownShowsRetryDialogOnEachScreenAndTryAgainLoads, so tearDown stops
     * whichever instance is current.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        // Sets the default time zone and the saved location, so LocalTime.now() in the assertions
        // matches the city's clock.
        TestSupport.useDaytimeCity(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsTodaysTimesCountdownAndFeatures() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listView);
        // The adapter is set only after the HTTP answer is handled; the 2-second idle then
        // advances looper time so the timers fill the countdown fields.
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LocalTime now = LocalTime.now().truncatedTo(ChronoUnit.MINUTES);
        // At a daytime hour this is 1, 2 or 3 (Dhuhr, Asr or Maghrib), so both next - 1 and next
        // index valid rows.
        int next = List.of(NAMES).indexOf(text(main, R.id.currentNamazNameTV));
        LocalTime[] times = new LocalTime[5];
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(NAMES[i], text(row, R.id.name));
            times[i] = time(text(row, R.id.time));
            // Only the row of the current prayer, the one before next, is bold.
            assertEquals(i == next - 1, ((TextView) row.findViewById(R.id.name)).getTypeface().getStyle() == Typeface.BOLD);
        }
        assertEquals(NAMES[next - 1], text(main, R.id.currentNamazTV));
        // The current prayer started at or before now. The next one may be up to 2 minutes past,
        // because minutes can pass while the screen loads.
        assertTrue(!times[next - 1].isAfter(now) && times[next].isAfter(now.minusMinutes(2)));
        assertEquals(times[next], time(text(main, R.id.currentNamazTimeTV)));
        // Accepts both "2 hours and 5 minutes to go" and "45 minutes to go"; group 1 is null when
        // there is no hours part.
        Matcher left = Pattern.compile("(?:(\\d+) hours and )?(\\d+) minutes to go").matcher(text(main, R.id.currentNamazGoTV));
        assertTrue(left.matches());
        // For example, "2 hours and 5 minutes" gives 60 * 2 + 5 = 125.
        long leftMinutes = (left.group(1) == null ? 0 : 60 * Long.parseLong(left.group(1))) + Long.parseLong(left.group(2));
        // Allows one minute for truncation of now and for rounding on the screen.
        assertTrue(Math.abs(leftMinutes - now.until(times[next], ChronoUnit.MINUTES)) <= 1);
        LocalTime sunrise = time(text(main, R.id.sunrise));
        LocalTime sunset = time(text(main, R.id.sunset));
        // Sunrise must fall between Fajr and Dhuhr, and sunset after Asr but not after Maghrib.
        assertTrue(times[0].isBefore(sunrise) && sunrise.isBefore(times[1]) && times[2].isBefore(sunset) && !sunset.isAfter(times[3]));
        assertTodayLine(main);
        // Sahoor is shown 2 minutes before Fajr, and iftar is Maghrib itself.
        assertEquals(times[0].minusMinutes(2), time(text(main, R.id.sahoor_time)));
        assertEquals(times[3], time(text(main, R.id.iftaar_time)));
        // For example, 01:02:03 gives 3600 + 120 + 3 = 3723 seconds, compared with the real
        // seconds left until Maghrib within one minute.
        long countdown = Long.parseLong(text(main, R.id.iftaar_hours)) * 3600
                + Long.parseLong(text(main, R.id.iftaar_minutes)) * 60 + Long.parseLong(text(main, R.id.iftaar_seconds));
        assertTrue(Math.abs(countdown - LocalTime.now().until(times[3], ChronoUnit.SECONDS)) <= 60);
        // This label is expected when no method number has been saved.
        assertEquals("Shia Ithna-Ansari", text(main, R.id.method));
        RecyclerView features = main.findViewById(R.id.recycler_view);
        assertEquals(2, features.getChildCount());
        assertTrue(text(features.getChildAt(0), R.id.title).startsWith("Daily Duas"));
        assertTrue(text(features.getChildAt(1), R.id.title).startsWith("New Hadiths"));
        assertTrue(text(features.getChildAt(0), R.id.translation).startsWith("Our Lord!"));
    }

    @Test
    public void prayerTimesShowTodayAndTheDatePickedOnTheCalendar() {
        Activity today = Robolectric.buildActivity(PrayerTimesActivity.class).setup().get();
        // top_layout1 becomes visible only once the day's data has loaded.
        TestSupport.idleUntil(() -> today.findViewById(R.id.top_layout1).getVisibility() == View.VISIBLE);
        assertTodayLine(today);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_calendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarView calendar = main.findViewById(R.id.calendarView);
        // The listener is read by reflection from the view's delegate, so the test can call it
        // directly in place of a tap.
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // CalendarView months start at zero, so 2 is March and the picked day is 5 Mar 2024.
        listener.onSelectedDayChange(calendar, 2024, 2, 5);
        // The app reacts to the picked day by starting PrayerTimesActivity, and the test builds
        // that activity from the same intent.
        Intent picked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity day = Robolectric.buildActivity(PrayerTimesActivity.class, picked).setup().get();
        TestSupport.idleUntil(() -> day.findViewById(R.id.top_layout1).getVisibility() == View.VISIBLE);
        assertEquals("Tuesday", text(day, R.id.currentDayTV));
        assertEquals("05 Mar 2024 / 23 Shaban 1445", text(day, R.id.currentDateTV));
        // Converts 1 Ramadan 1445 to its Gregorian day and passes it in "d-M-yyyy" form, with no
        // leading zeros.
        LocalDate firstOfRamadan = LocalDate.from(HijrahDate.of(1445, 9, 1));
        Activity first = Robolectric.buildActivity(PrayerTimesActivity.class, new Intent(app, PrayerTimesActivity.class)
                .putExtra("date", firstOfRamadan.format(DateTimeFormatter.ofPattern("d-M-yyyy")))).setup().get();
        TestSupport.idleUntil(() -> first.findViewById(R.id.top_layout1).getVisibility() == View.VISIBLE);
        assertTrue(text(first, R.id.currentDateTV).endsWith(" / 1 Ramadan 1445"));
    }

    @Test
    public void ramadanCalendarListsEveryDayOfTheMonthUnderTheTimingsHeader() {
        RamadanCalendarActivity ramadan = Robolectric.buildActivity(RamadanCalendarActivity.class).setup().get();
        RecyclerView rows = ramadan.findViewById(R.id.listView);
        // The current Islamic year comes from the ICU calendar, and Ramadan is month 9;
        // lengthOfMonth gives 29 or 30.
        HijrahDate first = HijrahDate.of(new IslamicCalendar(new Date()).get(IslamicCalendar.YEAR), 9, 1);
        int days = first.lengthOfMonth();
        // Waits until every day has a row and the header has loaded, so the loop below never reads
        // a missing row.
        TestSupport.idleUntil(() -> rows.getChildCount() == days
                && ramadan.findViewById(R.id.top_layout1).getVisibility() == View.VISIBLE);
        for (int i = 0; i < days; i++) {
            View row = rows.getChildAt(i);
            // Row i is expected to show the Gregorian day one day after HijrahDate's day i + 1 of
            // Ramadan.
            LocalDate shown = LocalDate.from(first).plusDays(i + 1);
            assertEquals(String.valueOf(i + 1), text(row, R.id.number));
            // For example, "12 March\nTuesday", using English names whatever the default locale
            // is.
            assertEquals(shown.getDayOfMonth() + " " + shown.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + "\n"
                    + shown.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), text(row, R.id.date));
            assertTrue(time(text(row, R.id.sahoorTime)).isBefore(time(text(row, R.id.iftarTime))));
            // Only the row for today has its number in white.
            assertEquals(shown.equals(LocalDate.now()), ((TextView) row.findViewById(R.id.number)).getCurrentTextColor() == Color.WHITE);
        }
        assertTrue(time(text(ramadan, R.id.sunrise)).isBefore(time(text(ramadan, R.id.sunset))));
        assertTodayLine(ramadan);
        assertEquals("Shia Ithna-Ansari", text(ramadan, R.id.method));

        // Try again on a device in French loads the month once more, in place of the rows shown.
        Locale locale = Locale.getDefault();
        // French is the default only inside the try block; finally restores the old locale so
        // later tests are not affected.
        Locale.setDefault(Locale.FRANCE);
        try {
            // Keeping the first row shows a reload: once Try Again replaces the rows, index 0
            // holds a different view.
            View shownRow = rows.getChildAt(0);
            // Opens the same dialog a failed load would show, so the Try Again path runs without
            // stopping the server.
            ramadan.showErrorDialog("No Internet Connection", "Try Again");
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idleUntil(() -> rows.getChildAt(0) != shownRow);
            assertEquals(days, rows.getChildCount());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void serverDownShowsRetryDialogOnEachScreenAndTryAgainLoads() {
        // The same failure and retry is checked on each of the three screens.
        for (Class<? extends Activity> screen : List.of(MainActivity.class, PrayerTimesActivity.class, RamadanCalendarActivity.class)) {
            // Stopping the server first makes the screen's first load fail. The reset means the
            // latest dialog must belong to this screen.
            server.stop();
            ShadowAlertDialog.reset();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("No Internet Connection", shadowOf(dialog).getMessage().toString());
            // Restarted before Try Again so that the reload succeeds; storing it in server lets
            // tearDown stop it.
            server = ApiServer.start();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The "Today / " header is written only after a successful load.
            TestSupport.idleUntil(() -> text(activity, R.id.currentDayTV).startsWith("Today / "));
        }
    }

    @Test
    public void requestCarriesCityMethodSchoolAndTune() {
        PrefsActivity prefs = PrefsActivity.create();
        prefs.saveState(app, "city", "Sao Paulo ");
        // Times with the default method, school and tune, used as the baseline for the changes
        // below.
        LocalTime[] base = dayTimes();
        new PreferenceHelper(app).putInt("number", 3);
        new PreferenceHelper(app).putString("Sunrise", "30");
        prefs.saveState(app, "school", "1");
        LocalTime[] changed = dayTimes();
        // The Sunrise tune of 30 moves sunrise by exactly 30 minutes.
        assertEquals(base[5].plusMinutes(30), changed[5]);
        // Method 3 is expected to make Fajr earlier and Isha later than the default.
        assertTrue(changed[0].isBefore(base[0]) && changed[4].isAfter(base[4]));
        // School 1 moves Asr later.
        assertTrue(changed[2].isAfter(base[2]));
        // A city the server cannot answer for must lead to the same dialog as a stopped server.
        prefs.saveState(app, "city", "Atlantis");
        Robolectric.buildActivity(PrayerTimesActivity.class).setup();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void iftarCountdownShowsZerosOutsideSahoorToIftar() {
        // Uses the default locale and minute precision, which matches what startCountdown is given
        // to parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        long now = System.currentTimeMillis();
        TextView[] fields = new TextView[6];
        Arrays.setAll(fields, i -> new TextView(app));
        // The first window ended an hour ago and the second starts in an hour, so now lies outside
        // both.
        BaseActivity.startCountdown(app, fields[0], fields[1], fields[2],
                format.format(now - 3 * 3600_000), format.format(now - 3600_000));
        BaseActivity.startCountdown(app, fields[3], fields[4], fields[5],
                format.format(now + 3600_000), format.format(now + 3 * 3600_000));
        // 1.5 seconds of looper time lets each countdown tick at least once before the fields are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        for (TextView field : fields) {
            assertEquals("00", field.getText().toString());
        }
    }

    /** Fajr, Dhuhr, Asr, Maghrib, Isha and sunrise that PrayerTimesActivity shows for 5 Mar 2024. */
    private LocalTime[] dayTimes() {
        // A fixed date keeps runs comparable whatever today is. Each call builds a new activity,
        // so it uses preferences saved since the last call.
        Activity activity = Robolectric.buildActivity(PrayerTimesActivity.class,
                new Intent(app, PrayerTimesActivity.class).putExtra("date", "5-3-2024")).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        LocalTime[] times = new LocalTime[6];
        for (int i = 0; i < 5; i++) {
            times[i] = time(text(list.getAdapter().getView(i, null, list), R.id.time));
        }
        // Index 5 holds sunrise, after the five prayers.
        times[5] = time(text(activity, R.id.sunrise));
        return times;
    }

    private static void assertTodayLine(Activity activity) {
        LocalDate date = LocalDate.now();
        assertEquals("Today / " + date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), text(activity, R.id.currentDayTV));
        HijrahDate hijri = HijrahDate.from(date);
        String line = text(activity, R.id.currentDateTV);
        // The expected Hijri day is HijrahDate's day minus one, but never below 1, so 15 expects
        // 14 and 1 stays 1. The month name is not checked, only the year at the end.
        assertTrue(line, line.startsWith(date.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH))
                + " / " + Math.max(hijri.get(ChronoField.DAY_OF_MONTH) - 1, 1) + " "));
        assertTrue(line, line.endsWith(" " + hijri.get(ChronoField.YEAR)));
    }

    private static LocalTime time(String text) {
        // Trims first, since shown times may carry spaces around them.
        return LocalTime.parse(text.trim(), H12);
    }
}
