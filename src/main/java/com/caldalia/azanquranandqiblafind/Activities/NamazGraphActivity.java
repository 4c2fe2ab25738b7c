/*
 * Reads an offered and a missed count for each of five prayers from NamazManager and finds the
 * largest of them. It then inflates one row per prayer into the graph layout. showCount labels
 * each count and sizes its bar by weight, so the bars of all rows share one scale.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.database.NamazManager;

/**
 * The prayer tracker: for each prayer, how many were offered and missed, with bars whose
 * lengths follow the counts (the largest count fills the width).
 */
public class NamazGraphActivity extends AppCompatActivity {
    private static final String[] PRAYERS = {"Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_namaz_graph);
        NamazManager namazManager = new NamazManager(this);
        int[] offered = new int[PRAYERS.length];
        int[] missed = new int[PRAYERS.length];
        // Starting at 1 keeps the weight sum above zero when every count is 0, in which case all
        // bars are empty.
        int max = 1;
        for (int i = 0; i < PRAYERS.length; i++) {
            offered[i] = namazManager.count(PRAYERS[i], NamazManager.OFFERED);
            missed[i] = namazManager.count(PRAYERS[i], NamazManager.MISSED);
            max = Math.max(max, Math.max(offered[i], missed[i]));
        }
        LinearLayout graph = findViewById(R.id.graph);
        for (int i = 0; i < PRAYERS.length; i++) {
            View row = getLayoutInflater().inflate(R.layout.namaz_graph_row, graph, false);
            ((TextView) row.findViewById(R.id.name)).setText(PRAYERS[i]);
            showCount(row, R.id.offered, R.id.offered_bar, "Offered: ", offered[i], max);
            showCount(row, R.id.missed, R.id.missed_bar, "Missed: ", missed[i], max);
            graph.addView(row);
        }
    }

    private void showCount(View row, int textId, int barId, String label, int count, int max) {
        ((TextView) row.findViewById(textId)).setText(label + count);
        View bar = row.findViewById(barId);
        ((LinearLayout) bar.getParent()).setWeightSum(max);
        // A width of 0 lets the weight alone decide how wide the bar is.
        bar.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, count));
    }
}
