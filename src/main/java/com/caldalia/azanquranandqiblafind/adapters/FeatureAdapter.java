/*
 * Binds a list of FeatureItem objects to cards inflated from feature_item. onCreateViewHolder
 * inflates a card, and its holder looks up the four views once. onBindViewHolder then copies the
 * item at each position into those views. The list is kept by reference, not copied, so changes to
 * it appear only after the adapter is notified.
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
import com.caldalia.azanquranandqiblafind.models.FeatureItem;

import java.util.ArrayList;

/**
 * Shows one card per feature item: its image, title, Arabic text and translation.
 */
public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder> {

    private ArrayList<FeatureItem> items;
    private Context context;

    public FeatureAdapter(ArrayList<FeatureItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's. attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new FeatureViewHolder(LayoutInflater.from(context).inflate(R.layout.feature_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FeatureViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView, arabicView, translationView;

        FeatureViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            arabicView = itemView.findViewById(R.id.arabic_text);
            translationView = itemView.findViewById(R.id.translation);
        }
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        FeatureItem item = items.get(position);
        // getImage holds a drawable resource id, not an image, and setImageResource loads it by
        // that id.
        holder.imageView.setImageResource(item.getImage());
        holder.titleView.setText(item.getTitle());
        holder.arabicView.setText(item.getArabicText());
        holder.translationView.setText(item.getTranslation());
    }
}
