/*
 * Lists prayer methods as rows with a name and a radio button, and reports a tapped row to an
 * optional listener. The checked button is not taken from the tap: every bind reads the saved
 * index from PreferenceHelper. So a tap only moves the check if the listener has stored the new
 * index before notifyDataSetChanged rebinds the rows.
 */
package com.caldalia.azanquranandqiblafind.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;
import com.caldalia.azanquranandqiblafind.models.PrayerMethod;

import java.util.ArrayList;

public class PrayerMethodAdapter extends RecyclerView.Adapter<PrayerMethodAdapter.PrayerMethodViewHolder> {

    private int selectedPosition;

    public interface OnMethodSelectedListener {
        void onMethodSelected(View view, PrayerMethod method);
    }

    /**
     * While null, row taps do nothing, not even a rebind.
     */
    private OnMethodSelectedListener listener;
    private ArrayList<PrayerMethod> methods;
    private Context context;

    public PrayerMethodAdapter(ArrayList<PrayerMethod> methods, Context context) {
        this.methods = methods;
        this.context = context;
        new PreferenceHelper(context);
    }

    public void setListener(OnMethodSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public PrayerMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrayerMethodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.prayer_method_item, parent, false));
    }

    @Override
    public int getItemCount() {
        if (methods != null)
            return methods.size();
        else
            return 0;
    }

    class PrayerMethodViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        RadioButton radioButton;

        PrayerMethodViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            radioButton = itemView.findViewById(R.id.toggle);

            itemView.setOnClickListener(v -> onItemClick(v));

        }

        private void onItemClick(View v) {
            int index = getAdapterPosition();
            // NO_POSITION marks a holder with no current row; passing it to methods.get would
            // throw.
            if (listener != null && index != RecyclerView.NO_POSITION) {
                listener.onMethodSelected(v, methods.get(index));
                selectedPosition = index;
                // Rebinds every row, so the old check is cleared and the new one is set from the
                // stored preference.
                notifyDataSetChanged();
            }
        }


    }

    @Override
    public void onBindViewHolder(PrayerMethodViewHolder holder, int position) {
        // The radio state is set on every bind, true or false, so a recycled holder never keeps
        // the check of its previous row.
        holder.nameView.setText(methods.get(position).getName());
        // The checked method is the one whose index is stored under "number"
        holder.radioButton.setChecked(position == new PreferenceHelper(context).getInt("number"));
    }


}
