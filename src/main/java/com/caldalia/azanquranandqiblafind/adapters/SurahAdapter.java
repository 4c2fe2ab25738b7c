/*
 * Binds Surah objects to rows from surah_row and opens SurahActivity when a row is tapped. Each
 * holder sets its click listener once, when it is created. At click time it reads the surah at the
 * holder's current adapter position, so a recycled row opens the surah it is bound to now.
 */
package com.caldalia.azanquranandqiblafind.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.azanquranandqiblafind.Activities.SurahActivity;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.models.Surah;

import java.util.ArrayList;

/**
 * Lists the surahs; a tap opens SurahActivity with the surah's number and name.
 */
public class SurahAdapter extends RecyclerView.Adapter<SurahAdapter.SurahViewHolder> {

    private ArrayList<Surah> items;
    private Context context;

    public SurahAdapter(ArrayList<Surah> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public SurahViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SurahViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.surah_row, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SurahViewHolder extends RecyclerView.ViewHolder {
        TextView numberView, nameView, transliterationView, translationView;

        SurahViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.number);
            nameView = itemView.findViewById(R.id.name);
            transliterationView = itemView.findViewById(R.id.transliteration);
            translationView = itemView.findViewById(R.id.translation);
            // Set once per holder rather than on every bind; the surah is looked up only when the
            // click happens.
            itemView.setOnClickListener(v -> onItemClick());
        }

        private void onItemClick() {
            Surah surah = items.get(getAdapterPosition());
            Intent intent = new Intent(context, SurahActivity.class);
            // getNumber is a long, so ayat_id is a long extra and must be read back as a long. The
            // same name goes under both ayat_name and surah_name.
            intent.putExtra("ayat_id", surah.getNumber());
            intent.putExtra("ayat_name", surah.getName());
            intent.putExtra("surah_name", surah.getName());
            // Only an Activity context can start an activity in its own task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onBindViewHolder(SurahViewHolder holder, int position) {
        Surah surah = items.get(position);
        // The number is a long, which no setText overload takes, so it is turned into text first.
        holder.numberView.setText(String.valueOf(surah.getNumber()));
        holder.nameView.setText(surah.getName());
        holder.transliterationView.setText(surah.getTransliteration());
        holder.translationView.setText(surah.getTranslation());
    }
}
