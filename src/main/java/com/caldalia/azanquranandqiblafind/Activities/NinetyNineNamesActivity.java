/*
 * Chooses between two name lists from the "type" extra, sets the title to match, and shows the
 * list through a SimpleAdapter on names_row. readNames opens the asset, parses it as one JSON
 * object and takes the array under "allah" or "prophet". Each entry becomes a map of its three
 * strings.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldalia.azanquranandqiblafind.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * The "type" extra picks the list: 1 the names of Allah, 2 the names of the Prophet, both read
 * from assets/names.json.
 */
public class NinetyNineNamesActivity extends AppCompatActivity {
    /**
     * Used both as the JSON keys to read and as the map keys SimpleAdapter binds, in the same
     * order as the view ids passed beside them.
     */
    private static final String[] KEYS = {"arabic", "transliteration", "meaning"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ninety_nine_names);
        // A missing extra counts as 1, and any value other than 2 gives the names of Allah.
        boolean prophet = getIntent().getIntExtra("type", 1) == 2;
        ((TextView) findViewById(R.id.title)).setText(prophet ? "Names of the Prophet" : "99 Names of Allah");
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new SimpleAdapter(this, readNames(prophet ? "prophet" : "allah"), R.layout.names_row,
                KEYS, new int[]{R.id.arabic, R.id.transliteration, R.id.meaning}));
    }

    private ArrayList<HashMap<String, String>> readNames(String list) {
        ArrayList<HashMap<String, String>> names = new ArrayList<>();
        try (InputStream in = getAssets().open("names.json")) {
            // The \\A delimiter matches only the start of input, so next returns the whole file as
            // one string.
            JSONArray array = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray(list);
            for (int i = 0; i < array.length(); i++) {
                HashMap<String, String> name = new HashMap<>();
                for (String key : KEYS) {
                    // getString throws if an entry lacks one of the keys, which ends in the
                    // IllegalStateException below.
                    name.put(key, array.getJSONObject(i).getString(key));
                }
                names.add(name);
            }
        } catch (IOException | JSONException e) {
            // The file ships with the app, so this only happens if it is broken.
            throw new IllegalStateException(e);
        }
        return names;
    }
}
