/*
 * Builds the app's home screen: it binds the views, asks ApiClient for the day's prayer timings
 * using the saved city, country, method and school, and turns the JSON reply into sunrise and
 * sunset, sahoor and iftaar times, a Hijri date line, the five-prayer list, the current and
 * upcoming prayer, and one-time alarms. onCreateView must create the context, the calendar,
 * ReminderDatabase and NamazManager before it calls fetchPrayerTimes, because the inner
 * PrayerTimesHandler reads all of them when the reply arrives. After a successful reply, the five
 * prayer icons let the user record each prayer as done or missed through NamazManager. A
 * one-second countdown to a fixed target date and a two-second background slideshow run on
 * Handlers that onDestroyView stops. The cards and icons open other activities, the Qibla compass,
 * a Custom Tab or a share sheet.
 */
package com.caldalia.azanquranandqiblafind.home;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.hassanjamil.hqibla.CompassActivity;
import com.caldalia.azanquranandqiblafind.AdHelper;
import com.caldalia.azanquranandqiblafind.Activities.BaseActivity;
import com.caldalia.azanquranandqiblafind.Activities.DuasActivity;
import com.caldalia.azanquranandqiblafind.Activities.IslamicCalendarActivity;
import com.caldalia.azanquranandqiblafind.Activities.MainActivity;
import com.caldalia.azanquranandqiblafind.Activities.PrayerTimesActivity;
import com.caldalia.azanquranandqiblafind.Activities.PrefsActivity;
import com.caldalia.azanquranandqiblafind.Activities.RamadanCalendarActivity;
import com.caldalia.azanquranandqiblafind.Notification.AlarmReceiver;
import com.caldalia.azanquranandqiblafind.PrayerTimeAdapter;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;
import com.caldalia.azanquranandqiblafind.adapters.FeatureAdapter;
import com.caldalia.azanquranandqiblafind.network.ApiClient;
import com.caldalia.azanquranandqiblafind.database.NamazManager;
import com.caldalia.azanquranandqiblafind.database.ReminderDatabase;
import com.caldalia.azanquranandqiblafind.models.FeatureItem;
import com.caldalia.azanquranandqiblafind.models.PrayerAlert;
import com.caldalia.azanquranandqiblafind.models.PrayerTime;
import com.caldalia.azanquranandqiblafind.models.ReminderItem;
import com.caldalia.azanquranandqiblafind.network.NetworkUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.google.android.ads.nativetemplates.TemplateView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context field and buildPrayerTimesUrl are not declared here, so they are inherited from
 * PrayerBaseFragment; onCreateView assigns context before anything reads it.
 */
public class HomeFragment extends PrayerBaseFragment implements View.OnClickListener {
    /**
     * Holds the size of the prayer list from the last successful reply; updateNamazStates does
     * nothing while it is 0.
     */
    int prayerCount = 0;
    String city;
    String country;
    ListView prayerListView;
    /**
     * Milliseconds from the current clock minute to each prayer's time on the same day, at the
     * same index as prayerTimes; an entry is negative once that prayer's time has passed.
     */
    ArrayList<Long> remainingMillis;
    ArrayList<PrayerTime> prayerTimes;
    /**
     * Holds one alert per prayer in list order; in the Fajr branch, updateRemainingTime appends a
     * sixth entry after them.
     */
    ArrayList<PrayerAlert> prayerAlerts;
    PreferenceHelper settings;
    /**
     * onCreateView saves and uses "1" when the stored school is null or empty.
     */
    String schoolId;

    ReminderDatabase reminderDatabase;
    /**
     * onCreateView sets these from the current time with a 1-based month; each saveReminder call
     * overwrites them with one prayer's date and time.
     */
    private int hourOfDay, minuteOfHour, currentYear, currentMonth, dayOfMonth;
    /**
     * A single Calendar that every saveReminder call reuses to set one alarm's time.
     */
    private Calendar calendar;

    NamazManager namazManager;
    ProgressBar progressBar;
    TextView cityText;
    TextView methodText;
    TextView sunsetText;
    TextView sunriseText;
    TextView daysText, hoursText, minutesText, secondsText;
    TextView currentNamazNameText, currentNamazTimeText, timeLeftText, currentDayText, currentDateText;
    TextView currentNamazText;
    TextView iftaarHoursText, iftaarMinutesText, iftaarSecondsText, iftaarTimeText, sahoorTimeText;
    String hijriDay, hijriMonth, hijriYear;
    /**
     * startCountdown parses this each second as yyyy-MM-dd HH:mm:ss in the device time zone; once
     * the current time is past it, the mubarak text replaces the timer.
     */
    private String targetDateString = "2020-07-31 12:00:00";

    ImageView dhuharImageButton, asrImageButton, maghribImageButton, fajarImageButton, ishaImageButton;
    String sunsetTime, sunriseTime, readableDate;
    String requestUrl = "";
    /**
     * Holds the prayer whose time began most recently, which onSuccess shows in currentNamazText,
     * not the upcoming one.
     */
    String nextPrayerName = "";
    Intent gotoTimesAc;

    /**
     * cycleBackground shows these in turn on backgroundView; the index wraps after the last entry.
     */
    private int backgroundDrawables[] = {R.drawable.small1,
            R.drawable.small2, R.drawable.small3, R.drawable.small4,R.drawable.small5};
    /**
     * The delay in milliseconds between slides; the field is public and not final, so a new value
     * applies from the next post onward.
     */
    public static int SLIDE_DELAY = 2000;
    private final Handler slideHandler = new Handler();
    private int backgroundIndex = 0;

    private View backgroundView;
    ImageView shareImage;
    CardView ramadanUpdateCard;
    CardView prayerTimeCard, mosquesCard, duasCard, qiblaCard;
    LinearLayout timerLayout;
    LinearLayout topDateLayout;
    TextView mubarakText;
    TextView remainingDaysTV;
    RecyclerView featuresRecycler;
    ArrayList<FeatureItem> featureItems;
    FeatureAdapter featureAdapter;
    /**
     * startCountdown creates both of these; onDestroyView removes the runnable through the
     * handler.
     */
    Handler countdownHandler;
    Runnable countdownRunnable;
   
