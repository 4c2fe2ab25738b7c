/*
 * Shows the verses of one surah, chosen by the "ayat_id" long extra, with their English
 * translations in a RecyclerView. Each verse has a share action, and a button opens a quiz URL in
 * a Custom Tab. onCreate builds the list and the adapter around one shared list, then loadVerses
 * fills that list from the full Quran JSON and notifies the adapter. A native ad is loaded last.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.azanquranandqiblafind.AdHelper;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.QuranDataReader;
import com.caldalia.azanquranandqiblafind.adapters.QuranAyatAdapter;
import com.caldalia.azanquranandqiblafind.models.QuranAyat;

import in.google.android.ads.nativetemplates.TemplateView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;

public class SurahActivity extends BaseActivity {

    ImageView backArrow;
    TextView surahNameText;
    /**
     * The same list instance is handed to the adapter. loadVerses clears and refills it in place
     * so the adapter sees the changes, so it must not be replaced after the adapter is built.
     */
    private ArrayList<QuranAyat> verses;
    private QuranAyatAdapter verseAdapter;
    private GifImageView quizButton;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Scans every entry of the JSON array and keeps those whose surah_number equals the requested
     * one, in file order. For example, ayat_id 2 keeps only the entries with surah_number 2. A
     * missing extra defaults to 0.
     */
    private void loadVerses() {
        verses.clear();
        Intent intent = getIntent();
        Log.d("response", "onCreate: " + intent.getLongExtra("ayat_id", 0));

        long surahNumber = intent.getLongExtra("ayat_id", 0);
        intent.getLongExtra("ayat_verse", 0);
        String surahName = intent.getStringExtra("ayat_name");
        intent.getStringExtra("ayat_type");

        // This runs after onCreate sets the title from "surah_name", so "ayat_name" is the title
        // that shows.
        surahNameText.setText(surahName);

        try {
            JSONArray jsonArr = new JSONArray(QuranDataReader.readJson(this));
            Log.d("response jsonArr: ", jsonArr.toString());

            for (int i = 0; i < jsonArr.length(); i++) {
                QuranAyat object = new QuranAyat();
                // getLong and getString throw JSONException if a key is missing. The catch below
                // ends the scan, and the verses added before the failure stay in the list.
                if (surahNumber == jsonArr.getJSONObject(i).getLong("surah_number")) {
                    object.setVerseNumber(jsonArr.getJSONObject(i).getLong("verse_number"));
                    object.setText(jsonArr.getJSONObject(i).getString("text"));
                    object.setTranslation(jsonArr.getJSONObject(i).getString("translation_en"));
                    verses.add(object);
                }
                // The adapter is notified once per array entry, not once after the loop.
                verseAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surah);
        quizButton = findViewById(R.id.quiz);
        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String url = getString(R.string.quizurl);
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // Only this builder's toolbar color, share item, title and action button reach the
                // launched tab.
                builder.setToolbarColor(ContextCompat.getColor(SurahActivity.this, R.color.purple_200));
                builder.addDefaultShareMenuItem();
                // A separate plain intent is used only as the target of the action button, which
                // reopens the same quiz URL.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                        .build();
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_background);
                Intent launchIntent = customTabsIntent.intent;
                launchIntent.setData(Uri.parse(getString(R.string.quizurl)));
                // Request code 100 with FLAG_UPDATE_CURRENT reuses and refreshes one PendingIntent
                // across clicks. FLAG_IMMUTABLE is required when targeting Android 12 or later.
                builder.setActionButton(icon, "Android", PendingIntent.getActivity(SurahActivity.this, 100, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE), true);
                builder.setShowTitle(true);
                CustomTabsIntent tabsIntent = builder.build();
                tabsIntent.launchUrl(SurahActivity.this, Uri.parse(url));
            }
        });
        verses = new ArrayList<>();
        verses = new ArrayList<>();
        verseAdapter = new QuranAyatAdapter(verses, SurahActivity.this);
        // The share icon sends the ayat's text and translation as plain text.
        verseAdapter.setListener((view, ayat) -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, ayat.getArabicText() + "\n" + ayat.getEnglishTranslation()), "share via")));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(SurahActivity.this));
        // The list's size does not depend on its content, so RecyclerView can skip re-measuring
        // when the data changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(verseAdapter);

        getIntent().getIntExtra("position", 0);
        surahNameText = findViewById(R.id.surah_name);
        surahNameText.setText(getIntent().getStringExtra("surah_name"));
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        backArrow.setOnClickListener((View v) -> {
            onBackClick(v);
        });
        // Must run after surahNameText is found, because loadVerses sets its text.
        loadVerses();
        TemplateView nativeTemplateSmall = (TemplateView) findViewById(R.id.natvie_ads);
        AdHelper.loadNativeAdAlternate(SurahActivity.this,nativeTemplateSmall);

    }
}
