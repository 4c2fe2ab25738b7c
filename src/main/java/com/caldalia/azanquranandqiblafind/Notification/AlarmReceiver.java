/*
 * Schedules reminder alarms and handles them when they fire. setAlarm registers a wake-up
 * broadcast back to this receiver that carries the reminder id. onReceive stops early if the
 * "notification" state is "0"; otherwise it loads the reminder, posts a notification, records it
 * with insertNotification and increments "notification_count". Both halves rely on the same id,
 * which picks the alarm, the database row and the notification slot.
 */
package com.caldalia.azanquranandqiblafind.Notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.caldalia.azanquranandqiblafind.Activities.PrefsActivity;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;
import com.caldalia.azanquranandqiblafind.database.ReminderDatabase;
import com.caldalia.azanquranandqiblafind.models.ReminderItem;

import java.util.Calendar;

/**
 * Fires a stored reminder: shows its notification, keeps it in the notification list and raises
 * the More tab's badge count.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Channel for Android 8 and later; creating it again on each alarm with the same id does not
     * add a second channel.
     */
    private static final String CHANNEL_ID = "prayer_reminders";

    /**
     * The reminder id is both the broadcast's "id" extra and the request code, so each reminder
     * keeps its own alarm.
     */
    public void setAlarm(Context context, Calendar calendar, int id) {
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra("id", id);
        // FLAG_UPDATE_CURRENT puts the new extras into a matching pending intent, and
        // FLAG_IMMUTABLE is required for pending intents from Android 12 on.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set replaces an earlier alarm that has an equal pending intent, and on newer platforms
        // it may fire later than the given time.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // SettingsActivity stores "0" when notifications are disabled.
        if (PrefsActivity.create().getState(context, "notification").equals("0")) {
            return;
        }
        int id = intent.getIntExtra("id", -1);
        ReminderDatabase database = new ReminderDatabase(context);
        ReminderItem reminder = database.getReminder(id);
        // E.g. a reminder whose time is "05:10" gives "Prayer time 05:10".
        String body = "Prayer time " + reminder.getTime();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Prayer reminders",
                    NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.qibla_icon)
                .setContentTitle(reminder.getTitle())
                .setContentText(body)
                .setAutoCancel(true);
        // Posting under the reminder id replaces an earlier notification from the same reminder
        // instead of adding another.
        manager.notify(id, builder.build());

        // The history row is written only after the notification has been posted.
        database.insertNotification(reminder.getTitle(), body, reminder.getDate());
        PreferenceHelper preferences = new PreferenceHelper(context);
        // Read, add one, write: the badge total grows by one for each alarm that passes the check
        // above.
        preferences.putInt("notification_count", preferences.getInt("notification_count") + 1);
    }
}
