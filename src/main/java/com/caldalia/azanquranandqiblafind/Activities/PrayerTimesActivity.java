/*
 * Shows one day's prayer timetable for the saved city and country, fetched from the public AlAdhan
 * timingsByCity service. onCreate binds the views and reads city, country and school from
 * PrefsActivity state. If a network is up it calls loadTimings, which builds the request from the
 * saved calculation method, the school, the optional "date" intent extra and the per-prayer minute
 * corrections, and sends it through ApiClient. TimingsResponseHandler fills the sunrise, sunset
 * and date texts and builds the five-prayer list. It then finds the next prayer from each prayer's
 * distance to the current clock time and marks the one before it as current. No network at start,
 * or a failure that carries a JSON body, shows a non-cancelable dialog whose button runs
 * loadTimings again.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldalia.azanquranandqiblafind.AdHelper;
import com.caldalia.azanquranandqiblafind.PrayerTimeAdapter;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;
import com.caldalia.azanquranandqiblafind.database.ReminderDatabase;
import com.caldalia.azanquranandqiblafind.models.PrayerAlert;
import com.caldalia.azanquranandqiblafind.models.PrayerTime;
import com.caldalia.azanquranandqiblafind.network.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.google.android.ads.nativetemplates.TemplateView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PrayerTimesActivity extends AppCompatActivity {
    TextView namazTimeText;
    ArrayList<PrayerAlert> prayerAlerts;
    Intent intent;
    String readableDate;
    String hijriDay;
    String hijriMonth;
    String hijriYear;
    /**
     * Milliseconds from now to each prayer, in the same order as prayerTimes; a value is negative
     * once that prayer has passed today. The list is rebuilt on every response.
     */
    ArrayList<Long> timeDifferences;
    ListView listView;
    private Calendar calendar;
    TextView methodText;
    ArrayList<PrayerTime> prayerTimes;
    ProgressBar progressBar;
    ReminderDatabase reminderDatabase;
    /**
     * School code sent as the school parameter; onCreate saves and uses "1" when nothing is
     * stored.
     */
    String school;
    /**
     * Value of the "date" intent extra; null means today's timings, which also changes how the
     * weekday label reads.
     */
    String selectedDate;
    PreferenceHelper preferences;
    String sunriseTime;
    TextView sunriseText;
    String sunsetTime;
    TextView sunsetText;
    RelativeLayout topLayout;
    String url = "";
    ImageView backButton;
    String city;
    TextView cityText;
    Context context;
    String country;
    TextView currentDateText;
    TextView currentDayText;
    TextView remainingTimeText;
    TextView namazNameText;
    TextView currentPrayerText;

    /**
     * Reads the stored method name (default Shia Ithna-Ansari) only for display, and the stored
     * "number" as the numeric method sent to the API. The results arrive later in
     * TimingsResponseHandler, so this method returns before any view is filled.
     */
    private void loadTimings() {
        this.intent = getIntent();
        this.methodText.setText(new PreferenceHelper(this).getString("method", "Shia Ithna-Ansari"));
        Log.d("response", "methodName: " + this.methodText.getText().toString());
        int prayer_method = new PreferenceHelper(this).getInt("number");
        Log.d("response", "prayer method: " + prayer_method);
        this.selectedDate = this.intent.getStringExtra("date");
        // manual corrections (minutes) sent as the "tune" parameter
        String settings = this.preferences.getString("Imsak", "0") + "," + this.preferences.getString("Fajr", "0") + "," + this.preferences.getString("Sunrise", "0") + "," + this.preferences.getString("Dhuhr", "0") + "," + this.preferences.getString("Asr", "0") + "," + this.preferences.getString("Maghrib", "0") + "," + this.preferences.getString("Sunset", "0") + "," + this.preferences.getString("Isha", "0") + ",0";
        // With no "date" extra the undated endpoint returns today's timings; otherwise the extra
        // becomes a path segment. With every correction unset, the tune value is
        // 0,0,0,0,0,0,0,0,0: eight saved values plus the fixed trailing 0.
        if (this.selectedDate == null) {
            this.url = buildUrl(Boolean.FALSE, "", this.city, this.country, prayer_method, this.school, settings);
        } else {
            this.url = buildUrl(Boolean.TRUE, this.selectedDate, this.city, this.country, prayer_method, this.school, settings);
        }
        ApiClient.get(this.context, this.url, null, new TimingsResponseHandler());
    }

    /**
     * The flag picks the dated or undated path, and date2 is ignored when it is false. The values
     * are concatenated exactly as given, in the order city, country, method, school, tune.
     */
    protected String buildUrl(Boolean date, String date2, String city, String country, int prayer_method, String school, String settings) {
        if (date.booleanValue()) {
            return "http://api.aladhan.com/v1/timingsByCity/" + date2 + "?city=" + city + "&country=" + country + "&method=" + prayer_method + "&school=" + school + "&tune=" + settings;
        }
        return "http://api.aladhan.com/v1/timingsByCity?city=" + city + "&country=" + country + "&method=" + prayer_method + "&school=" + school + "&tune=" + settings;
    }

    /**
     * Callbacks for the timings request; they update the enclosing activity's fields and views.
     */
    private class TimingsResponseHandler extends JsonHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            Log.d("response", response.toString());
            JSONObject timings;
            String gregorianDate;
            try {
                // A response without code 200 and status OK is dropped without a message; only the
                // onFinish visibility changes still happen.
                if (response.getInt("code") != 200 || !response.getString("status").equals("OK")) {
                    return;
                }
                JSONObject data = response.getJSONObject("data");
                timings = data.getJSONObject("timings");
                PrayerTimesActivity.this.sunsetTime = timings.getString("Sunset");
                PrayerTimesActivity.this.sunriseTime = timings.getString("Sunrise");
                // formatTo12Hour can throw ParseException, which ends the handler through the
                // catch below before any prayer rows are built.
                PrayerTimesActivity.this.sunsetText.setText("" + PrayerTimesActivity.this.formatTo12Hour(PrayerTimesActivity.this.sunsetTime));
                PrayerTimesActivity.this.sunriseText.setText("" + PrayerTimesActivity.this.formatTo12Hour(PrayerTimesActivity.this.sunriseTime));
                JSONObject date = data.getJSONObject("date");
                JSONObject hijri = date.getJSONObject("hijri");
                String weekday = date.getJSONObject("gregorian").getJSONObject("weekday").getString("en");
                gregorianDate = date.getJSONObject("gregorian").getString("date");
                PrayerTimesActivity.this.hijriDay = hijri.getString("day");
                PrayerTimesActivity.this.hijriYear = hijri.getString("year");
                PrayerTimesActivity.this.hijriMonth = hijri.getJSONObject("month").getString("en");
                PrayerTimesActivity.this.readableDate = date.getString("readable");
                // A null selectedDate means today was requested, so the label gets the Today
                // prefix.
                if (PrayerTimesActivity.this.selectedDate == null) {
                    PrayerTimesActivity.this.currentDayText.setText("Today / " + weekday);
                } else {
                    PrayerTimesActivity.this.currentDayText.setText(weekday);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            } catch (JSONException e) {
                // Returning on either exception also guarantees that timings and gregorianDate are
                // assigned for the two blocks below.
                return;
            }
            try {
                // Any failure here, such as a non-numeric hijri day, is only logged and does not
                // stop the prayer list from being built.
                int day = Integer.parseInt(PrayerTimesActivity.this.hijriDay);
                // the shown hijri day is one less than the one returned, but never below 1
                int newDay = Math.max(day - 1, 1);
                // For example, a hijri day of 15 displays as 14, while day 1 stays 1.
                PrayerTimesActivity.this.currentDateText.setText(PrayerTimesActivity.this.readableDate + " / " + newDay + " "
                        + PrayerTimesActivity.this.hijriMonth + " " + PrayerTimesActivity.this.hijriYear);
                Log.d("response", "newDay: " + newDay + "   " + day);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The lists are recreated per response, so a retry does not append to the earlier
                // rows. The three lists stay index-aligned: Fajr, Dhuhr, Asr, Maghrib, Isha.
                PrayerTimesActivity.this.prayerTimes = new ArrayList<>();
                PrayerTimesActivity.this.prayerAlerts = new ArrayList<>();
                PrayerTimesActivity.this.timeDifferences = new ArrayList<>();
                PrayerTimesActivity.this.prayerTimes.add(new PrayerTime("Fajr", timings.getString("Fajr"), PrayerTimesActivity.this.readableDate,
                        gregorianDate, Boolean.FALSE, Boolean.FALSE, false));
                PrayerTimesActivity.this.prayerTimes.add(new PrayerTime("Dhuhr", timings.getString("Dhuhr"), PrayerTimesActivity.this.readableDate,
                        gregorianDate, Boolean.FALSE, Boolean.FALSE, false));
                PrayerTimesActivity.this.prayerTimes.add(new PrayerTime("Asr", timings.getString("Asr"), PrayerTimesActivity.this.readableDate,
                        gregorianDate, Boolean.FALSE, Boolean.FALSE, false));
                PrayerTimesActivity.this.prayerTimes.add(new PrayerTime("Maghrib", timings.getString("Maghrib"), PrayerTimesActivity.this.readableDate,
                        gregorianDate, Boolean.FALSE, Boolean.FALSE, false));
                PrayerTimesActivity.this.prayerTimes.add(new PrayerTime("Isha", timings.getString("Isha"), PrayerTimesActivity.this.readableDate,
                        gregorianDate, Boolean.FALSE, Boolean.FALSE, false));
                // Now and each prayer time are both parsed with HH:mm onto the same base day. Each
                // difference therefore depends only on clock times and lies within one day either
                // way.
                String now = new SimpleDateFormat("HH:mm").format(new Date());
                for (int i = 0; i < PrayerTimesActivity.this.prayerTimes.size(); i++) {
                    String time = PrayerTimesActivity.this.prayerTimes.get(i).getTime();
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    long difference = format.parse(time).getTime() - format.parse(now).getTime();
                    // Because the difference is already under a day, remainder equals difference.
                    // Hours and minutes truncate toward zero, so a passed prayer gives negative
                    // minutes. E.g. now 14:30 and Asr 15:45: difference 4,500,000 ms, hours 1,
                    // minutes 15, giving "1 hours and 15 minutes to go".
                    long remainder = difference - (int) (difference / 86400000L) * 86400000;
                    int hours = (int) (remainder / 3600000L);
                    int minutes = (int) (remainder - 3600000 * hours) / 60000;
                    // Minutes was computed above from the signed hours, so it keeps its sign.
                    if (hours < 0) {
                        hours = -hours;
                    }
                    Log.i("difference", difference + " \n" + hours + " and " + minutes);
                    PrayerTimesActivity.this.timeDifferences.add(difference);
                    // A prayer that passed less than an hour ago reads as prayer time. E.g. now
                    // 12:30 and Dhuhr 12:10 give -1,200,000 ms, hours 0, minutes -20.
                    if (hours == 0 && minutes < 0) {
                        PrayerTimesActivity.this.prayerAlerts.add(new PrayerAlert(PrayerTimesActivity.this.prayerTimes.get(i).getName(), time,
                                "It's prayer time "));
                    } else if (hours == 0) {
                        String message = minutes + " minutes to go";
                        PrayerTimesActivity.this.prayerAlerts.add(new PrayerAlert(PrayerTimesActivity.this.prayerTimes.get(i).getName(), time, message));
                    } else {
                        String message = hours + " hours and " + minutes + " minutes to go";
                        PrayerTimesActivity.this.prayerAlerts.add(new PrayerAlert(PrayerTimesActivity.this.prayerTimes.get(i).getName(), time, message));
                    }
                }
                // Zero comes back both when Fajr is next and when every prayer has passed. This
                // branch treats both as Isha being current and leaves remainingTimeText unchanged.
                int nextIndex = PrayerTimesActivity.this.findNextPrayerIndex(PrayerTimesActivity.this.timeDifferences);
                if (nextIndex == 0) {
                    Calendar instance = Calendar.getInstance();
                    instance.getTime();
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    int month = Calendar.getInstance().get(Calendar.MONTH);
                    int nextDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + 1;
                    String firstTime = PrayerTimesActivity.this.prayerTimes.get(0).getTime();
                    instance.set(year, month, nextDay, Integer.parseInt(firstTime.substring(0, 2)),
                            Integer.parseInt(firstTime.substring(3, 5)));
                    instance.getTime();
                    ArrayList<PrayerTime> list = PrayerTimesActivity.this.prayerTimes;
                    PrayerTimesActivity.this.currentPrayerText.setText(list.get(list.size() - 1).getName());
                    list.get(list.size() - 1).setCurrent(true);
                } else {
                    // Otherwise the prayer just before the next one is current, and the next
                    // prayer's countdown message goes into remainingTimeText.
                    int currentIndex = nextIndex - 1;
                    PrayerTimesActivity.this.currentPrayerText.setText(PrayerTimesActivity.this.prayerTimes.get(currentIndex).getName());
                    PrayerTimesActivity.this.prayerTimes.get(currentIndex).setCurrent(true);
                    PrayerTimesActivity.this.remainingTimeText.setText(PrayerTimesActivity.this.prayerAlerts.get(nextIndex).getMessage());
                }
                // prayerAlerts is index-aligned with prayerTimes, so nextIndex gives the upcoming
                // prayer's name and its 12-hour time.
                PrayerTimesActivity.this.namazNameText.setText(PrayerTimesActivity.this.prayerAlerts.get(nextIndex).getName());
                PrayerTimesActivity.this.namazTimeText.setText("" + PrayerTimesActivity.this.formatTo12Hour(PrayerTimesActivity.this.prayerAlerts.get(nextIndex).getTime()));
                // The adapter receives the list after setCurrent has flagged one entry.
                PrayerTimesActivity.this.listView.setAdapter(new PrayerTimeAdapter(PrayerTimesActivity.this.prayerTimes, PrayerTimesActivity.this.context));
            } catch (ParseException e) {
                // A time not in HH:mm form stops here before the adapter is set, so the list keeps
                // whatever it showed before.
                e.printStackTrace();
            } catch (JSONException e) {
                return;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A failure with a plain-text body gets only the superclass handling; no dialog is
            // shown.
            super.onFailure(statusCode, headers, responseString, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            // A failure with a JSON body offers a retry that reruns loadTimings.
            PrayerTimesActivity.this.showErrorDialog("No Internet Connection", "Try Again");
        }

        @Override
        public void onStart() {
            super.onStart();
            PrayerTimesActivity.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // onFinish runs after a success or a failure, so the top layout becomes visible even
            // when the response was rejected.
            PrayerTimesActivity.this.topLayout.setVisibility(View.VISIBLE);
            PrayerTimesActivity.this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reruns the request directly, without checking connectivity again.
     */
    private void onRetryClicked(DialogInterface dialog, int which) {
        loadTimings();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The dialog is non-cancelable, so its button, which retries, is the only way out. Exceptions
     * from building or showing it are logged and swallowed.
     */
    public void showErrorDialog(String error, String button) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setMessage(error).setCancelable(false).setPositiveButton(button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    PrayerTimesActivity.this.onRetryClicked(dialog, which);
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when an active network reports itself connected; a missing ConnectivityManager
     * counts as offline.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    // index of the smallest positive time difference, i.e. the next prayer
    public int findNextPrayerIndex(ArrayList<Long> timeDifferences) {
        // Keeps the smallest strictly positive difference. A zero difference, a prayer at this
        // very minute, counts as passed. E.g. [-5h, -1h, +2h, +5h, +8h] gives 2. With no positive
        // value the result is 0.
        int index = 0;
        boolean found = false;
        Long min = (long) Integer.MAX_VALUE;
        for (int i = 0; i < timeDifferences.size(); i++) {
            if (min > timeDifferences.get(i) && timeDifferences.get(i) > 0) {
                min = timeDifferences.get(i);
                index = i;
            }
            if (timeDifferences.get(i) == Integer.MAX_VALUE) {
                found = true;
            }
        }
        if (min == Integer.MAX_VALUE && !found) {
            return 0;
        }
        return index;
    }

    /**
     * Parses 24-hour H:mm text and renders hh:mm with an AM/PM marker, e.g. 05:07 gives 05:07 AM
     * and 18:30 gives 06:30 PM. Parsing reads from the start of the text, so characters after the
     * minutes are ignored. The marker follows the default locale, and unparsable input throws
     * ParseException to the caller.
     */
    public String formatTo12Hour(String time) throws ParseException {
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat inputFormat = new SimpleDateFormat("H:mm");
        Date date = inputFormat.parse(time);
        Objects.requireNonNull(date);
        return outputFormat.format(date);
    }

    /**
     * The views must be bound before loadTimings, because its callbacks write to them. The school
     * must be defaulted before the request, because it goes into the URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_prayer_time);
        this.context = this;
        this.topLayout = (RelativeLayout) findViewById(R.id.top_layout1);
        this.preferences = new PreferenceHelper(this);
        this.cityText = (TextView) findViewById(R.id.cityTV);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.methodText = (TextView) findViewById(R.id.method);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PrayerTimesActivity.this.onBackClicked(v);
            }
        });
        this.namazNameText = (TextView) findViewById(R.id.currentNamazNameTV);
        this.namazTimeText = (TextView) findViewById(R.id.currentNamazTimeTV);
        this.remainingTimeText = (TextView) findViewById(R.id.currentNamazGoTV);
        this.currentDayText = (TextView) findViewById(R.id.currentDayTV);
        this.currentDateText = (TextView) findViewById(R.id.currentDateTV);
        this.currentPrayerText = (TextView) findViewById(R.id.currentNamazTV);
        TextView leftArrow = (TextView) findViewById(R.id.left_arrow);
        TextView rightArrow = (TextView) findViewById(R.id.right_arrow);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.listView = (ListView) findViewById(R.id.listView);
        this.sunriseText = (TextView) findViewById(R.id.sunrise);
        this.sunsetText = (TextView) findViewById(R.id.sunset);
        PrefsActivity.create().getState(this.context, "latitude");
        PrefsActivity.create().getState(this.context, "longitude");
        this.school = PrefsActivity.create().getState(this.context, "school");
        this.city = PrefsActivity.create().getState(this.context, "city");
        this.country = PrefsActivity.create().getState(this.context, "country");
        AdHelper.loadNativeAd(this, (TemplateView) findViewById(R.id.natvie_ads));
        // An empty saved school is replaced with "1" and saved back, so the settings screen shows
        // the same default.
        if (this.school.equals(null) || this.school.equals("")) {
            PrefsActivity.create().saveState(this.context, "school", "1");
            Log.d("response ", "Hanfi is set to default school");
            this.school = "1";
        }
        this.cityText.setText(this.city + " , " + this.country);
        // Without a network the request is not sent until the dialog's retry button is pressed.
        if (isNetworkAvailable()) {
            loadTimings();
        } else {
            showErrorDialog("No Internet connection !", "Try again");
        }
        this.calendar = Calendar.getInstance();
        this.calendar.get(Calendar.HOUR_OF_DAY);
        this.calendar.get(Calendar.MINUTE);
        this.calendar.get(Calendar.YEAR);
        this.calendar.get(Calendar.MONTH);
        this.calendar.get(Calendar.DAY_OF_MONTH);
        this.reminderDatabase = new ReminderDatabase(this.context);
        Log.d("response", "Reminders Registered: " + this.reminderDatabase.count());
    }
}
