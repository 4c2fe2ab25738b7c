/*
 * Lists menu rows that open other screens through AdHelper.startActivityWithAd, shows an About
 * dialog, and keeps a notification badge in step with the stored "notification_count" preference.
 * onCreateView must run first, because it sets context, preferences and the views that the click
 * handlers, onResume and the polling Runnable read. onResume starts a Handler loop that rereads
 * the count every 2 seconds, and onPause cancels it. Opening the notifications screen sets the
 * stored count to 0 and clears both the in-view badge and the launcher icon badge.
 */
package com.caldalia.azanquranandqiblafind.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.caldalia.azanquranandqiblafind.Activities.NamazGraphActivity;
import com.caldalia.azanquranandqiblafind.Activities.NinetyNineNamesActivity;
import com.caldalia.azanquranandqiblafind.Activities.NotificationsActivity;
import com.caldalia.azanquranandqiblafind.Activities.SettingsActivity;
import com.caldalia.azanquranandqiblafind.AdHelper;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;

import me.leolin.shortcutbadger.ShortcutBadger;

import in.google.android.ads.nativetemplates.TemplateView;

import com.nex3z.notificationbadge.NotificationBadge;

public class MoreFragment extends PrayerBaseFragment implements View.OnClickListener {

    RelativeLayout aboutContainer;
    RelativeLayout allahNamesContainer;
    RelativeLayout prayersContainer;
    RelativeLayout prophetNamesContainer;
    RelativeLayout settingsContainer;
    int notificationCount = 0;
    NotificationBadge notificationBadge;
    PreferenceHelper preferences ;
    RelativeLayout notificationsContainer;
    /**
     * Shared by the open methods below; each one overwrites it with the intent it is about to
     * start.
     */
    Intent intent = null;
    Handler handler;

    private void openNamazGraph(View v) {
        intent = new Intent(getActivity(), NamazGraphActivity.class);
        AdHelper.startActivityWithAd(getActivity(), intent);
    }

    private void openSettings(View v) {
        intent = new Intent(getActivity(), SettingsActivity.class);
        AdHelper.startActivityWithAd(getActivity(), intent);
    }

    private void openProphetNames(View v) {
        // The same NinetyNineNamesActivity serves two rows: the prophet names row passes type 2
        // and the Allah names row (openAllahNames) passes type 1.
        intent = new Intent(getActivity(), NinetyNineNamesActivity.class).putExtra("type", 2);
      AdHelper.startActivityWithAd(getActivity(), intent);
    }

    private void openAllahNames(View v) {
        intent = new Intent(getActivity(), NinetyNineNamesActivity.class).putExtra("type", 1);
        AdHelper.startActivityWithAd(getActivity(), intent);
    }

    private void openNotifications(View v) {
        intent = new Intent(getActivity(), NotificationsActivity.class);
        AdHelper.startActivityWithAd(getActivity(), intent);
        // Clears the in-view badge and the launcher icon count, then stores 0, so the next read in
        // onResume or the polling loop also shows no badge.
        notificationBadge.clear();
        ShortcutBadger.removeCount(context);
        new PreferenceHelper(context).putInt("notification_count", 0);
    }

    public void updateNotificationBadge() {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // the main thread. Each call starts a polling chain, repeating every 2000 ms until onPause.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next run is scheduled before the read, so an exception caught below does not
                // end the polling chain.
                handler.postDelayed(this, 2000);
                try {
                    notificationCount = preferences.getInt("notification_count");
                    notificationBadge.setNumber(notificationCount);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }, 0);
    }

    @Override
    public void onClick(View view) {
        Intent browserIntent = new Intent();
        browserIntent.setAction(Intent.ACTION_VIEW);
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Only the About row is registered with this listener. The other rows use the lambdas set
        // in onCreateView, so About is the only case needed here.
        switch (view.getId()) {

            case R.id.about_container:
                AlertDialog.Builder alertAbout = new AlertDialog.Builder(context);
                alertAbout.setTitle("About Muslim Pro");

                alertAbout.setMessage(Html.fromHtml("Muslim Pro is here to help every Muslim around the world to lives their better daily life and get more knowledge about Islam. We are here to provide innovative services that truly help-full to everyone. We follow Maslak E Aala Hazrat Ahle Sunnat Wal Jama-at. You will get more knowledge about Islam in the form of blog post, books, videos etc.<br><br><h4>Muslim TTS App</h4>Well,\u00a0Muslim TTS is the best Islamic app\u00a0that offers the Prayer Times, Sunset & Sunrise, Quran, Nearby Mosque, 99 Names of Allah & Muhammad \ufdfa , Qibla direction, Azan, Graph Prayer Tracker and more for android device. Muslim TTS is easy to use and it will help you to lives your life easy on daily basis."));
                // A null listener on the button just dismisses the dialog. setCancelable(true)
                // also lets the back key or a tap outside close it.
                alertAbout.setNegativeButton("Ok", null);
                alertAbout.setCancelable(true);
                alertAbout.show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);
        // Fills the context field from PrayerBaseFragment. The About dialog, ShortcutBadger and
        // openNotifications read that field later.
        context = getActivity();
        preferences = new PreferenceHelper(getActivity());
        notificationBadge = rootView.findViewById(R.id.badge);
        aboutContainer = rootView.findViewById(R.id.about_container);
        notificationsContainer = rootView.findViewById(R.id.notifications_container);
        allahNamesContainer = rootView.findViewById(R.id.allah_names_container);
        aboutContainer.setOnClickListener(this);
        prayersContainer = rootView.findViewById(R.id.prayers_container);
        prophetNamesContainer = rootView.findViewById(R.id.prophet_names_container);
        settingsContainer = rootView.findViewById(R.id.settings_container);

        TemplateView ads = rootView.findViewById(R.id.natvie_ads);
        AdHelper.showNativeAd(getActivity(), ads);

        prayersContainer.setOnClickListener(v -> openNamazGraph(v));
        settingsContainer.setOnClickListener(v -> openSettings(v));
        prophetNamesContainer.setOnClickListener(v -> openProphetNames(v));
        allahNamesContainer.setOnClickListener(v -> openAllahNames(v));
        notificationsContainer.setOnClickListener(v -> openNotifications(v));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The count is read here, before polling starts. The first Runnable is posted with delay
        // 0, but it runs only after onResume returns, so the check below sees this value first. A
        // count of 0 or less clears both badges, and a positive count is shown by the first poll.
        notificationCount = preferences.getInt("notification_count");
        updateNotificationBadge();
        if (notificationCount <= 0) {
            notificationBadge.clear();
            ShortcutBadger.removeCount(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending post on this Handler, ending the polling chain.
        // onResume builds a new Handler each time, so only the latest one is cancelled here.
        handler.removeCallbacksAndMessages(null);
    }
}
