/*
 * Keeps two SQLite tables in one file. In reminders, the autoincrement id that insert returns is
 * the key for fetching a reminder back; notifications records shown notifications and is read
 * newest first. Every column except the ids is TEXT, so active is stored and returned as whatever
 * string ReminderItem holds. Each read opens its cursor in try-with-resources, so the cursor is
 * closed even when no row matches.
 */
package com.caldalia.azanquranandqiblafind.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caldalia.azanquranandqiblafind.models.NotificationItem;
import com.caldalia.azanquranandqiblafind.models.ReminderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Scheduled prayer reminders (their row id is the alarm id) and the notifications that were shown.
 */
public class ReminderDatabase extends SQLiteOpenHelper {

    public ReminderDatabase(Context context) {
        super(context, "reminders.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE reminders (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, date TEXT, time TEXT, active TEXT)");
        db.execSQL("CREATE TABLE notifications (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, body TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row id.
     */
    public int insert(ReminderItem reminder) {
        ContentValues values = new ContentValues();
        values.put("title", reminder.getTitle());
        values.put("date", reminder.getDate());
        values.put("time", reminder.getTime());
        values.put("active", reminder.getActive());
        // SQLiteDatabase.insert returns the new row id as a long, or -1 on error, so a failed
        // insert gives -1 here. The cast to int keeps the value only while ids stay within int
        // range.
        return (int) getWritableDatabase().insert("reminders", null, values);
    }

    public int count() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "reminders");
    }

    /**
     * Returns null when no reminder has this id.
     */
    public ReminderItem getReminder(int id) {
        try (Cursor cursor = getReadableDatabase().query("reminders", new String[]{"title", "date", "time", "active"},
                "id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            // moveToFirst is false only when the result is empty, which is the single case that
            // returns null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The column indices follow the projection order: title, date, time, active.
            return new ReminderItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
        }
    }

    public void insertNotification(String title, String body, String date) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("body", body);
        values.put("date", date);
        getWritableDatabase().insert("notifications", null, values);
    }

    /**
     * Newest first.
     */
    public List<NotificationItem> getNotifications() {
        // A null selection with null arguments matches every row.
        return queryNotifications(null, null);
    }

    /**
     * Returns null when no notification has this id.
     */
    public NotificationItem getNotification(int id) {
        List<NotificationItem> items = queryNotifications("id = ?", new String[]{String.valueOf(id)});
        // id is the primary key, so the list holds zero or one item.
        return items.isEmpty() ? null : items.get(0);
    }

    private List<NotificationItem> queryNotifications(String selection, String[] selectionArgs) {
        List<NotificationItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("notifications", new String[]{"id", "title", "body", "date"},
                selection, selectionArgs, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                // Index 0 is read as an int because id is the INTEGER key; the other indices
                // follow the projection.
                items.add(new NotificationItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return items;
    }
}