    /**
     * Turns a prayer-times response into the home screen. The onFailure override offers a retry
     * dialog.
     */
    public class PrayerTimesHandler extends JsonHttpResponseHandler {
        /**
         * A failure that carries a JSON error body opens a dialog that cannot be cancelled, whose
         * button runs retryFetch.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            showAlert("No Internet Connection", "Try Again");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Nothing changes on screen unless the body has code 200 and status OK; any other
            // reply keeps the values already shown.
            super.onSuccess(statusCode, headers, response);
            Log.d("response", response.toString());
            try {
                if (response.getInt("code") == 200
                        && response.getString("status").equals("OK")) {
                    JSONObject data = response.getJSONObject("data");
                    JSONObject timings = data.getJSONObject("timings");
                    sunsetTime = timings.getString("Sunset");
                    sunriseTime = timings.getString("Sunrise");
                    // formatTime12h turns a 24-hour time into 12-hour form; for example, "18:05"
                    // becomes "06:05 PM".
                    sunsetText.setText("" + formatTime12h(sunsetTime));
                    sunriseText.setText("" + formatTime12h(sunriseTime));

                    iftaarTimeText.setText("" + formatTime12h(timings.getString("Maghrib")));
                    // The sahoor label shows Fajr in 12-hour form after
                    // BaseActivity.subtractTwoMinutes has been applied to it.
                    sahoorTimeText.setText("" + BaseActivity.subtractTwoMinutes(formatTime12h(timings.getString("Fajr"))));
                    Date today =new Date();
                    SimpleDateFormat dateFormat =new SimpleDateFormat("yyyy-MM-dd");
                    // Both countdown end points are built by reading back the two labels just set,
                    // so these setText calls must come first; each string is today's yyyy-MM-dd, a
                    // space, then the 12-hour label text.
                    MainActivity.startCountdown(getActivity(), iftaarHoursText, iftaarMinutesText, iftaarSecondsText,
                            dateFormat.format(today)+" "+sahoorTimeText.getText().toString().trim(), dateFormat.format(today)+" "+iftaarTimeText.getText().toString().trim());


                    JSONObject date = data.getJSONObject("date");
                    JSONObject hijri = date.getJSONObject("hijri");
                    JSONObject gregorian = date.getJSONObject("gregorian");
                    String weekday = gregorian.getJSONObject("weekday").getString("en");
                    String gregorianDate = gregorian.getString("date");
                    hijriDay = hijri.getString("day");
                    hijriYear = hijri.getString("year");
                    hijriMonth = hijri.getJSONObject("month").getString("en");
                    readableDate = date.getString("readable");

                    // With no arguments the fragment shows today and adds the "Today /" prefix;
                    // with arguments, fetchPrayerTimes asked for the day in the "date" argument,
                    // so only the weekday is shown.
                    if (getArguments() == null) {
                        currentDayText.setText("Today / " + weekday);
                    } else {
                        currentDayText.setText(weekday);
                    }

                    try {
                        // The shown Hijri day is one less than the response's day, but never below
                        // 1. A non-numeric day leaves the date line as it was.
                        int day = Math.max(Integer.parseInt(hijriDay)-1, 1);

                        currentDateText.setText("" + readableDate + " / " + day + " " + hijriMonth
                                + " " + hijriYear);
                    }catch (Exception e){

                        e.printStackTrace();
                    }

                    // The three lists are rebuilt for each reply, so a retry does not add to the
                    // entries of an earlier one.
                    prayerTimes = new ArrayList<PrayerTime>();
                    prayerAlerts =new ArrayList<>();
                    remainingMillis =new ArrayList<>();


                    // The order Fajr, Dhuhr, Asr, Maghrib, Isha is fixed: updateNamazStates, the
                    // five toggles and the Fajr branch below all rely on these indexes 0 to 4.
                    prayerTimes.add(new PrayerTime("Fajr", timings.getString("Fajr"),
                            readableDate, gregorianDate, false, false,false));
                    prayerTimes.add(new PrayerTime("Dhuhr", timings
                            .getString("Dhuhr"),
                            readableDate, gregorianDate, false, false,false));
                    prayerTimes.add(new PrayerTime("Asr", timings
                            .getString("Asr"),
                            readableDate, gregorianDate, false, false,false));
                    prayerTimes.add(new PrayerTime("Maghrib", timings
                            .getString("Maghrib"),
                            readableDate, gregorianDate, false, false,false));
                    prayerTimes.add(new PrayerTime("Isha", timings
                            .getString("Isha"),
                            readableDate, gregorianDate, false, false,false));

                    prayerCount =prayerTimes.size();
                    // prayerCount has to be set before this call, because updateNamazStates checks
                    // it.
                    updateNamazStates(prayerTimes);
                    Log.d("response","size before: "+prayerCount );

                    // The current time is cut to HH:mm and parsed again inside the loop, so the
                    // current time and each prayer time fall on the same base day and the seconds
                    // are dropped.
                    SimpleDateFormat date_format = new SimpleDateFormat("HH:mm");
                    Date date2 = new Date();
                    String date_2 = date_format.format(date2);


                    for (int i = 0; i < prayerTimes.size(); i++) {


                        String time = prayerTimes.get(i).getTime();

                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        Date date1 = format.parse(time);

                        Date date_ = format.parse(date_2);

                        // With Asr at 15:30 and the time now 13:10, difference is 140 minutes,
                        // which is 8,400,000 ms; days is 0, hours is 2 and min is 20.
                        long difference =date1.getTime()-date_.getTime() ;
                        int days = (int) (difference / (1000 * 60 * 60 * 24));
                        int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
                        int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);

                        // Only hours is made non-negative; min keeps its sign. With Fajr at 05:00
                        // and the time now 11:40, difference is -400 minutes, hours becomes 6 and
                        // min is -40.
                        if (hours < 0) {
                            hours = -hours;
                        }


                        Log.i("difference", difference + " \n" + hours + " and " + min);

                        remainingMillis.add(difference);

                        // This branch covers a prayer whose time began within the last hour. With
                        // Dhuhr at 11:10 and the time now 11:40, hours is 0 and min is -30, so the
                        // alert reads "It's prayer time ".
                        if (hours == 0 && min < 0) {
                            prayerAlerts.add(new PrayerAlert(prayerTimes.get(i).getName(), time, "It's prayer time "));

                        } else {
                            if (hours == 0) {
                                prayerAlerts.add(new PrayerAlert(prayerTimes.get(i).getName(),time, min + " minutes to go"));
                            } else {
                                prayerAlerts.add(new PrayerAlert(prayerTimes.get(i).getName(), time, hours + " hours and " + min + " minutes to go"));
                            }

                        }

                    }


                    // Returns the index of the nearest prayer still ahead. It returns 0 both when
                    // Fajr is next and when every prayer has already passed, and the branch below
                    // tells these two cases apart.
                    int index = findNextPrayerIndex(remainingMillis);
                    // When index is 0, Isha counts as the current prayer. At 03:00 with Fajr at
                    // 05:00, remainingMillis[0] is positive and the countdown runs to today's
                    // Fajr; at 23:00 every entry is negative and it runs to tomorrow's Fajr.
                    if (index == 0) {
                        // count down to Fajr, today's or the next day's
                        Log.d("response after", "minIndex: " + index + " ");

                        Calendar selectedCalendar = Calendar.getInstance();
                        Date now = selectedCalendar.getTime();
                        int mYear =  Calendar. getInstance(). get(Calendar. YEAR);
                        int mMonth =  Calendar.getInstance() .get(Calendar.MONTH);
                        // Today's Fajr while it is still ahead, else tomorrow's. Adding one to the
                        // day relies on Calendar's lenient set, which rolls the last day of a month
                        // over into the next month.
                        int mDay = Calendar.getInstance(). get(Calendar. DAY_OF_MONTH)+(remainingMillis.get(0) > 0 ? 0 : 1);
                        // Expects a zero-padded HH:mm time; for "05:12", hour is 5 and minute is
                        // 12.
                        String time = prayerTimes.get(0).getTime();
                        int hour =Integer.parseInt(time.substring(0,2));
                        int minute =Integer.parseInt(time.substring(3,5));
                        selectedCalendar.set(mYear,mMonth,mDay,hour,minute);
                        // updateRemainingTime appends its own alert and shows its message, so the
                        // time-left line here comes from that alert and not from prayerAlerts[0].
                        updateRemainingTime(now, selectedCalendar.getTime());
                        nextPrayerName = prayerTimes.get(prayerTimes.size()-1).getName();
                        currentNamazText.setText(nextPrayerName);
                        logTitle(nextPrayerName);
                        prayerTimes.get(prayerTimes.size()-1).setCurrent(true);
                    } else {
                        // The prayer before the upcoming one counts as current. For example, if
                        // Asr (index 2) is next, Dhuhr is marked current and the time-left line
                        // uses Asr's alert.
                        nextPrayerName = prayerTimes.get(index-1).getName();
                        currentNamazText.setText(nextPrayerName);
                        logTitle(nextPrayerName);
                        Log.d("response", "minIndex: " + index+" ");

                        prayerTimes.get(index-1).setCurrent(true);
                        timeLeftText.setText(prayerAlerts.get(index ).getMessage());
                    }

                    // In both branches the name and time shown come from the upcoming prayer's
                    // alert; in the index 0 case that is Fajr.
                    currentNamazNameText.setText(prayerAlerts.get(index).getName());
                    Log.d("response after", "onSuccess: ");
                    currentNamazTimeText.setText(""+formatTime12h(prayerAlerts.get(index).getTime()));
                    // The adapter gets the list after one entry has been marked current.
                    prayerListView.setAdapter(new PrayerTimeAdapter(prayerTimes, context));

                    // Runs last, once the prayer list holds all five dates and times.
                    scheduleReminders();
                }
            } catch (JSONException e) {
                // a malformed response is ignored
            } catch (ParseException e) {
                // If a time string cannot be parsed, the rest of onSuccess is skipped and the
                // views set before that point keep their new values.
                e.printStackTrace();
            }
        }

        /**
         * Parses with H:mm and formats with hh:mm a; any ParseException passes to the caller, and
         * onSuccess catches it.
         */
        public String formatTime12h(String timeStr) throws ParseException {
            SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
            SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
            Date date = sdf.parse(timeStr);
            return sdf1.format(date);
        }

