/*
 * Converts a Gregorian day to the Hijri calendar with the platform IslamicCalendar and prints it
 * as day, month name and year. The text starts at today and changes each time a day is tapped in
 * the CalendarView.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.icu.util.IslamicCalendar;
import android.os.Bundle;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldalia.azanquranandqiblafind.R;

import java.util.Calendar;

/**
 * Shows the Hijri date of the day picked in a CalendarView, today when it opens.
 */
public class IslamicCalendarActivity extends AppCompatActivity {

    /**
     * Indexed by IslamicCalendar.MONTH, which starts at 0 for Muharram; e.g. month 8 prints
     * Ramadan.
     */
    private static final String[] MONTHS = {
            "Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani", "Jumada al-Ula", "Jumada al-Akhirah",
            "Rajab", "Shaban", "Ramadan", "Shawwal", "Dhu al-Qadah", "Dhu al-Hijjah"
    };

    private TextView hijriDateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_islamic_calendar);
        hijriDateText = findViewById(R.id.hijri_date);
        CalendarView calendarView = findViewById(R.id.calendarView);
        showHijriDate(Calendar.getInstance());
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // Only the date is replaced; the hour and minute stay those of the current moment.
            picked.set(year, month, dayOfMonth);
            showHijriDate(picked);
        });
    }

    private void showHijriDate(Calendar day) {
        IslamicCalendar hijri = new IslamicCalendar();
        // Copying the instant rather than the fields lets IslamicCalendar work out its own day,
        // month and year.
        hijri.setTimeInMillis(day.getTimeInMillis());
        hijriDateText.setText(hijri.get(IslamicCalendar.DAY_OF_MONTH) + " " + MONTHS[hijri.get(IslamicCalendar.MONTH)]
                + " " + hijri.get(IslamicCalendar.YEAR) + " AH");
    }
}
