/*
 * Fills a RecyclerView with the list of surahs, parsed from the JSON array that
 * QuranDataReader.loadJson returns, and shows a native ad above it. onCreateView creates the list
 * and adapter before calling loadSurahs. That order matters because loadSurahs clears and appends
 * to the same list object the adapter holds, then notifies the adapter.
 */
package com.caldalia.azanquranandqiblafind.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.azanquranandqiblafind.AdHelper;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.QuranDataReader;
import com.caldalia.azanquranandqiblafind.adapters.SurahAdapter;
import com.caldalia.azanquranandqiblafind.models.Surah;

import in.google.android.ads.nativetemplates.TemplateView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class QuranFragment extends PrayerBaseFragment {

    RecyclerView recyclerView;
    /**
     * The same instance is handed to SurahAdapter, so it is changed in place and never reassigned
     * after onCreateView.
     */
    ArrayList<Surah> surahList ;

   SurahAdapter adapter;
  
    private void loadSurahs() {
        // Clearing first means a repeated call rebuilds the list instead of appending duplicate
        // surahs.
        surahList.clear();
        try {
            JSONArray jsonArray = new JSONArray(QuranDataReader.loadJson(getActivity()));
            Log.d("response jsonArr: ",jsonArray.toString());

            for(int i=0;i<jsonArray.length();i++){
                long surah_number=jsonArray.getJSONObject(i).getLong("number");
                Log.d("response", "loadJson: "+ jsonArray.getJSONObject(i).getLong("number"));
                Surah surah = new Surah();
                surah.setNumber(surah_number);
                surah.setTransliteration(jsonArray.getJSONObject(i).getString("transliteration_en"));
                // The verse count is appended in parentheses to the translation. For example,
                // translation_en "X" with total_verses 7 gives "X (7)".
                surah.setTranslation(jsonArray.getJSONObject(i).getString("translation_en")+" ("+jsonArray.getJSONObject(i).getString("total_verses")+")");
                surah.setName(jsonArray.getJSONObject(i).getString("name"));
                surah.setRevelationType(jsonArray.getJSONObject(i).getString("revelation_type"));
                surah.setVisible(true);
                surahList.add(surah);
            }
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            // A missing key or a bad element stops the loop at that index; surahs parsed before it
            // stay in the list.
            e.printStackTrace();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alquran, container, false);
        surahList= new ArrayList<>();
        adapter = new SurahAdapter(surahList, getActivity());

        recyclerView = rootView.findViewById(R.id.recycler_view);

        TemplateView ads = rootView.findViewById(R.id.natvie_ads);
        AdHelper.loadNativeAd(getActivity(), ads);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        // This tells RecyclerView that adapter content changes will not resize the view itself, so
        // it can skip some layout passes.
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);

        // Called after setAdapter, so the adapter is already attached when notifyDataSetChanged
        // runs.
        loadSurahs();

        return rootView;
    }

}
