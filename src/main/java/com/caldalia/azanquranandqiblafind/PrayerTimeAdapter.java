/*
 * Adapts a list of PrayerTime objects to a ListView. getView inflates prayer_time_row, writes the
 * name, converts the 24-hour time to 12-hour form and highlights the row whose prayer reports
 * itself as current. Item ids are plain positions.
 */
package com.caldalia.azanquranandqiblafind;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldalia.azanquranandqiblafind.models.PrayerTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One list row per prayer: its name and its time in 12-hour form. The current prayer's row is bold
 * with white text on pin_color.
 */
public class PrayerTimeAdapter extends BaseAdapter {
    private final ArrayList<PrayerTime> prayerTimes;
    private final Context context;

    public PrayerTimeAdapter(ArrayList<PrayerTime> prayerTimes, Context context) {
        this.prayerTimes = prayerTimes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return prayerTimes.size();
    }

    @Override
    public Object getItem(int position) {
        return prayerTimes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so no row carries
        // over an earlier highlight and none needs resetting.
        View row = LayoutInflater.from(context).inflate(R.layout.prayer_time_row, parent, false);
        PrayerTime prayer = prayerTimes.get(position);
        TextView nameView = row.findViewById(R.id.name);
        TextView timeView = row.findViewById(R.id.time);
        nameView.setText(prayer.getName());
        // "HH:mm" from the API, e.g. "17:45" shows "05:45 PM"; an unreadable time shows as given.
        try {
            // parse reads from the start and ignores trailing text, so "05:12" followed by a zone
            // suffix still shows 05:12 AM. Text with no leading time throws.
            Date time = new SimpleDateFormat("HH:mm").parse(prayer.getTime());
            timeView.setText(new SimpleDateFormat("hh:mm a").format(time));
        } catch (ParseException e) {
            timeView.setText(prayer.getTime());
        }
        if (prayer.isCurrent()) {
            // Both colors are read from resources without a theme.
            row.setBackgroundColor(context.getResources().getColor(R.color.pin_color));
            for (TextView text : new TextView[]{nameView, timeView}) {
                text.setTextColor(context.getResources().getColor(R.color.white));
                text.setTypeface(null, Typeface.BOLD);
            }
        }
        return row;
    }
}