        /**
         * Runs after both success and failure, so the progress bar is always hidden again.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            progressBar.setVisibility(View.GONE);
        }

        /**
         * Shows the progress bar as soon as the request starts.
         */
        @Override
        public void onStart() {
            super.onStart();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Runs only while PrefsActivity reports no alarms set, and then sets the flag, so later
         * replies skip scheduling while the flag stays true.
         */
        private void scheduleReminders(){
            if (!PrefsActivity.create().isAlarmSet(context)){
                for (int i=0; i < prayerTimes.size(); i++){
                    Calendar selectedCalendar = Calendar.getInstance();
                    final String date = prayerTimes.get(i).getDate();
                    final String time =prayerTimes.get(i).getTime();
                    // Reads the Gregorian date as dd-MM-yyyy: day from characters 0 to 1, month
                    // from 3 to 4, year from 6 to 9.
                    int mDay = Integer.parseInt(date.substring(0 , 2));
                    int mMonth = Integer.parseInt(date.substring(3,5));
                    int mYear = Integer.parseInt(date.substring(6 , 10));
                    int hour =Integer.parseInt(time.substring(0,2));
                    int minute =Integer.parseInt(time.substring(3,5));
                    Date today = selectedCalendar.getTime();
                    // Calendar months start at 0, so the 1-based month from the string is reduced
                    // by one here.
                    selectedCalendar.set(mYear,mMonth-1,mDay,hour,minute);
                    Date timeToSet =selectedCalendar.getTime();
                    // Only prayer times still ahead get a reminder; a time equal to now to the
                    // millisecond matches neither branch and is skipped.
                    if (timeToSet.after(today)){
                        saveReminder(i, mYear, mMonth, mDay, hour, minute);
                    }else if (timeToSet.before(today)) {
                        Log.d("response", "Previous Namaz");
                    }


                }
                // The flag is set even when every prayer had passed and no alarm was scheduled.
                PrefsActivity.create().setAlarmSet(context,true);
            }
        }

        /**
         * Takes a 1-based month and stores each reminder in ReminderDatabase before its alarm is
         * set.
         */
        private void saveReminder(int position,int mYear,int mMonth,int mDay,int hour,int minute) {
            final String title ="Time for "+prayerTimes.get(position).getName();
            final String date = prayerTimes.get(position).getDate();
            final String time =prayerTimes.get(position).getTime();
            int id=-1;
            currentYear = mYear;
            currentMonth = mMonth;
            dayOfMonth = mDay;
            hourOfDay = hour;
            minuteOfHour = minute;
            ReminderItem reminderItem = new ReminderItem(title, date, time, "true");
            // The row id returned by insert becomes the alarm's id, which links the stored
            // reminder to its alarm.
            id = reminderDatabase.insert(reminderItem);
            // The predecrement turns the 1-based month back into Calendar's 0-based month, both in
            // the shared field and in the calendar.
            calendar.set(Calendar.MONTH, --currentMonth);
            calendar.set(Calendar.YEAR, currentYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minuteOfHour);
            // Seconds are set to zero so the alarm fires at the start of the prayer minute.
            calendar.set(Calendar.SECOND, 0);
            AlarmReceiver alarmReceiver = new AlarmReceiver();
            alarmReceiver.setAlarm(context,calendar,id);
            Log.d("response", "Reminder saved: " + reminderItem.toString());
        }
    }

