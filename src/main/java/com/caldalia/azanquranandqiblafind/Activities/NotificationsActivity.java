/*
 * Reads the stored notifications from ReminderDatabase once in onCreate and shows them in a
 * vertical RecyclerView through NotificationsAdapter.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.database.ReminderDatabase;
import com.caldalia.azanquranandqiblafind.adapters.NotificationsAdapter;

/**
 * Lists the notifications that were shown, newest first.
 */
public class NotificationsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is a snapshot: notifications stored while this screen is open appear only when
        // it is created again.
        recyclerView.setAdapter(new NotificationsAdapter(new ReminderDatabase(this).getNotifications(), this));
    }
}
