/*
 * Fills eight EditTexts from preferences, each defaulting to "0", and writes all of them back when
 * Save is pressed. KEYS and FIELD_IDS are parallel, so the field at each index reads and writes
 * the preference named at that index. Save then returns RESULT_OK and closes; the back arrow
 * closes without saving.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;

/**
 * Edits the minute offsets sent as the API "tune" parameter, one preference string per key.
 */
public class ManualCorrectionActivity extends AppCompatActivity {

    /**
     * Preference keys in the order of FIELD_IDS; the two arrays need the same length.
     */
    private static final String[] KEYS = {"Imsak", "Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Sunset", "Isha"};
    private static final int[] FIELD_IDS = {R.id.imsak, R.id.fajr, R.id.sunrise, R.id.dhuhr, R.id.asr,
            R.id.maghrib, R.id.sunset, R.id.isha};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_correction);
        findViewById(R.id.back_arrow).setOnClickListener(view -> finish());

        PreferenceHelper preferences = new PreferenceHelper(this);
        EditText[] fields = new EditText[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            fields[i] = findViewById(FIELD_IDS[i]);
            fields[i].setText(preferences.getString(KEYS[i], "0"));
        }
        findViewById(R.id.save).setOnClickListener(view -> {
            for (int i = 0; i < KEYS.length; i++) {
                String minutes = fields[i].getText().toString();
                // A cleared field is saved as "0", so each key always holds a string; any other
                // text is stored exactly as typed.
                preferences.putString(KEYS[i], minutes.isEmpty() ? "0" : minutes);
            }
            // PrayerTimesSettingActivity refreshes its tune line on this result.
            setResult(RESULT_OK, new Intent().putExtra("result", "updated"));
            finish();
        });
    }
}