    /**
     * Expects Fajr, Dhuhr, Asr, Maghrib and Isha at indexes 0 to 4, in the order onSuccess builds
     * them.
     */
    public void updateNamazStates(ArrayList<PrayerTime> prayerTimeArrayList) {
        // Each icon's selected state reflects whether NamazManager already has a record for that
        // prayer.
        Log.d("response","size After: "+prayerCount);

        // Guards the fixed indexes 0 to 4 below, which the list built in onSuccess always has.
        if (prayerCount > 0) {
            if (namazManager.isNamazExist(prayerTimeArrayList.get(0))) {
                fajarImageButton.setSelected(true);
                Log.d("response", "checkIfNamazExist: ");
            } else {
                fajarImageButton.setSelected(false);
            }
            if (namazManager.isNamazExist(prayerTimeArrayList.get(1))) {
                dhuharImageButton.setSelected(true);
                Log.d("response", "checkIfNamazExist: ");
            } else {
                dhuharImageButton.setSelected(false);
            }
            if (namazManager.isNamazExist(prayerTimeArrayList.get(2))) {
                asrImageButton.setSelected(true);
                Log.d("response", "checkIfNamazExist: ");
            } else {
                asrImageButton.setSelected(false);
            }
            if (namazManager.isNamazExist(prayerTimeArrayList.get(3))) {
                maghribImageButton.setSelected(true);
                Log.d("response", "checkIfNamazExist: ");
            } else {
                maghribImageButton.setSelected(false);
            }
            if (namazManager.isNamazExist(prayerTimeArrayList.get(4))) {
                ishaImageButton.setSelected(true);
                Log.d("response", "checkIfNamazExist: ");
            } else {
                ishaImageButton.setSelected(false);
            }


            // The click listeners are installed only here, so the prayer icons do not record
            // anything until a reply has succeeded.
            fajarImageButton.setOnClickListener(view -> toggleFajr(view));
            dhuharImageButton.setOnClickListener(view -> toggleDhuhr(view));
            asrImageButton.setOnClickListener(view -> toggleAsr(view));

            maghribImageButton.setOnClickListener(view -> toggleMaghrib(view));
            ishaImageButton.setOnClickListener(view -> toggleIsha(view));
        }else{
        Log.d("response","arraySizeResult: "+prayerCount );

        }


    }

