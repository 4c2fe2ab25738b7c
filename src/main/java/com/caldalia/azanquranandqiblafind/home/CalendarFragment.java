/*
 * Shows a month calendar, a native ad and a tappable GIF. Picking a day starts PrayerTimesActivity
 * with that day passed as a "date" extra in day-month-year form. Tapping the GIF opens the page
 * from the quizurl string resource in a Custom Tab. All listeners and the ad are set up in
 * onCreateView, which then returns the inflated layout.
 */
package com.caldalia.azanquranandqiblafind.home;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.caldalia.azanquranandqiblafind.Activities.PrayerTimesActivity;
import com.caldalia.azanquranandqiblafind.AdHelper;
import com.caldalia.azanquranandqiblafind.R;

import in.google.android.ads.nativetemplates.TemplateView;

import pl.droidsonroids.gif.GifImageView;

public class CalendarFragment extends PrayerBaseFragment {
    /**
     * Set in onCreateView, which also gives it the click listener that opens the Custom Tab.
     */
    private GifImageView quizView;

    CalendarView calendarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calender, container, false);
        quizView = v.findViewById(R.id.quiz);

        // A tap opens the quizurl string resource in a Custom Tab. The launch intent is also wrapped
        // in a PendingIntent and passed to the builder with a bitmap.
        quizView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getString(R.string.quizurl);
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // getActivity() is read when the tap happens, so the fragment must still be
                // attached to an activity at that point.
                builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.purple_200));
                builder.addDefaultShareMenuItem();
                // This is a second instance separate from builder. Only its intent is used, as
                // the intent behind the PendingIntent.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();

                Bitmap actionButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_background);

                Intent launchIntent = customTabsIntent.intent;
                launchIntent.setData(Uri.parse(getString(R.string.quizurl)));
                // The fixed request code 100 with FLAG_UPDATE_CURRENT means each tap reuses the
                // same PendingIntent slot and updates its data. Android 12 and later require a
                // mutability flag, which FLAG_IMMUTABLE supplies.
                PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 100, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // Passing true lets the browser tint the action button icon to match the toolbar.
                builder.setActionButton(actionButtonBitmap, "Android", pendingIntent, true);

                builder.setShowTitle(true);
                CustomTabsIntent tabsIntent = builder.build();

                tabsIntent.launchUrl(getActivity(), Uri.parse(url));
            }
        });
        TemplateView ads = v.findViewById(R.id.natvie_ads);
        AdHelper.loadNativeAd(getActivity(), ads);


        calendarView = v.findViewById(R.id.calendarView);


        // The listener fires only when the selected day changes, so tapping the day that is
        // already selected opens nothing.
        calendarView.setOnDateChangeListener(( cview,  year,  month,  dayOfMonth)-> {
            openPrayerTimes(cview,year,month,dayOfMonth);
        });

        return v;
    }
    private void openPrayerTimes(CalendarView cview, int year, int month, int dayOfMonth) {
        Intent obj = new Intent(getActivity(), PrayerTimesActivity.class);
        // CalendarView months are zero-based, hence the +1. For example, day 5 with month index 2
        // in year Y gives "5-3-Y".
        obj.putExtra("date", dayOfMonth + "-" + (month + 1) + "-" + year);
        startActivity(obj);
    }
}
