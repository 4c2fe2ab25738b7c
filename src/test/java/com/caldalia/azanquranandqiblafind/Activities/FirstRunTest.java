/*
 * Robolectric tests that drive the first run from the splash screen: the tutorial, the terms, the
 * location permission, the GPS and network checks, and the location service that turns a fix into
 * a stored city. They also check the main screen's tabs. Each test starts a local ApiServer and
 * stops it afterwards. setUp also resets the static GoogleServiceLocation.latitude, because static
 * fields outlive a single test. Geocoder results come from the GeocoderAnswers shadow, and screen
 * hand-offs are checked with follow while delays are stepped on the main looper.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import static com.caldalia.azanquranandqiblafind.TestSupport.follow;
import static com.caldalia.azanquranandqiblafind.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.caldalia.azanquranandqiblafind.AppIntroActivities.TermAndCond_AgreementActivity;
import com.caldalia.azanquranandqiblafind.AppIntroActivities.TutorialActivity;
import com.caldalia.azanquranandqiblafind.GeocoderAnswers;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.TestSupport;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;
import com.caldalia.azanquranandqiblafind.home.CalendarFragment;
import com.caldalia.azanquranandqiblafind.home.HomeFragment;
import com.caldalia.azanquranandqiblafind.home.MoreFragment;
import com.caldalia.azanquranandqiblafind.home.QuranFragment;
import com.caldalia.azanquranandqiblafind.home.TasbihFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import apistandin.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderAnswers.class)
public class FirstRunTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Used to grant permissions and to inspect the activities and services the code starts.
     */
    private final ShadowApplication app = shadowOf(context);
    /**
     * Its shadow turns providers on or off and delivers simulated fixes.
     */
    private final LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        // Static, so a value set by one test would otherwise reach the next.
        GoogleServiceLocation.latitude = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Onboarding done, GPS on, a fix taken by the service; the splash then starts. */
    private void launchLocated(Address... answers) {
        // IntroLocationActivity sets this flag once permission is granted (see the first test), so
        // here the splash starts as if onboarding were done.
        new PreferenceHelper(context).putBoolean("method_allowed", true);
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Sets the answers the shadow geocoder hands out, in the order given.
        GeocoderAnswers.addresses = Arrays.asList(answers);
        // The service is started before the fix is simulated, so its start command has run when
        // the fix arrives.
        Robolectric.buildService(GoogleServiceLocation.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // This 51.5 is later read back as the stored latitude string "51.5".
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        shadowOf(locations).simulateLocation(fix);
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void firstLaunchOfSplashOpensTutorial() {
        long start = System.currentTimeMillis();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.idleUntil(() -> app.peekNextStartedActivity() != null);
        // At least 2000 ms must pass between building the splash and the first activity it starts.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        TutorialActivity tutorial = follow(TutorialActivity.class);
        // The indicator's first child is the strip holding one view per tab; three tabs are
        // expected.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tutorial.findViewById(R.id.tab_indicator)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        String[] titles = {"Quran", "Namaz", "Qibla"};
        for (int i = 0; i < 3; i++) {
            // Checked before each tab click, so the button stays hidden on the first and second
            // pages.
            assertFalse(tutorial.findViewById(R.id.move_forward).isShown());
            tabs.getChildAt(i).performClick();
            assertEquals(titles[i], text(tutorial, R.id.intro_title));
        }
        // It appears only once the third page is selected.
        assertTrue(tutorial.findViewById(R.id.move_forward).isShown());
        tutorial.findViewById(R.id.move_forward).performClick();
        TermAndCond_AgreementActivity terms = follow(TermAndCond_AgreementActivity.class);
        // Each link opens WebViewActivity with a url ending in /app/ plus the page name, and that
        // screen's heading repeats the link's text.
        int[] links = {R.id.termsAndConditions, R.id.privacy_policy};
        String[] pages = {"AppT&C.html", "AppPrivacyPolicy.html"};
        for (int i = 0; i < 2; i++) {
            terms.findViewById(links[i]).performClick();
            WebViewActivity web = follow(WebViewActivity.class);
            assertTrue(web.getIntent().getStringExtra("url").endsWith("/app/" + pages[i]));
            assertEquals(text(terms, links[i]), text(web, R.id.heading_text));
        }
        terms.findViewById(R.id.countinue_btn).performClick();
        IntroLocationActivity intro = follow(IntroLocationActivity.class);
        // Robolectric records a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS, so this shows the intro asked for permission as soon as it
        // opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, app.getNextStartedActivity().getAction());
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION};
        intro.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(text(intro, R.id.location_message).contains("needs your location"));
        // ask_again must make a new request, so the last requested permission is no longer the
        // same object after the click.
        Object request = shadowOf(intro).getLastRequestedPermission();
        intro.findViewById(R.id.ask_again).performClick();
        assertNotSame(request, shadowOf(intro).getLastRequestedPermission());
        // Granting stores method_allowed and returns to the splash, which then starts
        // GoogleServiceLocation.
        intro.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new PreferenceHelper(context).getBoolean("method_allowed"));
        follow(SplashActivity.class);
        assertEquals(GoogleServiceLocation.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void fixAndAddressesSaveCityAndOpenHome() {
        // city[0] is the expected city and city[1] the value stored as the country.
        String[] city = TestSupport.useDaytimeCity(context);
        // Only the last address has city[0] as its first field. The stored city must equal
        // city[0], so the first two addresses are passed over.
        launchLocated(GeocoderAnswers.address("Old Town", city[1], "Home country"),
                GeocoderAnswers.address("Borough", city[1], "Home country"),
                GeocoderAnswers.address(city[0], city[1], "Home country"));
        // Three seconds of main-looper time let the city be saved and the splash move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PrefsActivity prefs = PrefsActivity.create();
        assertEquals(city[0], prefs.getState(context, "city"));
        assertEquals(city[1], prefs.getState(context, "country"));
        // The latitude is stored as text, so the fix's 51.5 comes back as "51.5".
        assertEquals("51.5", prefs.getState(context, "latitude"));
        MainActivity main = follow(MainActivity.class);
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void oneAddressGivesItsCity() {
        String[] city = TestSupport.useDaytimeCity(context);
        // A single address carrying the city is enough.
        launchLocated(GeocoderAnswers.address(city[0], city[1], "Home country"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(city[0], PrefsActivity.create().getState(context, "city"));
        follow(MainActivity.class);
    }

    @Test
    public void splashAsksForGpsAndForTheNetwork() {
        new PreferenceHelper(context).putBoolean("method_allowed", true);
        // With GPS off, the splash shows a dialog; its positive button opens the location source
        // settings.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enable GPS location to continue.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, app.getNextStartedActivity().getAction());
        // With no active network, a new splash shows the No Internet Connection snackbar.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("No Internet Connection", text(offline, R.id.snackbar_text));
        assertTrue(offline.findViewById(R.id.snackbar_text).isShown());
    }

    @Test
    public void noCityAfterRetriesOpensLocationScreen() {
        // Three answers that have a country but no city.
        Address noCity = GeocoderAnswers.address(null, "GB", "United Kingdom");
        launchLocated(noCity, noCity, noCity);
        // Nothing has started after 13 seconds, but the location screen has opened by 15, so the
        // give-up point lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertNull(app.peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Try again leads back to the splash.
        follow(LocationActivity.class).findViewById(R.id.try_again).performClick();
        follow(SplashActivity.class);
    }

    @Test
    public void mainTabsShowTheirFragments() {
        TestSupport.useDaytimeCity(context);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home screen has filled its sunset text.
        TestSupport.idleUntil(() -> text(main, R.id.sunset).length() > 0);
        View slides = main.findViewById(R.id.img_qbads);
        int[] tabs = {R.id.tab_quran, R.id.tab_calendar, R.id.tab_tasbih, R.id.tab_more, R.id.tab_home};
        Class<?>[] shown = {QuranFragment.class, CalendarFragment.class, TasbihFragment.class, MoreFragment.class,
                HomeFragment.class};
        // The tab order ends on home, so every fragment is both entered and left.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = main.getFragmentManager().findFragmentById(R.id.container);
            assertEquals(shown[i], fragment.getClass());
            assertTrue(fragment.getView().isShown());
            // On the first pass home has just been left for Quran. After twice SLIDE_DELAY the
            // slide background must be the same drawable object, so the slideshow does not advance
            // while home is off screen.
            if (i == 0) {
                Drawable left = slides.getBackground();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * HomeFragment.SLIDE_DELAY));
                assertSame(left, slides.getBackground());
            }
        }
        // Tapping the date bar at the top also switches to the calendar fragment and selects its
        // tab.
        main.findViewById(R.id.topDateLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof CalendarFragment);
        assertTrue(main.findViewById(R.id.tab_calendar).isSelected());
    }
}