    /**
     * The dialog's button reruns both fetchPrayerTimes and loadFeatures through retryFetch; any
     * exception while building or showing the dialog is printed and ignored.
     */
    public void showAlert(String message, String btnName) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(btnName,
                    (dialog, id) -> retryFetch(dialog, id));
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Ticks once per second on the main thread until onDestroyView removes the callback.
     */
    public void startCountdown() {
        // A new Handler and runnable are created on each call, replacing the previous ones.
        countdownHandler = new Handler();
        countdownRunnable = new Runnable() {
            @Override
            public void run() {

                // The next tick is posted before the body runs, so the countdown keeps ticking
                // even if parsing or a view update throws.
                countdownHandler.postDelayed(this, 1000);
                try {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date eventDate = df.parse(targetDateString);
                    Date currentDate = new Date();
                    if (!currentDate.after(eventDate)) {
                        // For a gap of 1 day, 2 hours, 3 minutes and 4 seconds, the labels show
                        // 01, 02, 03 and 04; each unit is subtracted from diff before the next
                        // smaller one is taken.
                        long diff = eventDate.getTime() - currentDate.getTime();
                        long days = diff / (24 * 60 * 60 * 1000);
                        diff -= days * (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000);
                        diff -= hours * (60 * 60 * 1000);
                        long minutes = diff / (60 * 1000);
                        diff -= minutes * (60 * 1000);
                        long seconds = diff / 1000;

                        String timer = "", hr = "", min = "", sec = "";

                        if (days >= 0) {
                            timer = String.format("%02d", days);
                        }
                        if (hours >= 0) {
                            hr = String.format("%02d", hours);
                        }
                        if (minutes >= 0) {
                            min = String.format("%02d", minutes);
                        }
                        if (seconds >= 0) {
                            sec = String.format("%02d", seconds);
                        }

                        daysText.setText(timer);
                        hoursText.setText(hr);
                        minutesText.setText(min);
                        secondsText.setText(sec);
                    } else {
                        // Once the target has passed, this runs on every later tick and hides the
                        // timer each time.
                        showMubarakMessage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A delay of 0 makes the first tick run as soon as the main looper reaches it.
        countdownHandler.postDelayed(countdownRunnable, 0);

    }

    /**
     * Returns false when the system gives no ConnectivityManager or reports no active network.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Splits the gap into whole days, hours under 24, minutes and seconds using modulo. For
     * example, from 22:30 to 04:45 the next day the alert reads "6 hours and 15 minutes to go".
     */
    public void updateRemainingTime(Date startDate, Date endDate) {
        Log.d("response print", "printDifference: ");
        long duration = endDate.getTime() - startDate.getTime();

        long diffSeconds = duration / 1000 % 60;
        long diffMinutes = duration / (60 * 1000) % 60;
        long diffHours = duration / (60 * 60 * 1000) % 24;
        long diffDays = duration / (24 * 60 * 60 * 1000);

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + duration);

        if (diffHours == 0 && diffMinutes < 0) {

            // Both name and time arguments get the first prayer's name, so the appended alert
            // carries no clock time.
            prayerAlerts.add(new PrayerAlert(prayerTimes.get(0).getName(),prayerTimes.get(0).getName(), "It's prayer time "));

        } else {
            if (diffHours == 0) {
                prayerAlerts.add(new PrayerAlert(prayerTimes.get(0).getName(),prayerTimes.get(0).getName(), diffMinutes + " minutes to go"));

            } else {
                prayerAlerts.add(new PrayerAlert(prayerTimes.get(0).getName(),prayerTimes.get(0).getName(), diffHours + " hours and " + diffMinutes + " minutes to go"));
            }

        }
        // Shows the alert just appended, which is the last one in the list.
        timeLeftText.setText(prayerAlerts.get(prayerAlerts.size()-1).getMessage());

    }

    // index of the smallest positive remaining time, 0 if there is none
    public int findNextPrayerIndex(ArrayList<Long> remainingMillis) {
        // Integer.MAX_VALUE milliseconds is about 24.8 days, which is larger than any same-day
        // difference, so any positive entry replaces it.
        Long currentMin = (long) Integer.MAX_VALUE;
        int index = 0;


        boolean found = false;
        for (int i = 0; i < remainingMillis.size(); i++) {
            // For [-25200000, 3600000, 14400000, 20000000, 30000000], the smallest positive value
            // is at index 1, so Dhuhr is next.
            if (currentMin > remainingMillis.get(i) && remainingMillis.get(i) > 0) {
                currentMin = remainingMillis.get(i);
                index = i;
            }

            if (remainingMillis.get(i) == Integer.MAX_VALUE) {

                found = true;

            }

        }

        // When no entry is positive, index is still 0, so this check returns the same value that
        // the final return would.
        if (currentMin == Integer.MAX_VALUE && found == false) {
            return 0;
        }
        return index;


    }

    /**
     * Builds the prayer's full date and time from its dd-MM-yyyy date and HH:mm time, then refuses
     * to record a prayer whose time is still ahead.
     */
    public void markPrayerDone(View view,int position){
        Calendar selectedCalendar = Calendar.getInstance();

        String date = prayerTimes.get(position).getDate();
        String cTime =prayerTimes.get(position).getTime();
        int mDay =  Integer.parseInt(date.substring(0 , 2));
        int mMonth =  Integer.parseInt(date.substring(3,5));
        int mYear = Integer.parseInt(date.substring(6 , 10));

        int cHour = Integer.parseInt(cTime.substring(0,2));
        int cMinute = Integer.parseInt(cTime.substring(3,5));
        Date currentDateTime = selectedCalendar.getTime();
        // Seconds and milliseconds are left from the current time, so the comparison below works
        // at minute precision.
        selectedCalendar.set(mYear,mMonth-1,mDay,cHour,cMinute);
        Date previousDate  =  selectedCalendar.getTime();

        if (previousDate.after(currentDateTime)){
            // the prayer time has not come yet
            view.setSelected(false);
            // The icon has already been cleared just above, so the red snackbar leaves it
            // unselected.
            Snackbar snackbar = Snackbar.make(view, R.string.cannot_adda, Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.red));

            snackbar.show();



        }else {
            // Records the prayer with the "adda" tag; the clicked view is passed along with it.
            namazManager.markPrayer(prayerTimes.get(position),"adda",context,view);



        }
    }

    /**
     * Works like markPrayerDone, but for a future prayer it only shows a snackbar, and the icon
     * stays cleared by the toggle that called it.
     */
    public void markPrayerMissed(View view,int position){
        Calendar selectedCalendar = Calendar.getInstance();
        String date = prayerTimes.get(position).getDate();
        String cTime =prayerTimes.get(position).getTime();

        int mDay =  Integer.parseInt(date.substring(0 , 2));
        int mMonth =  Integer.parseInt(date.substring(3,5));
        int mYear = Integer.parseInt(date.substring(6 , 10));

        int cHour = Integer.parseInt(cTime.substring(0,2));
        int cMinute = Integer.parseInt(cTime.substring(3,5));
        Date currentDateTime = selectedCalendar.getTime();
        selectedCalendar.set(mYear,mMonth-1,mDay,cHour,cMinute);
        Date previousDate  =  selectedCalendar.getTime();

        if (previousDate.after(currentDateTime)){
            // the prayer time has not come yet
            Snackbar snackbar = Snackbar.make(view, R.string.cannot_qaza, Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.red));
            snackbar.show();

        }else {
            // For a prayer whose time has passed, NamazManager records it as missed.
            namazManager.markMissed(prayerTimes.get(position),context,view);

        }

    }

    /**
     * Flips the icon first and then records the change: a selected icon means done and a cleared
     * one means missed. Index 0 is Fajr in the list built by onSuccess.
     */
    private void toggleFajr(View vie){
        if (fajarImageButton.isSelected()) {
            fajarImageButton.setSelected(false);
            markPrayerMissed(vie, 0);
        } else {
            fajarImageButton.setSelected(true);
            markPrayerDone(vie,0);
        }

    }

    /**
     * Same flow as toggleFajr, for Dhuhr at index 1.
     */
    private void toggleDhuhr(View vie){
        if (dhuharImageButton.isSelected()) {
            dhuharImageButton.setSelected(false);
            markPrayerMissed(vie,1);
        } else {
            dhuharImageButton.setSelected(true);
            markPrayerDone(vie,1);
        }

    }

    /**
     * Same flow as toggleFajr, for Asr at index 2.
     */
    private void toggleAsr(View vie){
        if (asrImageButton.isSelected()) {
            asrImageButton.setSelected(false);
            markPrayerMissed(vie,2);
        } else {
            asrImageButton.setSelected(true);
            markPrayerDone(vie,2);
        }

    }
    /**
     * Same flow as toggleFajr, for Maghrib at index 3.
     */
    private void toggleMaghrib(View vie){
        if (maghribImageButton.isSelected()) {
            maghribImageButton.setSelected(false);

            markPrayerMissed(vie, 3);
        } else {
            maghribImageButton.setSelected(true);
            markPrayerDone(vie,3);
        }

    }
    /**
     * Same flow as toggleFajr, for Isha at index 4.
     */
    private void toggleIsha(View vie){
        if (ishaImageButton.isSelected()) {
            ishaImageButton.setSelected(false);
            markPrayerMissed(vie,4);
        } else {
            ishaImageButton.setSelected(true);
            markPrayerDone(vie,4);
        }

    }


    /**
     * The dialog and button id are not used; the method runs the whole request again and reloads
     * the feature cards.
     */
    private void retryFetch(DialogInterface dialogInterface, int id){
        fetchPrayerTimes();
        loadFeatures();
    }

    /**
     * Casts the host activity to MainActivity, so this fragment has to be shown inside it for the
     * click to work.
     */
    private void onTopDateClicked( View view) {
        Log.d("response ","topDateLayou clickt");

        ((MainActivity) getActivity()).openCalendar();
    }

    private void logTitle(String nextPrayerName) {
        Log.d("title",nextPrayerName);


    }

   

    /**
     * Each branch compares a different view id, so one tap runs at most one branch.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.prayar_time) {

            gotoTimesAc = new Intent(getActivity(), PrayerTimesActivity.class);
            AdHelper.launch(getActivity(),gotoTimesAc);
        }

        if (view.getId() == R.id.all_mosques) {

            // Without a connection this only shows a toast; the activity still opens.
            if (!NetworkUtils.isOnline(getActivity())) {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }

            gotoTimesAc = new Intent(getActivity(), IslamicCalendarActivity.class);
            AdHelper.launch(getActivity(),gotoTimesAc);
        }

        if (view.getId() == R.id.duas) {

            gotoTimesAc = new Intent(getActivity(), DuasActivity.class);
            AdHelper.launch(getActivity(),gotoTimesAc);
        }
        // The compass screen reads its title, colors, drawables and visibility settings from these
        // extras.
        if (view.getId() == R.id.qibla) {
                gotoTimesAc = new Intent(getActivity(), CompassActivity.class);
                gotoTimesAc.putExtra("toolbar_title", "Qibla");
                gotoTimesAc.putExtra("toolbar_bg_color", "#04631D");
                gotoTimesAc.putExtra("toolbar_title_color", "#FFFFFF");
                gotoTimesAc.putExtra("compass_bg_color", "#FFFFFF");
                gotoTimesAc.putExtra("angle_text_color", "#04631D");
                gotoTimesAc.putExtra("drawable_dial", R.drawable.dial);
                gotoTimesAc.putExtra("drawable_qibla", R.drawable.qibla);
                gotoTimesAc.putExtra("bottom_image_visible", View.VISIBLE);
                gotoTimesAc.putExtra("location_text_visible", View.VISIBLE);
                AdHelper.launch(getActivity(),gotoTimesAc);

        }
        // Unlike the other cards, this one starts its activity directly instead of through
        // AdHelper.
        if (view.getId() == R.id.ramadan_update_layout) {
                startActivity(new Intent(context, RamadanCalendarActivity.class));

        }

        // Writes a bundled image to a file and shares it together with a store link built from
        // this app's package name.
        if (view.getId() == R.id.shareImageView) {



            Intent shareIntent;
            String ShareSub ="\nLet me recommend you this application\n\n";
            ShareSub = ShareSub + "https://play.google.com/store/apps/details?id=" + this.getActivity().getPackageName()+" \n\n";

            // The image goes to Share.png in the public Pictures directory and replaces the copy
            // from any earlier tap.
            String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + "/Share.png";
            File file = new File(imagePath);
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.eid_ul_adha);
            // If writing fails, the error is printed and sharing still goes ahead with the URI of
            // that path.
            try {
                FileOutputStream outStream = new FileOutputStream(file);
                icon.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
                outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // FileProvider.getUriForFile needs a provider declared under this exact authority
            // string.
            Uri bmpUri = FileProvider.getUriForFile(this.getActivity(), "com.caldalia.azanquranandqiblafind.provider",file);
            shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, ShareSub);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setType("image/*");
            // The read grant lets the app that receives the share open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(shareIntent, "share via"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view, reads the saved location and school, then starts the fetch, the
        // countdown and the native ad.
        View resultView = inflater.inflate(R.layout.fragment_main, container, false);
        settings = new PreferenceHelper(getActivity());

        try {
            // A failure while loading any of these images is printed, and the images after it in
            // the block are skipped.
            Glide.with(this).load(R.drawable.home_bg_two).into((ImageView) resultView.findViewById(R.id.image));

            Glide.with(this).load(R.drawable.ramazan_background).into((ImageView) resultView.findViewById(R.id.image1));
            Glide.with(this).load(R.drawable.ramazan_background).into((ImageView) resultView.findViewById(R.id.image2));
            Glide.with(this).load(R.drawable.prayertime).into((ImageView) resultView.findViewById(R.id.p1));
            Glide.with(this).load(R.drawable.home_calender).into((ImageView) resultView.findViewById(R.id.p2));
            Glide.with(this).load(R.drawable.dua).into((ImageView) resultView.findViewById(R.id.p3));
            Glide.with(this).load(R.drawable.qibla_icon).into((ImageView) resultView.findViewById(R.id.p4));



        }catch (Exception e){
            e.printStackTrace();
        }
        backgroundView = resultView.findViewById(R.id.img_qbads);
        // Starts the slideshow, whose first change comes after SLIDE_DELAY.
        cycleBackground();
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the quizurl string in a Custom Tab whose toolbar action button leads back
                // to the same URL.
                String imgUrl = getString(R.string.quizurl);
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.purple_200));
                builder.addDefaultShareMenuItem();
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_background);
                Intent launchIntent = customTabsIntent.intent;
                launchIntent.setData(Uri.parse(getString(R.string.quizurl)));
                int requestCode = 100;
                // FLAG_IMMUTABLE is combined with FLAG_UPDATE_CURRENT because newer Android
                // versions require every PendingIntent to declare whether it can be changed.
                PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setActionButton(icon, "Android", pendingIntent, true);
                builder.setShowTitle(true);
                customTabsIntent = builder.build();
                customTabsIntent.launchUrl(getActivity(), Uri.parse(imgUrl));
            }
        });
        timerLayout = (LinearLayout) resultView.findViewById(R.id.timer);
        remainingDaysTV = (TextView) resultView.findViewById(R.id.remaining_days_leftTV);
        mubarakText = (TextView) resultView.findViewById(R.id.mubarik_TV);
        methodText = (TextView) resultView.findViewById(R.id.method);

        resultView.findViewById(R.id.ramadan_timer_layout).setOnClickListener(this);
        ramadanUpdateCard = (CardView) resultView.findViewById(R.id.ramadan_update_layout);
        ramadanUpdateCard.setOnClickListener(this);
        shareImage = (ImageView) resultView.findViewById(R.id.shareImageView);
        shareImage.setOnClickListener(this);
        LinearLayout headingLayout = (LinearLayout)resultView.findViewById(R.id.heading_layout);
        topDateLayout = (LinearLayout)resultView.findViewById(R.id.topDateLayout);
        topDateLayout.setOnClickListener(view -> onTopDateClicked(view));
        // This local CardView has the same name as the timerLayout field; the field keeps the
        // LinearLayout from R.id.timer that showMubarakMessage hides.
        CardView timerLayout = (CardView) resultView.findViewById(R.id.timer_layout);
        iftaarHoursText = (TextView) resultView.findViewById(R.id.iftaar_hours);
        iftaarMinutesText = (TextView) resultView.findViewById(R.id.iftaar_minutes);
        iftaarSecondsText = (TextView) resultView.findViewById(R.id.iftaar_seconds);
        iftaarTimeText = (TextView) resultView.findViewById(R.id.iftaar_time);
        sahoorTimeText = (TextView) resultView.findViewById(R.id.sahoor_time);
        daysText = (TextView) resultView.findViewById(R.id.timerdays);
        hoursText = (TextView) resultView.findViewById(R.id.timerhours);
        minutesText = (TextView) resultView.findViewById(R.id.timerminutes);
        secondsText = (TextView) resultView.findViewById(R.id.timerseconds);
        fajarImageButton = (ImageView) resultView.findViewById(R.id.fajar_image);
        dhuharImageButton = (ImageView) resultView.findViewById(R.id.duhar_image);
        asrImageButton = (ImageView) resultView.findViewById(R.id.asar_image);
        maghribImageButton = (ImageView) resultView.findViewById(R.id.magrib_image);
        ishaImageButton = (ImageView) resultView.findViewById(R.id.isha_image);
        prayerTimeCard = (CardView) resultView.findViewById(R.id.prayar_time);
        prayerTimeCard.setOnClickListener(this);
        mosquesCard = (CardView) resultView.findViewById(R.id.all_mosques);
        mosquesCard.setOnClickListener(this);
        duasCard = (CardView) resultView.findViewById(R.id.duas);
        duasCard.setOnClickListener(this);
        qiblaCard = (CardView) resultView.findViewById(R.id.qibla);
        qiblaCard.setOnClickListener(this);
        cityText = (TextView) resultView.findViewById(R.id.cityTV);
        currentNamazNameText = (TextView) resultView.findViewById(R.id.currentNamazNameTV);
        currentNamazTimeText = (TextView) resultView.findViewById(R.id.currentNamazTimeTV);
        timeLeftText = (TextView) resultView.findViewById(R.id.currentNamazGoTV);
        currentDayText = (TextView) resultView.findViewById(R.id.currentDayTV);
        currentDateText = (TextView) resultView.findViewById(R.id.currentDateTV);
        currentNamazText = (TextView) resultView.findViewById(R.id.currentNamazTV);
        TextView leftArrowTV = (TextView) resultView.findViewById(R.id.left_arrow);
        TextView rightArrowTV = (TextView) resultView.findViewById(R.id.right_arrow);
        progressBar = (ProgressBar) resultView.findViewById(R.id.progressBar);
        prayerListView = (ListView) resultView.findViewById(R.id.listView);

        // context has to be set here, before the preference reads, the two databases and
        // fetchPrayerTimes, all of which use it.
        context = getActivity();


        sunriseText = (TextView) resultView.findViewById(R.id.sunrise);
        sunsetText = (TextView) resultView.findViewById(R.id.sunset);
        featuresRecycler = (RecyclerView) resultView.findViewById(R.id.recycler_view);
        featureItems = new ArrayList<FeatureItem>();
        featureAdapter = new FeatureAdapter(featureItems, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        featuresRecycler.setLayoutManager(layoutManager);
        featuresRecycler.setHasFixedSize(true);
        featuresRecycler.setNestedScrollingEnabled(false);
        featuresRecycler.setAdapter(featureAdapter);

        String latitude =PrefsActivity.create().getState(context,"latitude");
        String longitude =PrefsActivity.create().getState(context,"longitude");
        schoolId =PrefsActivity.create().getState(context,"school");
        city = PrefsActivity.create().getState(context,"city");
        country = PrefsActivity.create().getState(context,"country");


        // A null or empty school is replaced by "1", which is both saved and used for this
        // request.
        if (schoolId ==null||schoolId.equals("")){
            PrefsActivity.create().saveState(context,"school","1");
            Log.d("response ","Hanfi is set to default school");
            schoolId = "1";
        }


        cityText.setText(city+" , "+country);
        calendar = Calendar.getInstance();
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        minuteOfHour = calendar.get(Calendar.MINUTE);
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        // Calendar.MONTH starts at 0, so the stored month is raised by one to hold a 1-based
        // value.
        currentMonth = ++currentMonth;
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Both are created before fetchPrayerTimes, because the reply handler uses them when it
        // schedules reminders and sets the icon states.
        reminderDatabase = new ReminderDatabase(context);
        namazManager = new NamazManager(context);



        Log.d("response", "Reminders Registered: " + reminderDatabase.count());

        String countDownShowing = new PrefsActivity().getState(getActivity(),"timer");
        // With no connection, the dialog's button starts the same fetch and feature load later.
        if (isNetworkAvailable()) {
            fetchPrayerTimes();

            loadFeatures();
        } else {

            showAlert("No Internet connection !", "Try again");
        }

        // The countdown starts whether or not the fetch started, so onDestroyView always has a
        // handler to stop.
        startCountdown();
       AdHelper.loadNativeAd(getActivity(), (TemplateView) resultView.findViewById(R.id.natvie_ads));
        return resultView;
    }

    /**
     * Builds the request from the saved method number, school, city and country, the per-prayer
     * offsets and an optional day, then sends it with a new PrayerTimesHandler.
     */
    private void fetchPrayerTimes() {
        methodText.setText(settings.getString("method","Shia Ithna-Ansari"));
        Log.d("response", "methodName: "+methodText.getText().toString());
       int prayerMethod =new PreferenceHelper(getActivity()).getInt("number");
        Log.d("response", "prayer method: "+prayerMethod);

        // Joins nine comma-separated values: the saved Imsak, Fajr, Sunrise, Dhuhr, Asr, Maghrib,
        // Sunset and Isha values, each defaulting to "0", then a fixed 0. With nothing saved, the
        // string is "0,0,0,0,0,0,0,0,0".
        String timetoEdit = settings.getString("Imsak",0+"")+","+settings.getString("Fajr",0+"")+","+
        settings.getString("Sunrise",0+"")+","+settings.getString("Dhuhr",0+"")+","+settings.getString("Asr",0+"")+","+
        settings.getString("Maghrib",0+"")+","+settings.getString("Sunset",0+"")+","+settings.getString("Isha",0+"")+","+"0";
        Boolean isFile = false;
        String nowDate = "";

        // Arguments, when present, carry a "date" string for a day other than today; the same test
        // picks the weekday label in onSuccess.
        if (getArguments()==null) {
            isFile = false;
            nowDate = "";
        }else {
            isFile = true;
            nowDate = getArguments().getString("date");
        }

        requestUrl=buildPrayerTimesUrl(isFile, nowDate, city, country, prayerMethod, schoolId, timetoEdit);

         // The handler's onStart and onFinish show and hide the progress bar around this request.
         ApiClient.get(context, requestUrl, null, new PrayerTimesHandler());




    }

    /**
     * Each run posts itself again after SLIDE_DELAY. The index goes 1, 2, 3, 4, is set to -1 after
     * entry 4, then goes to 0, so the first drawable first appears on the fifth tick, ten seconds
     * after start.
     */
    private void cycleBackground() {
        slideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backgroundIndex++;
                backgroundView.setBackgroundResource(backgroundDrawables[backgroundIndex]);
                // call next slide after defined slide delay.
                cycleBackground();

                // used this for restarting the slide
                if(backgroundIndex == backgroundDrawables.length - 1){
                    backgroundIndex = -1;
                }
            }
        }, SLIDE_DELAY);
    }

    /**
     * Hides the timer and its caption and shows the mubarak text; the countdown calls this on
     * every tick once the target date has passed.
     */
    private void showMubarakMessage() {
        timerLayout.setVisibility(View.GONE);
        remainingDaysTV.setVisibility(View.GONE);
        mubarakText.setVisibility(View.VISIBLE);
    }
    /**
     * Clears the list first so that a retry does not show the cards twice, then builds each card
     * from the four parallel arrays at the same index.
     */
    private void loadFeatures(){
        featureItems.clear();
        int []drawableIds =
                {
                        R.drawable.feature_updates2,
                        R.drawable.feature_updates1

                };
        String []arabic =
                {
                        "\u0631\u064e\u0628\u0651\u064e\u0646\u064e\u0627 \u062a\u064e\u0642\u064e\u0628\u0651\u064e\u0644\u0652 \u0645\u0650\u0646\u0651\u064e\u0627 \u0625\u0650\u0646\u0651\u064e\u0643\u064e \u0623\u064e\u0646\u0652\u062a\u064e \u0627\u0644\u0633\u0651\u064e\u0645\u0650\u064a\u0639\u064f \u0627\u0644\u0639\u064e\u0644\u0650\u064a\u0645\u064f",
                        "\u0645\u064e\u0627 \u0627\u0644\u0652\u0645\u064e\u0633\u0652\u0626\u064f\u0648\u0644\u064f \u0639\u064e\u0646\u0652\u0647\u064e\u0627 \u0628\u0650\u0623\u064e\u0639\u0652\u0644\u064e\u0645\u064e \u0645\u0650\u0646\u0652 \u0627\u0644\u0633\u064e\u0651\u0627\u0626\u0650\u0644\u0650"
                };
        String []dua =
                {
                        "Daily Duas\u064f",
                        "New Hadiths\u0650"
                };

        String []title =
                {
                        "Our Lord! Accept (this service) from us: For Thou art the All-Hearing, the All-knowing.\u064f",
                        "The one asked does not know more than the one asking."
                };
        int count=0;
        // The loop reads indexes 0 and 1, so each of the four arrays must have at least two
        // entries.
        for (int i = count; i <= 1; i++){
            FeatureItem feature = new FeatureItem();
            feature.setId(i);
            feature.setArabicText(""+arabic[i]);
            feature.setTranslation(""+title[i]);
            feature.setTitle(""+dua[i]);
            feature.setImage(drawableIds[i]);
            featureItems.add(feature);

        }
        // The adapter was given this same list in onCreateView, so notifying it is enough to
        // redraw the cards.
        featureAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the once-per-second countdown and the slideshow so they no longer touch the views
     * after the view is destroyed; onCreateView starts both again.
     */
    @Override
    public void onDestroyView() {
        countdownHandler.removeCallbacks(countdownRunnable);
        // Passing null removes every pending post on slideHandler, including the next slideshow
        // run already queued.
        slideHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
