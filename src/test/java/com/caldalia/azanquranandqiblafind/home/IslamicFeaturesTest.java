/*
 * Robolectric tests that drive the home screen of MainActivity through its Quran, duas, Islamic
 * calendar, Qibla, share-image, quiz and offline paths, checking what each shows, shares or
 * starts. Each test gets a fresh ApiServer and the city set by TestSupport.useDaytimeCity before
 * MainActivity is built, and tearDown stops the server afterwards. The helper open turns a click
 * into the activity that click started, built with that same intent. sentIntent unwraps a share
 * chooser. find searches a view tree for views that no id reaches, such as the compass text or the
 * calendar's day grid.
 */
package com.caldalia.azanquranandqiblafind.home;

import static com.caldalia.azanquranandqiblafind.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.icu.util.IslamicCalendar;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.CalendarView;
import android.widget.TextView;

import com.caldalia.azanquranandqiblafind.Activities.IslamicCalendarActivity;
import com.caldalia.azanquranandqiblafind.Activities.MainActivity;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.TestSupport;
import com.hassanjamil.hqibla.CompassActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.function.Predicate;

import apistandin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class IslamicFeaturesTest {
    private ApiServer server;
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Started ahead of building MainActivity, so the server is already running during the
        // activity's setup.
        server = ApiServer.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.useDaytimeCity(app);
        // setup() takes the activity through create, start and resume, so the home screen is laid
        // out before any test clicks on it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks the view, then launches the activity that click started. */
    private Activity open(View view) throws Exception {
        view.performClick();
        // Runs work posted to the main looper, so a start that happens after the click itself is
        // still recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each open call sees only the
        // activity started by its own click.
        Intent next = shadowOf(app).getNextStartedActivity();
        // Builds whatever class the intent names and passes the intent along, so the new activity
        // reads the same extras a device would give it; if the click started nothing, next is null
        // and this throws NullPointerException.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /**
     * Call this right after a share click: it takes the next started intent, requires it to be a
     * chooser, and returns the intent wrapped inside it.
     */
    private Intent sentIntent() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Depth-first and pre-order, returning the first match or null; the instanceof check in the
     * loop condition stops the search at views with no children.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void quranTabListsSurahsAndSurahSharesAnAyat() throws Exception {
        main.findViewById(R.id.tab_quran).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup surahs = main.findViewById(R.id.container).findViewById(R.id.recycler_view);
        // The first Quran tab shows four surah rows, and the row at index 1 is surah 112.
        assertEquals(4, surahs.getChildCount());
        View row = surahs.getChildAt(1);
        assertEquals("112", text(row, R.id.number));
        assertEquals("الإخلاص", text(row, R.id.name));
        assertEquals("Al-Ikhlas", text(row, R.id.transliteration));
        // The count in brackets is the surah's number of verses, which is four for Al-Ikhlas.
        assertEquals("The Sincerity (4)", text(row, R.id.translation));

        Activity surah = open(row);
        assertEquals("الإخلاص", text(surah.getWindow().getDecorView(), R.id.surah_name));
        ViewGroup verses = surah.findViewById(R.id.recycler_view);
        assertEquals(4, verses.getChildCount());
        View verse = verses.getChildAt(2);
        assertEquals("3", text(verse, R.id.ayat_number));
        assertEquals("لَمْ يَلِدْ وَلَمْ يُولَدْ", text(verse, R.id.ayat_arabic_text));
        assertEquals("He begetteth not nor was begotten.", text(verse, R.id.ayat_english_translation));

        // Sharing a verse sends its Arabic text, a newline, then its English translation as plain
        // text.
        verse.findViewById(R.id.share_image).performClick();
        Intent send = sentIntent();
        assertEquals("text/plain", send.getType());
        assertEquals("لَمْ يَلِدْ وَلَمْ يُولَدْ\nHe begetteth not nor was begotten.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void duasListAndCalendarShowsHijriDateOfTodayAndPickedDay() throws Exception {
        ViewGroup duas = open(main.findViewById(R.id.duas)).findViewById(R.id.recycler_view);
        assertEquals(4, duas.getChildCount());
        assertEquals("My Lord! Increase me in knowledge.", text(duas.getChildAt(1), R.id.translation));

        // Under Robolectric ICU keeps the first default zone it saw; a device keeps it in step.
        android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone(TimeZone.getDefault().getID()));
        // The view with id all_mosques opens the calendar activity, which the offline test below
        // also expects.
        Activity calendar = open(main.findViewById(R.id.all_mosques));
        TextView hijri = calendar.findViewById(R.id.hijri_date);
        IslamicCalendar today = new IslamicCalendar(new Date());
        // Built from ICU's own Hijri date for today, so the check holds on any run day; for
        // example "1 Ramadan 1445 AH" has the form this pattern matches.
        assertTrue(hijri.getText().toString().matches(today.get(IslamicCalendar.DAY_OF_MONTH) + " [A-Za-z -]+ "
                + today.get(IslamicCalendar.YEAR) + " AH"));

        CalendarView calendarView = calendar.findViewById(R.id.calendarView);
        // GregorianCalendar months start at 0, so 2 is March and the calendar shows March 2024.
        calendarView.setDate(new GregorianCalendar(2024, 2, 1).getTimeInMillis());
        shadowOf(Looper.getMainLooper()).idle();
        // Taps day 11 of the shown month view of March 2024 through its accessibility provider.
        AccessibilityNodeProvider march = find(calendarView, v -> v.getAccessibilityNodeProvider() != null
                && "11 March 2024".equals(String.valueOf(v.getAccessibilityNodeProvider()
                .createAccessibilityNodeInfo(11).getContentDescription()))).getAccessibilityNodeProvider();
        // Virtual view 11 is the cell whose description was just checked as "11 March 2024", and
        // clicking it selects that day as a tap would.
        march.performAction(11, AccessibilityNodeInfo.ACTION_CLICK, null);
        // Selecting 11 March 2024 must show its Hijri date, 1 Ramadan 1445.
        assertEquals("1 Ramadan 1445 AH", hijri.getText().toString());
    }

    @Test
    public void homeOpensQiblaSharesImageAndQuiz() throws Exception {
        // With the permission granted and a last known GPS fix in London, the compass activity has
        // a position to work from.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.5074);
        london.setLongitude(-0.1278);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, london);
        Activity compass = open(main.findViewById(R.id.qibla));
        assertEquals(CompassActivity.class, compass.getClass());
        assertEquals("Qibla", compass.getIntent().getStringExtra("toolbar_title"));
        assertEquals(R.drawable.qibla, compass.getIntent().getIntExtra("drawable_qibla", 0));
        // contentEquals compares the characters whatever CharSequence type the TextView holds;
        // "Qibla 119°" is the expected bearing text for these coordinates.
        assertTrue(find(compass.getWindow().getDecorView(),
                v -> v instanceof TextView && "Qibla 119°".contentEquals(((TextView) v).getText())) != null);

        main.findViewById(R.id.shareImageView).performClick();
        // No idle comes before this check, so the click has to write Share.png to the public
        // Pictures folder straight away.
        File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Share.png");
        assertTrue(image.length() > 0);
        Uri uri = sentIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        // The image must leave the app as a content URI under the app's own provider authority,
        // not as a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.caldalia.azanquranandqiblafind.provider", uri.getAuthority());
        // Left open: closing a ParcelFileDescriptor needs java.io opened to Robolectric on Java 17.
        assertEquals(image.length(), app.getContentResolver().openInputStream(uri).readAllBytes().length);

        // The quiz button lives on the calendar tab, so the tab is switched and laid out first.
        main.findViewById(R.id.tab_calendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.quiz).performClick();
        Intent quiz = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, quiz.getAction());
        assertEquals(app.getString(R.string.quizurl), quiz.getDataString());
    }

    @Test
    public void calendarCardOfflineWarnsAndStillOpens() {
        // With no active network the app counts as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main.findViewById(R.id.all_mosques).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // The warning does not stop the click from starting IslamicCalendarActivity.
        assertEquals(IslamicCalendarActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
