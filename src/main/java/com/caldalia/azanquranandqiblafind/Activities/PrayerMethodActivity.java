/*
 * Lists six calculation methods in a RecyclerView, each built from its array index and name.
 * Tapping a row stores that method's number and name in preferences. The screen closes only
 * through the back arrow.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;
import com.caldalia.azanquranandqiblafind.adapters.PrayerMethodAdapter;
import com.caldalia.azanquranandqiblafind.models.PrayerMethod;

import java.util.ArrayList;

public class PrayerMethodActivity extends AppCompatActivity {

    // In the API's numbering: a row's index is the number sent as "method".
    private static final String[] METHOD_NAMES = {"Shia Ithna-Ansari", "University of Islamic Sciences Karachi",
            "Islamic Society of North America", "Muslim World League", "Umm Al-Qura Makkah",
            "Egyptian General Authority of Survey"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_method);
        findViewById(R.id.back_arrow).setOnClickListener(view -> finish());

        ArrayList<PrayerMethod> methods = new ArrayList<>();
        for (int i = 0; i < METHOD_NAMES.length; i++) {
            // The index becomes the method's number, so reordering METHOD_NAMES changes which
            // number each name stands for.
            methods.add(new PrayerMethod(i, METHOD_NAMES[i]));
        }
        PrayerMethodAdapter adapter = new PrayerMethodAdapter(methods, this);
        // The adapter checks the row stored under "number" when it rebinds after this.
        adapter.setListener((view, method) -> {
            PreferenceHelper preferences = new PreferenceHelper(this);
            // Both keys are rewritten on every tap: "number" holds an int and "method" holds the
            // display name.
            preferences.putInt("number", method.getNumber());
            preferences.putString("method", method.getName());
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
