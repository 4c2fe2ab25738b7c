/*
 * Robolectric tests of the tasbih feature: adding counters, counting with sound or vibration,
 * resetting, sharing, long-press rename and delete, and refusing a database whose table has other
 * columns. setUp starts an ApiServer, gives every media source a default MediaInfo, empties the
 * shared Room database, then opens MainActivity on the tasbih tab and keeps its list. add and open
 * wait with idleUntil because inserts and details load after the click returns. dao.getAll() gives
 * rows oldest first, while the on-screen list shows newest first, so list index 1 of two is dao
 * index 0.
 */
package com.caldalia.azanquranandqiblafind.home;

import static com.caldalia.azanquranandqiblafind.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldalia.azanquranandqiblafind.Activities.MainActivity;
import com.caldalia.azanquranandqiblafind.Activities.TasbihCounterDetailsActivity;
import com.caldalia.azanquranandqiblafind.Database.RoomDatabase.TasbihDao;
import com.caldalia.azanquranandqiblafind.Database.RoomDatabase.TasbihDatabaseHolder;
import com.caldalia.azanquranandqiblafind.Database.RoomDatabase.TasbihDatabases;
import com.caldalia.azanquranandqiblafind.Model.Tasbih;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import androidx.room.Room;
import apistandin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TasbihTest {
    private Application app;
    /**
     * Comes from a holder that keeps one database for the whole run, so rows from earlier tests
     * stay until setUp deletes them.
     */
    private TasbihDao dao;
    private ActivityController<MainActivity> main;
    private ViewGroup list;
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        // Without a MediaInfo, Robolectric's media player rejects data sources it knows nothing
        // about, and the counter's sounds could not load.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        app = RuntimeEnvironment.getApplication();
        dao = TasbihDatabaseHolder.getInstance(app).getDatabase().tasbihDao();
        // The holder keeps one database for the whole run.
        for (Tasbih t : dao.getAll()) {
            dao.delete(t);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_tasbih).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = main.get().findViewById(R.id.tasbih_list);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void add(String name) {
        // The row count is read from the database before adding, and the wait expects the list to
        // grow to exactly one more, so the list must mirror the table.
        int rows = dao.getAll().size();
        ((TextView) main.get().findViewById(R.id.tasbih_name_input)).setText(name);
        main.get().findViewById(R.id.add_tasbih).performClick();
        TestSupport.idleUntil(() -> list.getChildCount() == rows + 1);
    }

    private String row(int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    private ActivityController<TasbihCounterDetailsActivity> open(int index) {
        list.getChildAt(index).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<TasbihCounterDetailsActivity> c =
                Robolectric.buildActivity(TasbihCounterDetailsActivity.class, intent).setup();
        // The details screen fills its name after setup returns, so a non-empty name shows the
        // load has finished.
        TestSupport.idleUntil(() -> text(c.get(), R.id.tasbih_name).length() > 0);
        return c;
    }

    /** A real touch held past the long-press time, then released. */
    private void hold(View row) {
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moves the paused looper's clock past the tap timeout plus the long-press timeout, with
        // 100 ms to spare, so the view's long-press check fires while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        long up = SystemClock.uptimeMillis();
        // The same downTime and point (1,1) inside the view make this the end of that same
        // gesture.
        row.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int icon(Activity activity) {
        // Gives the drawable resource the vibrate button shows, which stands for the current sound
        // mode.
        return shadowOf(((ImageView) activity.findViewById(R.id.vibrate)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addShowsNewestFirstAndRefusesEmptyName() {
        add("Subhanallah");
        add("Alhamdulillah");
        assertEquals("Alhamdulillah", row(0, R.id.tasbih_name));
        assertEquals("Subhanallah", row(1, R.id.tasbih_name));
        // A new tasbih starts at 0.
        assertEquals("0", row(1, R.id.tasbih_number));
        ((TextView) main.get().findViewById(R.id.tasbih_name_input)).setText("  ");
        main.get().findViewById(R.id.add_tasbih).performClick();
        assertEquals("Enter a tasbih name", ShadowToast.getTextOfLatestToast());
        assertEquals(2, dao.getAll().size());
    }

    @Test
    public void counterTapsAreStoredAndSoundModeIsRemembered() {
        add("Subhanallah");
        add("Allahu Akbar");
        // dao index 0 is Subhanallah, the older row, which the newest-first list shows at index 1.
        dao.updateCount(5, dao.getAll().get(0).getId());
        ActivityController<TasbihCounterDetailsActivity> c = open(1);
        assertEquals("Subhanallah", text(c.get(), R.id.tasbih_name));
        assertEquals("5", text(c.get(), R.id.number));
        // Sound is the default mode.
        assertEquals(R.drawable.sound, icon(c.get()));
        c.get().findViewById(R.id.count_btn).performClick();
        c.get().findViewById(R.id.vibrate).performClick();
        assertEquals(R.drawable.vibration, icon(c.get()));
        // One tap in sound mode and one in vibration mode take 5 to 7; the second tap vibrates for
        // 200 ms.
        c.get().findViewById(R.id.count_btn).performClick();
        assertEquals(200, shadowOf(c.get().getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals("7", text(c.get(), R.id.number));
        TestSupport.idleUntil(() -> dao.getAll().get(0).getCount() == 7);
        c.pause().stop().destroy();
        // Resuming MainActivity must reload counts from the database for the list to show 7.
        main.pause().resume();
        TestSupport.idleUntil(() -> row(1, R.id.tasbih_number).equals("7"));
        c = open(1);
        assertEquals("7", text(c.get(), R.id.number));
        // The vibration mode chosen earlier is stored per counter and restored on reopening.
        assertEquals(R.drawable.vibration, icon(c.get()));
        c.get().findViewById(R.id.vibrate).performClick();
        // The button cycles vibration, then sound off, then sound.
        assertEquals(R.drawable.soundoff, icon(c.get()));
        c.get().findViewById(R.id.vibrate).performClick();
        assertEquals(R.drawable.sound, icon(c.get()));
        // Reads the private tickPlayer field; EMULATE makes the shadow act like a real
        // MediaPlayer, moving to the ERROR state on a call made in the wrong state.
        MediaPlayer tick = ReflectionHelpers.getField(c.get(), "tickPlayer");
        shadowOf(tick).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        c.pause().stop().restart().start().resume();
        c.get().findViewById(R.id.count_btn).performClick();
        // After stop, restart and resume, a tap must leave the player STARTED, so the activity
        // must still be using it in a valid order.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(tick).getState());
    }

    @Test
    public void resetConfirmsThenZeroesAndAtZeroOnlyToasts() {
        add("Subhanallah");
        ActivityController<TasbihCounterDetailsActivity> c = open(0);
        c.get().findViewById(R.id.count_btn).performClick();
        c.get().findViewById(R.id.count_btn).performClick();
        c.get().findViewById(R.id.reset).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to reset Zikar?", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The button with id save confirms the reset; the wait needs both the screen and the
        // stored count to reach 0.
        dialog.findViewById(R.id.save).performClick();
        TestSupport.idleUntil(() -> text(c.get(), R.id.number).equals("0") && dao.getAll().get(0).getCount() == 0);
        c.get().findViewById(R.id.reset).performClick();
        assertEquals("Counter is already zero", ShadowToast.getTextOfLatestToast());
        // At zero, reset only toasts; the latest dialog is still the earlier one, so no new dialog
        // was opened.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        c.get().findViewById(R.id.count_btn).performClick();
        // Counting resumes from 0 after a reset and is stored.
        TestSupport.idleUntil(() -> dao.getAll().get(0).getCount() == 1);
    }

    @Test
    public void shareSendsNameAndCount() {
        add("Subhanallah");
        ActivityController<TasbihCounterDetailsActivity> c = open(0);
        c.get().findViewById(R.id.count_btn).performClick();
        c.get().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String textSent = send.getStringExtra(Intent.EXTRA_TEXT);
        // Passing textSent as the message shows the whole sent text on failure; contains leaves
        // room for other text around the name and count.
        assertTrue(textSent, textSent.contains("Tasbih Name: Subhanallah\nTasbih Count: 1"));
    }

    @Test
    public void longPressRenamesAndDeletes() {
        add("Subhanallah");
        add("Alhamdulillah");
        hold(list.getChildAt(1));
        // A long press must open the options dialog, not the details screen that a plain click
        // opens.
        assertNull(shadowOf(app).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("What would you like to do?", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.quiz).performClick();
        // action_intent is the extra where the CustomTabsIntent builder keeps the PendingIntent
        // given to setActionButton.
        PendingIntent quizAction = shadowOf(app).getNextStartedActivity().getParcelableExtra("action_intent");
        assertTrue(quizAction.isImmutable());
        ((TextView) dialog.findViewById(R.id.edittext)).setText("Allahu Akbar");
        // In this dialog the button with id cancel applies the rename.
        dialog.findViewById(R.id.cancel).performClick();
        TestSupport.idleUntil(() -> row(1, R.id.tasbih_name).equals("Allahu Akbar"));
        // The rename is saved to the database, not only shown in the list.
        assertEquals("Allahu Akbar", dao.getAll().get(0).getName());
        list.getChildAt(0).performLongClick();
        // In the options dialog save leads to a second confirmation dialog whose save button reads
        // "Yes"; only that second click deletes the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Yes", ((TextView) dialog.findViewById(R.id.save)).getText().toString());
        dialog.findViewById(R.id.save).performClick();
        TestSupport.idleUntil(() -> list.getChildCount() == 1 && dao.getAll().size() == 1);
        // The newer row is deleted, and the renamed older row is the one left.
        assertEquals("Allahu Akbar", row(0, R.id.tasbih_name));
    }

    @Test
    public void fileWithOtherTasbihColumnsIsRejected() {
        // Creates a file with a tasbih table whose columns differ from the ones Room expects.
        app.openOrCreateDatabase("OldTasbih", 0, null)
                .execSQL("CREATE TABLE tasbih (id INTEGER PRIMARY KEY, tasbih_name TEXT)");
        TasbihDatabases db = Room.databaseBuilder(app, TasbihDatabases.class, "OldTasbih").build();
        // Room opens the database lazily on first use, so the query opens this file and is
        // expected to fail with IllegalStateException instead of running.
        assertThrows(IllegalStateException.class, () -> db.tasbihDao().getAll());
    }
}
