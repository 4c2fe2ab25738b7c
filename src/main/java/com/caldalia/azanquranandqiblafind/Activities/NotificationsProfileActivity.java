/*
 * Loads one notification row from ReminderDatabase by the id it is started with and fills three
 * TextViews with its title, body and date.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.database.ReminderDatabase;
import com.caldalia.azanquranandqiblafind.models.NotificationItem;

/**
 * Shows one stored notification, chosen by the "id" extra.
 */
public class NotificationsProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_profile);
        // A missing extra gives -1, which is passed to getNotification as it is.
        NotificationItem item = new ReminderDatabase(this).getNotification(getIntent().getIntExtra("id", -1));
        ((TextView) findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) findViewById(R.id.body)).setText(item.getBody());
        ((TextView) findViewById(R.id.date)).setText(item.getDate());
    }
}
