/*
 * Builds the tasbih screen with an empty adapter, refills it through reloadTasbihs each time the
 * fragment resumes, and adds a new Tasbih at count 0 when the add button is pressed. The insert
 * runs in an AsyncTask. When it finishes, the name field is cleared and the adapter reloads, so
 * the new entry is shown. onResume relies on onCreateView having already assigned the adapter
 * field.
 */
package com.caldalia.azanquranandqiblafind.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.azanquranandqiblafind.Database.RoomDatabase.TasbihDatabaseHolder;
import com.caldalia.azanquranandqiblafind.Model.Tasbih;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.adapters.TasbihAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Tasbih tab: the saved counters, newest first, and a name field to add a new one at count 0.
 */
public class TasbihFragment extends PrayerBaseFragment {

    private TasbihAdapter adapter;
    private EditText nameInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tasbih, container, false);
        nameInput = rootView.findViewById(R.id.tasbih_name_input);
        // The list starts empty and is first filled by reloadTasbihs in onResume, which runs after
        // onCreateView.
        adapter = new TasbihAdapter(new ArrayList<>(), getActivity());

        RecyclerView recyclerView = rootView.findViewById(R.id.tasbih_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        rootView.findViewById(R.id.add_tasbih).setOnClickListener(v -> addTasbih());
        return rootView;
    }

    /**
     * Reloads on every return, so counts changed on the counter screen show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.reloadTasbihs(getActivity());
    }

    private void addTasbih() {
        String name = nameInput.getText().toString().trim();
        // A name made only of spaces is empty after trim, so it gets a toast and nothing is
        // stored.
        if (name.isEmpty()) {
            Toast.makeText(getActivity(), "Enter a tasbih name", Toast.LENGTH_SHORT).show();
            return;
        }
        Tasbih tasbih = new Tasbih(name, 0);
        // The creation stamp is set before the insert, so the stored row carries it. It uses the
        // pattern dd-MM-yyyy HH:mm with the device locale.
        tasbih.setCreatedAt(new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(new Date()));
        // Read once on the main thread, so the background insert and the post-execute reload use
        // the same context.
        Context context = getActivity();

        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> insertTasbih =
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... voids) {
                        // Room by default rejects database access on the main thread, so the
                        // insert runs in doInBackground.
                        TasbihDatabaseHolder.getInstance(context).getDatabase().tasbihDao().insert(tasbih);
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {
                        // onPostExecute runs on the main thread after the insert has returned, so
                        // the reload is requested only once the row exists.
                        nameInput.setText("");
                        adapter.reloadTasbihs(context);
                    }
                };
        insertTasbih.execute();
    }
}
