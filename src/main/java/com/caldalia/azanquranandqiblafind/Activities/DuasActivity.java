/*
 * Builds a fixed list of four duas from three parallel arrays and shows it as a vertical
 * RecyclerView. Each FeatureItem takes the entry at the same index from TITLES, ARABIC and
 * TRANSLATIONS, uses its position as id and gets the shared dua drawable. FeatureAdapter then
 * draws one card per item.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.adapters.FeatureAdapter;
import com.caldalia.azanquranandqiblafind.models.FeatureItem;

import java.util.ArrayList;

/**
 * Lists a few duas from the Quran (Pickthall's translation), one card each.
 */
public class DuasActivity extends AppCompatActivity {

    /**
     * Parallel to ARABIC and TRANSLATIONS. The loop runs over this array's length and reads the
     * other two at the same index, so all three need the same length and order. If another array
     * is shorter, the loop reads past its end and throws.
     */
    private static final String[] TITLES = {
            "Good in both worlds (2:201)",
            "Increase in knowledge (20:114)",
            "Mercy for parents (17:24)",
            "Forgiveness (14:41)"
    };
    private static final String[] ARABIC = {
            "رَبَّنَا آتِنَا فِي الدُّنْيَا حَسَنَةً وَفِي الْآخِرَةِ حَسَنَةً وَقِنَا عَذَابَ النَّارِ",
            "رَبِّ زِدْنِي عِلْمًا",
            "رَبِّ ارْحَمْهُمَا كَمَا رَبَّيَانِي صَغِيرًا",
            "رَبَّنَا اغْفِرْ لِي وَلِوَالِدَيَّ وَلِلْمُؤْمِنِينَ يَوْمَ يَقُومُ الْحِسَابُ"
    };
    private static final String[] TRANSLATIONS = {
            "Our Lord! Give unto us in the world that which is good and in the Hereafter that which is good, and guard us from the doom of Fire.",
            "My Lord! Increase me in knowledge.",
            "My Lord! Have mercy on them both as they did care for me when I was little.",
            "Our Lord! Forgive me and my parents and believers on the day when the account is cast."
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duas);
        ArrayList<FeatureItem> duas = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            FeatureItem dua = new FeatureItem();
            // Ids are the positions 0 to 3, so they are unique only within this list.
            dua.setId(i);
            dua.setArabicText(ARABIC[i]);
            dua.setTranslation(TRANSLATIONS[i]);
            dua.setTitle(TITLES[i]);
            // Every card gets the same image, whatever its text.
            dua.setImage(R.drawable.dua);
            duas.add(dua);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is built once in onCreate and handed to the adapter with this activity as its
        // context.
        recyclerView.setAdapter(new FeatureAdapter(duas, this));
    }
}
