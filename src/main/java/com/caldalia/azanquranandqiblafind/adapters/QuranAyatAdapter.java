/*
 * Binds Quran verses to rows showing Arabic text, English translation and verse number, each with
 * a share icon. Tapping the icon hands the verse at the holder's current position to an optional
 * listener; the adapter does no sharing itself.
 */
package com.caldalia.azanquranandqiblafind.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.models.QuranAyat;

import java.util.ArrayList;

public class QuranAyatAdapter extends RecyclerView.Adapter<QuranAyatAdapter.QuranAyatViewHolder> {

    /**
     * Read by position in bind and in the share click; null shows zero rows.
     */
    private ArrayList<QuranAyat> items;

    public interface OnItemShareListener {
        void onShareClicked(View view, QuranAyat item);
    }

    /**
     * While null, share taps are ignored.
     */
    private OnItemShareListener listener;

    public void setListener(OnItemShareListener listener) {
        this.listener = listener;
    }

    public QuranAyatAdapter(ArrayList<QuranAyat> items, Context context) {
        this.items = items;
    }

    @Override
    public QuranAyatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuranAyatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quran_ayat_row, parent, false));
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    class QuranAyatViewHolder extends RecyclerView.ViewHolder {
        TextView arabicView, englishView, numberView;
        ImageView shareImageView;

        QuranAyatViewHolder(View itemView) {
            super(itemView);
            arabicView = itemView.findViewById(R.id.ayat_arabic_text);
            englishView = itemView.findViewById(R.id.ayat_english_translation);
            numberView = itemView.findViewById(R.id.ayat_number);
            shareImageView = itemView.findViewById(R.id.share_image);
            // Only the icon gets a click handler; taps elsewhere on the row do nothing here.
            shareImageView.setOnClickListener(v -> onShareClick(v));
        }

        private void onShareClick(View v) {
            int position = getAdapterPosition();

            // NO_POSITION means the holder has no current row, for example while it is being
            // removed; items.get would throw on it.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onShareClicked(v, items.get(position));
            }

        }
    }

    @Override
    public void onBindViewHolder(QuranAyatViewHolder holder, int position) {
        holder.arabicView.setText(items.get(position).getArabicText());
        holder.englishView.setText(items.get(position).getEnglishTranslation());
        // String.valueOf turns the number into text; an int passed straight to setText would be
        // read as a string resource id.
        holder.numberView.setText(String.valueOf(items.get(position).getNumber()));
    }


}
