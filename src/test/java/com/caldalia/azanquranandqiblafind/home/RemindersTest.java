/*
 * Robolectric tests of prayer reminders and the More tab. Loading the home screen should set one
 * AlarmManager alarm per prayer still to come. A fired alarm should post a notification, store it,
 * raise the badge count and show it in the notifications list. Marking prayers on the home screen
 * should change the counts on the prayer graph. Each test starts its own ApiServer and reads
 * alarms through the shadow AlarmManager captured in setUp. Helpers turn alarms back into
 * reminders through ReminderDatabase, using the "id" extra of the alarm's intent, and fire an
 * alarm by broadcasting its saved intent.
 */
package com.caldalia.azanquranandqiblafind.home;

import static com.caldalia.azanquranandqiblafind.TestSupport.follow;
import static com.caldalia.azanquranandqiblafind.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalia.azanquranandqiblafind.Activities.MainActivity;
import com.caldalia.azanquranandqiblafind.Activities.NamazGraphActivity;
import com.caldalia.azanquranandqiblafind.Activities.NinetyNineNamesActivity;
import com.caldalia.azanquranandqiblafind.Activities.NotificationsActivity;
import com.caldalia.azanquranandqiblafind.Activities.NotificationsProfileActivity;
import com.caldalia.azanquranandqiblafind.Activities.PrefsActivity;
import com.caldalia.azanquranandqiblafind.Activities.SettingsActivity;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.TestSupport;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;
import com.caldalia.azanquranandqiblafind.database.ReminderDatabase;
import com.caldalia.azanquranandqiblafind.models.PrayerTime;
import com.caldalia.azanquranandqiblafind.models.ReminderItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import apistandin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private Application app;
    private ApiServer server;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = ApiServer.start();
        TestSupport.useDaytimeCity(app);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadingHomeSchedulesComingPrayersOnce() {
        // A zero-padded 24-hour HH:mm string, so comparing it as text orders times correctly:
        // "09:05" sorts before "18:30". Prayer times compare the same way because the scheduled()
        // strings, which are formatted as HH:mm, must equal them.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        ListView list = home().findViewById(R.id.listView);
        List<String> coming = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            PrayerTime prayer = (PrayerTime) list.getAdapter().getItem(i);
            // Only prayers strictly later than the current minute count as coming, so a prayer due
            // this very minute is left out.
            if (prayer.getTime().compareTo(now) > 0) {
                coming.add("Time for " + prayer.getName() + " " + prayer.getDate() + " " + prayer.getTime());
            }
        }
        // The city set in setUp must leave Maghrib and Isha still ahead at run time, or this
        // assertion fails.
        assertTrue(coming.toString().contains("Maghrib") && coming.toString().contains("Isha"));
        // Alarms must come in the same order as the list and carry the same date and minute.
        assertEquals(coming, scheduled());
        home();
        // Loading the home screen a second time must not add duplicate alarms.
        assertEquals(coming, scheduled());
    }

    @Test
    public void failedLoadSchedulesNothingAndRetrySchedules() {
        // With the server down, the load fails, and a retry dialog is awaited before alarms are
        // checked.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Reassigned, so tearDown stops the server that is running now.
        server = ApiServer.start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button retries the load, and alarms appear only once that retry succeeds.
        TestSupport.idleUntil(() -> alarms.getScheduledAlarms().size() >= 2);
    }

    @Test
    public void firedReminderIsPostedStoredAndListed() {
        // Notifications are switched on with "1" for the first two fires and off with "0" for the
        // third, so only two get posted and counted.
        PrefsActivity.create().saveState(app, "notification", "1");
        MainActivity main = home();
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Taken before any alarm fires; the second alarm fires last, and its reminder is the one
        // expected as the top row of the notifications list.
        String newest = reminder(scheduled.get(1)).getTitle();
        fire(scheduled.get(0));
        fire(scheduled.get(1));
        PrefsActivity.create().saveState(app, "notification", "0");
        fire(scheduled.get(0));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, posted.size());
        assertEquals(2, new PreferenceHelper(app).getInt("notification_count"));

        click(main, R.id.tab_more);
        TextView badge = main.findViewById(R.id.badge);
        assertEquals("2", badge.getText().toString());
        // Opening the notifications screen clears the counter and hides the badge.
        click(main, R.id.notifications_container);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, new PreferenceHelper(app).getInt("notification_count"));
        click(main, R.id.tab_quran);
        // Written while the Quran tab is shown; even after three seconds of posted work the badge
        // must stay hidden.
        new PreferenceHelper(app).putInt("notification_count", 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, badge.getVisibility());
        // follow is given the class that the earlier click on notifications_container started; the
        // list has one row per posted reminder.
        ViewGroup rows = follow(NotificationsActivity.class).findViewById(R.id.recycler_view);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Activity detail = follow(NotificationsProfileActivity.class);
        assertEquals(newest, text(detail, R.id.title));
        // The detail screen's body must match the text of the posted notification that has the
        // same title.
        Notification shown = posted.stream().filter(n -> newest.equals(shadowOf(n).getContentTitle().toString())).findFirst().get();
        assertEquals(shadowOf(shown).getContentText().toString(), text(detail, R.id.body));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(detail, R.id.date));
    }

    @Test
    public void markingPrayersOnHomeFeedsTheGraph() {
        MainActivity main = home();
        // Marking Fajr counts it as offered.
        click(main, R.id.fajar_image);
        assertEquals("Offered: 1 Missed: 0, Offered: 0 Missed: 0", graph(main));
        main = home();
        // A fresh MainActivity must still show Fajr as marked, so the mark is stored, not just
        // held in the view.
        assertTrue(main.findViewById(R.id.fajar_image).isSelected());
        click(main, R.id.isha_image);
        // Isha is still ahead in this city, so marking it is refused with the cannot_adda message
        // and the icon stays unselected.
        assertEquals(app.getString(R.string.cannot_adda), text(main, R.id.snackbar_text));
        assertFalse(main.findViewById(R.id.isha_image).isSelected());
        click(main, R.id.fajar_image);
        // Clicking a marked Fajr again moves it from offered to missed, not back to zero.
        assertEquals("Offered: 0 Missed: 1, Offered: 0 Missed: 0", graph(main));
    }

    @Test
    public void moreTabOpensAboutNamesAndSettings() {
        MainActivity main = home();
        click(main, R.id.tab_more);
        click(main, R.id.about_container);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertTrue(shadowOf(about).getTitle().toString().startsWith("About"));
        click(main, R.id.allah_names_container);
        // Both lists open in NinetyNineNamesActivity: 99 rows for the names of Allah and 31 for
        // the Prophet's names.
        assertEquals(99, ((ListView) follow(NinetyNineNamesActivity.class).findViewById(R.id.listView)).getCount());
        click(main, R.id.prophet_names_container);
        assertEquals(31, ((ListView) follow(NinetyNineNamesActivity.class).findViewById(R.id.listView)).getCount());
        click(main, R.id.settings_container);
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter is set only once the prayer times have loaded, so this waits for it and not
        // for a fixed time.
        TestSupport.idleUntil(() -> ((ListView) main.findViewById(R.id.listView)).getAdapter() != null);
        return main;
    }

    private ReminderItem reminder(ScheduledAlarm alarm) {
        // The alarm's intent carries the reminder row id as "id", with -1 when it is missing.
        return new ReminderDatabase(app).getReminder(shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", -1));
    }

    /** Each scheduled alarm as its reminder's title and the alarm's date and minute. */
    private List<String> scheduled() {
        List<String> scheduled = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Formatted to the minute, so alarms that differ only by seconds print the same.
            scheduled.add(reminder(alarm).getTitle() + " " + new SimpleDateFormat("dd-MM-yyyy HH:mm").format(alarm.triggerAtTime));
        }
        return scheduled;
    }

    private void fire(ScheduledAlarm alarm) {
        // Sends the intent the alarm would deliver directly as a broadcast, then idles so the
        // receiver runs before the caller checks results.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Offered and missed counts of Fajr and Isha on the More tab's prayer tracker. */
    private String graph(MainActivity main) {
        click(main, R.id.tab_more);
        click(main, R.id.prayers_container);
        ViewGroup rows = follow(NamazGraphActivity.class).findViewById(R.id.graph);
        String[] counts = new String[2];
        for (int i = 0; i < 2; i++) {
            // Children 0 and 4 are read, so the graph must place Isha four rows after Fajr.
            View row = rows.getChildAt(i * 4);
            counts[i] = ((TextView) row.findViewById(R.id.offered)).getText() + " " + ((TextView) row.findViewById(R.id.missed)).getText();
        }
        return counts[0] + ", " + counts[1];
    }
}
