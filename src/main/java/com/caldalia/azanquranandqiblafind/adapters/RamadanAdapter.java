/*
 * Shows Ramadan days as rows with a day number, date, sahoor time and iftar time, and draws
 * highlighted days with swapped colors. Binding sets the texts first and then sets all colors on
 * every row, so a recycled view never keeps the style of an earlier day. The stored Context is
 * used only to resolve the color resources.
 */
package com.caldalia.azanquranandqiblafind.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.models.RamadanDay;

import java.util.ArrayList;

public class RamadanAdapter extends RecyclerView.Adapter<RamadanAdapter.RamadanViewHolder> {

    /**
     * Read by position only; null shows an empty list.
     */
    private ArrayList<RamadanDay> items;
    /**
     * Kept for the color lookups done in every bind.
     */
    private Context context;

    public RamadanAdapter(ArrayList<RamadanDay> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RamadanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RamadanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ramadan_item, parent, false));
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    class RamadanViewHolder extends RecyclerView.ViewHolder {
        TextView dateView, sahoorView, iftarView, numberView;
        /**
         * Row container whose background switches between white and pin_color.
         */
        LinearLayout layoutView;

        RamadanViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.number);
            dateView = itemView.findViewById(R.id.date);
            sahoorView = itemView.findViewById(R.id.sahoorTime);
            iftarView = itemView.findViewById(R.id.iftarTime);
            layoutView = itemView.findViewById(R.id.layout);

        }
    }

    @Override
    public void onBindViewHolder(RamadanViewHolder holder, int position) {
        holder.numberView.setText(items.get(position).getNumber());
        holder.dateView.setText(items.get(position).getDate());

        // If reading or setting either time throws, the error is logged and binding goes on to the
        // colors; the time views are then left as they were.
        try {
            holder.sahoorView.setText(items.get(position).getSahoorTime());
            holder.iftarView.setText(items.get(position).getIftarTime());
        } catch (Exception e) {
            Log.d("response_expection", e.toString());
        }

        // Highlighted rows are drawn with inverted colors
        if (items.get(position).isHighlighted()) {
            // Highlighted rows get white text on a pin_color background.
            holder.dateView.setTextColor(context.getResources().getColor(R.color.white));
            holder.numberView.setTextColor(context.getResources().getColor(R.color.white));
            holder.iftarView.setTextColor(context.getResources().getColor(R.color.white));
            holder.sahoorView.setTextColor(context.getResources().getColor(R.color.white));
            holder.layoutView.setBackgroundColor(context.getResources().getColor(R.color.pin_color));
        } else {
            // Plain rows set the same five colors back, a white background and pin_color text, so
            // a reused highlighted view does not stay white on color.
            holder.dateView.setTextColor(context.getResources().getColor(R.color.pin_color));
            holder.numberView.setTextColor(context.getResources().getColor(R.color.pin_color));
            holder.iftarView.setTextColor(context.getResources().getColor(R.color.pin_color));
            holder.sahoorView.setTextColor(context.getResources().getColor(R.color.pin_color));
            holder.layoutView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

    }

}
