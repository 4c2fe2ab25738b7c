/*
 * Settings screen for prayer-time calculation: it shows the eight saved minute corrections, lets
 * the user pick the school with two radio buttons, and opens screens to choose the calculation
 * method or edit the corrections. The school is saved through PrefsActivity as "0" for Shafi or
 * "1" for Hanfi, the same value PrayerTimesActivity sends as its school parameter. The correction
 * values come from the PreferenceHelper keys that PrayerTimesActivity joins into its tune
 * parameter.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.caldalia.azanquranandqiblafind.AdHelper;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;

import in.google.android.ads.nativetemplates.TemplateView;

public class PrayerTimesSettingActivity extends AppCompatActivity {
    ImageView backArrow;
    CardView changeMethodCard;
    RadioButton hanfiRadio;
    CardView manualCorrectionCard;
    private String school;
    RadioButton shafiRadio;
    PreferenceHelper preferences;
    TextView tuneText;

    /**
     * Saves method_selected as true before opening PrayerMethodActivity, so the flag is set even
     * if nothing is chosen there.
     */
    private void openMethodSelection(View view) {
        new PreferenceHelper(getApplicationContext()).putBoolean("method_selected", true);
        startActivity(new Intent(getApplicationContext(), PrayerMethodActivity.class));
    }

    private void openManualCorrection(View view) {
        // Request code 123 is the value onActivityResult checks before refreshing the corrections
        // text.
        startActivityForResult(new Intent(getApplicationContext(), ManualCorrectionActivity.class), 123);
    }

    /**
     * Saves first, then reads back, so this.school reflects what was actually stored.
     */
    private void selectShafiSchool(View view) {
        PrefsActivity.create().saveState(this, "school", "0");
        this.school = PrefsActivity.create().getState(this, "school");
        Log.d("response school: ", this.school + "");
    }

    private void selectHanfiSchool(View view) {
        PrefsActivity.create().saveState(this, "school", "1");
        this.school = PrefsActivity.create().getState(this, "school");
        Log.d("response school: ", this.school + "");
    }

    private void closeScreen(View view) { finish(); }

    /**
     * Any saved school other than "1", including an empty value, shows Shafi as checked.
     */
    private void setupViews() {
        this.changeMethodCard.setOnClickListener(view -> openMethodSelection(view));
        this.manualCorrectionCard.setOnClickListener(v -> openManualCorrection(v));
        this.school = PrefsActivity.create().getState(this, "school");
        Log.d("response school: ", this.school + "");
        if (this.school.equals("1")) {
            this.shafiRadio.setChecked(false);
            this.hanfiRadio.setChecked(true);
        } else {
            this.shafiRadio.setChecked(true);
            this.hanfiRadio.setChecked(false);
        }
        this.shafiRadio.setOnClickListener(view -> selectShafiSchool(view));
        this.hanfiRadio.setOnClickListener(view -> selectHanfiSchool(view));
    }

    /**
     * Uses the same key order as the tune parameter in PrayerTimesActivity, but without its
     * trailing 0; each missing key shows as 0.
     */
    public void showTuneValues() {
        String tuneValues = this.preferences.getString("Imsak", "0") + " , " + this.preferences.getString("Fajr", "0") + " , " + this.preferences.getString("Sunrise", "0") + " , " + this.preferences.getString("Dhuhr", "0") + " , " + this.preferences.getString("Asr", "0") + " , " + this.preferences.getString("Maghrib", "0") + " , " + this.preferences.getString("Sunset", "0") + " , " + this.preferences.getString("Isha", "0");
        this.tuneText.setText(tuneValues);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The tune text is refreshed only when the "result" extra is "updated".
        if (requestCode == 123 && resultCode == RESULT_OK && intent.getStringExtra("result").equals("updated")) {
            showTuneValues();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_times_setting);
        // preferences must be set before showTuneValues reads from it, and setupViews needs the
        // radios and cards found above.
        this.preferences = new PreferenceHelper(this);
        this.tuneText = (TextView) findViewById(R.id.tune);
        this.backArrow = (ImageView) findViewById(R.id.back_arrow);
        this.backArrow.setOnClickListener(view -> closeScreen(view));
        this.shafiRadio = (RadioButton) findViewById(R.id.shafiRB);
        this.hanfiRadio = (RadioButton) findViewById(R.id.hanfiRB);
        this.changeMethodCard = (CardView) findViewById(R.id.change_method);
        this.manualCorrectionCard = (CardView) findViewById(R.id.manual_Currection);

        AdHelper.showNativeAd(PrayerTimesSettingActivity.this, (TemplateView) findViewById(R.id.natvie_ads));

        showTuneValues();
        setupViews();
    }
}
