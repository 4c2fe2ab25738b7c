/*
 * Stores one row per prayer name and date in a SQLite table whose primary key is (name, date).
 * Marking the same prayer again for the same day therefore replaces its state instead of adding a
 * row. markPrayer and markMissed write through save and then show a Snackbar on the given view.
 * isNamazExist and count read the rows back with parameterized counts.
 */
package com.caldalia.azanquranandqiblafind.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import com.caldalia.azanquranandqiblafind.models.PrayerTime;
import com.google.android.material.snackbar.Snackbar;

/**
 * The prayer tracker: one row per prayer name and date (dd-MM-yyyy), whose state is offered or
 * missed.
 */
public class NamazManager extends SQLiteOpenHelper {
    public static final String OFFERED = "adda";
    public static final String MISSED = "qaza";

    public NamazManager(Context context) {
        super(context, "namaz.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE namaz (name TEXT, date TEXT, state TEXT, PRIMARY KEY (name, date))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * True when this prayer of this date is stored as offered.
     */
    public boolean isNamazExist(PrayerTime prayerTime) {
        // Only an OFFERED row matches. A day stored as MISSED, or not stored at all, gives 0
        // matches and so false.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "namaz", "name = ? AND date = ? AND state = ?",
                new String[]{prayerTime.getName(), prayerTime.getDate(), OFFERED}) > 0;
    }

    public void markPrayer(PrayerTime prayerTime, String state, Context context, View view) {
        save(prayerTime, state);
        Snackbar.make(view, prayerTime.getName() + " marked as offered", Snackbar.LENGTH_SHORT).show();
    }

    public void markMissed(PrayerTime prayerTime, Context context, View view) {
        save(prayerTime, MISSED);
        Snackbar.make(view, prayerTime.getName() + " marked as missed", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * How many days this prayer is stored with this state (OFFERED or MISSED).
     */
    public int count(String name, String state) {
        // Example: Fajr marked offered on two days and missed on a third gives count("Fajr",
        // OFFERED) = 2. Marking that third day as offered replaces its row, so the count becomes 3
        // and the MISSED count drops to 0.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "namaz", "name = ? AND state = ?",
                new String[]{name, state});
    }

    private void save(PrayerTime prayerTime, String state) {
        ContentValues values = new ContentValues();
        values.put("name", prayerTime.getName());
        values.put("date", prayerTime.getDate());
        values.put("state", state);
        // CONFLICT_REPLACE deletes any row with the same (name, date) and inserts this one,
        // keeping one state per prayer per day.
        getWritableDatabase().insertWithOnConflict("namaz", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
