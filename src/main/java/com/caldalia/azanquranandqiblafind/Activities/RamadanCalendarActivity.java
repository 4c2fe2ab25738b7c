/*
 * Shows a Ramadan timetable along with the current day's fast window and prayer status. onCreate
 * finds the views and reads the saved city, country, coordinates and school. When a network is
 * connected it calls loadData, which starts two independent aladhan API requests: the Hijri
 * calendar for month 9 of the current Hijri year, handled by HijriCalendarHandler, and one day's
 * timings by city, handled by TimingsHandler. The first handler fills ramadanDays, the list the
 * RecyclerView adapter holds; the second fills the header texts, the progress ring and the
 * next-prayer labels. A failed JSON request opens a dialog whose button runs loadData again.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.icu.util.IslamicCalendar;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;
import com.caldalia.azanquranandqiblafind.adapters.RamadanAdapter;
import com.caldalia.azanquranandqiblafind.models.PrayerAlert;
import com.caldalia.azanquranandqiblafind.models.PrayerTime;
import com.caldalia.azanquranandqiblafind.models.RamadanDay;
import com.caldalia.azanquranandqiblafind.network.ApiClient;

import cz.msebera.android.httpclient.Header;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views and request results live in fields so that the inner handler classes can write them after
 * loadData has already returned.
 */
public class RamadanCalendarActivity extends BaseActivity {

    TextView currentDay,currentDate;
    TextView timerHours,timerMinutes,timerSeconds;
    TextView currentNamaz;
    TextView timeToGoText;
    Intent intent2;

    TextView sunriseTV,sunsetTV;
    TextView cityText;
    String school;
    ImageView backButton;
    RamadanAdapter adapter;
    TextView currentNamazTime;
    TextView currentNamazName;
    TextView currentRamadanDay;
    RecyclerView recyclerView;
    TextView methodTV;
    CircularProgressBar circularProgressBar;
    RelativeLayout topLayout;
    PreferenceHelper prefs;
    ProgressBar progressBar;

    String city;
    String readableDate;
    String latitude;
    String longitude;
    String sunset;
    String sunrise;
    String country;
    String hijriDay;
    String hijriMonth;
    ArrayList<PrayerTime> prayerTimes;
    ArrayList<PrayerAlert> prayerAlerts;
    /**
     * The same instance is handed to RamadanAdapter in onCreate, so handlers must clear and add to
     * it rather than assign a new list, or the adapter would keep showing the old rows.
     */
    ArrayList<RamadanDay> ramadanDays;
    /**
     * Millisecond offsets from the current minute to each of the five prayers, in prayerTimes
     * order; a positive value means that prayer is still ahead today.
     */
    ArrayList<Long> timeDifferences;
    private Calendar calendar;
    String currentPrayerTime;
    /**
     * Milliseconds from the displayed start time to the current minute; negative before that
     * start.
     */
    long elapsedMillis;
    private int minutes;
    private int secondsToGo;

    /**
     * Optional "date" extra of the launching intent; null means the timings request carries no
     * date and the header reads "Today / " plus the weekday.
     */
    String dateExtra;
    String hijriYear;
    String fetchDataUrl="";
    /**
     * Set to the activity in onCreate before loadData or showErrorDialog can run, since both use
     * it as the request and dialog context.
     */
    Context context2;

    public RamadanCalendarActivity() {
    }

    /**
     * Builds both request URLs from preferences and the optional date extra, then starts both
     * requests and returns at once; all results arrive through the handlers. The error dialog's
     * button also runs it, so it can run several times for one activity.
     */
    private void loadData() {
        methodTV.setText(new PreferenceHelper(this).getString("method","Shia Ithna-Ansari"));
        Log.d("response", "methodName: "+methodTV.getText().toString());

        int prayerMethod = new PreferenceHelper(this).getInt("number");
        Log.d("response", "prayer method: "+prayerMethod);


        // These overwrite the coordinates read from saved state in onCreate, so the Hijri calendar
        // request uses GoogleServiceLocation's static values; city and country for the timings
        // request still come from saved state.
        latitude = String.valueOf(GoogleServiceLocation.latitude);
        longitude = String.valueOf(GoogleServiceLocation.longitude);

        intent2 = getIntent();
        dateExtra = intent2.getStringExtra("date");


        // per-prayer tune offsets
        String offsets = prefs.getString("Imsak","0")+","+prefs.getString("Fajr","0")+","+
                prefs.getString("Sunrise","0")+","+
                prefs.getString("Dhuhr","0")+","+prefs.getString("Asr","0")+","+
                prefs.getString("Maghrib","0")+","+prefs.getString("Sunset","0")+","+
                prefs.getString("Isha","0")+","+"0";


        String urlEnd;
        Boolean cbcheck;
        if(dateExtra==null){
            urlEnd="";
            cbcheck = false;
        }else{
            urlEnd=dateExtra;
            cbcheck = true;
        }
        // The tune string holds nine comma-separated values, the last fixed at "0"; with no saved
        // offsets it is "0,0,0,0,0,0,0,0,0".
        String timingsUrl = buildTimingsUrl(cbcheck, urlEnd, city, country, prayerMethod, school, offsets);

        // Ramadan (month 9) of the current Hijri year.
        fetchDataUrl = buildHijriUrl(latitude, longitude, "9", String.valueOf(new IslamicCalendar(new Date()).get(IslamicCalendar.YEAR)), prayerMethod, school);

        Log.d("response", "fetchDataUrl: "+ fetchDataUrl);

        // The two requests are not chained, so their handlers may run in either order and neither
        // may rely on fields the other sets.
        ApiClient.get(context2, fetchDataUrl, null, new HijriCalendarHandler());
        ApiClient.get(context2, timingsUrl, null, new TimingsHandler());

    }

    /**
     * Values are joined into the query string as given, with no encoding; month and year are text,
     * the method an int.
     */
    protected String buildHijriUrl(String latitude, String longitude, String month, String year, int method, String school) {
        return "http://api.aladhan.com/v1/hijriCalendar?latitude=" + latitude
                + "&longitude=" + longitude + "&month=" + month
                + "&year=" + year + "&method=" + method + "&school=" + school;
    }

    /**
     * With cbcheck true the date goes in as a path segment after timingsByCity; otherwise the
     * endpoint gets no date. In both forms tune is the last parameter, so offsets ends the URL.
     */
    protected String buildTimingsUrl(Boolean cbcheck, String dateExtra, String city, String country, int prayerMethod, String school, String offsets) {
        return (cbcheck ? "http://api.aladhan.com/v1/timingsByCity/" + dateExtra + "?city=" + city + "&country=" + country + "&method=" + prayerMethod + "&school=" + school + "&tune=" : "http://api.aladhan.com/v1/timingsByCity?city=" + city + "&country=" + country + "&method=" + prayerMethod + "&school=" + school + "&tune=") + offsets;
    }



    /**
     * Calendar.add carries over month and year boundaries, so one day after the 31st of a 31-day
     * month is the 1st of the next month; negative days go backwards.
     */
    public Date addDays(Date date, int days)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, and every view field must be found
        // before loadData, because the handlers write to these views.
        setContentView(R.layout.ramadan_calander_fragment);

        topLayout = findViewById(R.id.top_layout1);
        methodTV = findViewById(R.id.method);

        ImageView imageView = findViewById(R.id.image);
        // prefs must exist before loadData, which reads the tune offsets from it.
        prefs = new PreferenceHelper(this);

        Glide.with(this).load(R.drawable.ramadan_mosque_background).into(imageView);
        context2 = this;
        ramadanDays = new ArrayList<>();

        recyclerView = findViewById(R.id.listView);
        // The adapter gets ramadanDays before any request starts, so rows added by
        // HijriCalendarHandler show up on notifyDataSetChanged.
        adapter = new RamadanAdapter(ramadanDays, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        circularProgressBar = findViewById(R.id.circularProgressBar);

        cityText = findViewById(R.id.cityTV);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(v -> onBackClicked(v));


        currentRamadanDay = findViewById(R.id.currentRamadanDay);
        currentNamazTime = findViewById(R.id.currentNamazTimeTV);
        currentNamazName = findViewById(R.id.currentNamazNameTV);
        timeToGoText = findViewById(R.id.currentNamazGoTV);

        timerHours = findViewById(R.id.timerhours);
        timerMinutes = findViewById(R.id.timerminutes);
        timerSeconds = findViewById(R.id.timerseconds);
        currentDay = findViewById(R.id.currentDayTV);

        currentDate = findViewById(R.id.currentDateTV);
        currentNamaz = findViewById(R.id.currentNamazTV);

        TextView left_arrow = findViewById(R.id.left_arrow);
        TextView right_arrow = findViewById(R.id.right_arrow);

        progressBar = findViewById(R.id.progressBar);
        sunriseTV = findViewById(R.id.sunrise);
        sunsetTV= findViewById(R.id.sunset);
        latitude = PrefsActivity.create().getState(context2,"latitude");
        longitude= PrefsActivity.create().getState(context2,"longitude");
        school= PrefsActivity.create().getState(context2,"school");

        city = PrefsActivity.create().getState(context2,"city");
        country = PrefsActivity.create().getState(context2,"country");
        // An empty or missing school is saved as "1" so that both URLs always carry a school
        // value.
        if(school==null || school.equals("") ){
            PrefsActivity.create().saveState(context2,"school","1");
            Log.d("response ", "Hanfi is set to default school");
            school="1";
        }

        cityText.setText(city+" , "+country);
        // Without a connected network no request is sent; the dialog's button then calls loadData
        // directly, without checking the network again.
        if (isNetworkAvailable()){
            //load api
            loadData();
        }
        else{
            //show no internet connection dialog
            showErrorDialog("No Internet connection !","Try again");
        }

        calendar = Calendar.getInstance();
        calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);
        calendar.get(Calendar.YEAR);
        calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Handles the single-day timings response. It fills the fast-window times, the progress ring,
     * the date header and the current and next prayer labels.
     */
    private class TimingsHandler extends JsonHttpResponseHandler {
        public TimingsHandler() {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            Log.d("response", response.toString());
            try {
                // Only a body with code 200 and status "OK" is used; any other body leaves the
                // views unchanged.
                if (response.getInt("code") == 200 && response.getString("status").equals("OK")) {

                    JSONObject data = response.getJSONObject("data");

                    JSONObject timings = data.getJSONObject("timings");
                    // The raw 24-hour Sunrise and Sunset strings are kept in fields; the labels
                    // below show other timings.
                    sunset = timings.getString("Sunset");
                    sunrise = timings.getString("Sunrise");

                    // The sunset label shows Maghrib, and the sunrise label shows Fajr passed
                    // through subtractTwoMinutes, both in 12-hour form.
                    sunsetTV.setText(formatTime12h(timings.getString("Maghrib"))+"");
                    sunriseTV.setText(subtractTwoMinutes(formatTime12h(timings.getString("Fajr")))+ "");

                    Date todayDate = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                    // Each argument is today's date in yyyy-MM-dd followed by the label text, such
                    // as "yyyy-MM-dd 04:33 AM". These match the "yyyy-MM-dd hh:mm a" pattern that
                    // updateCountdown parses, so the labels must keep the formatTime12h format.
                    startCountdown(getApplicationContext(),timerHours,timerMinutes,timerSeconds,
                            dateFormat.format(todayDate)+" "+sunriseTV.getText().toString().trim(),dateFormat.format(todayDate)+" "+sunsetTV.getText().toString().trim());

                    updateCountdown(dateFormat.format(todayDate)+" "+sunriseTV.getText().toString().trim(),dateFormat.format(todayDate)+" "+sunsetTV.getText().toString().trim());
                    JSONObject date = data.getJSONObject("date");
                    JSONObject hijri = date.getJSONObject("hijri");
                    String day = date.getJSONObject("gregorian").getJSONObject("weekday")
                            .getString("en");
                    String timeStamp = date.getJSONObject("gregorian").getString("date");
                    hijriDay = hijri.getString("day");
                    hijriYear = hijri.getString("year");
                    hijriMonth = hijri.getJSONObject("month").getString("en");

                    readableDate = date.getString("readable");

                    if (dateExtra == null) {
                        currentDay.setText("Today / "+day);
                    } else {
                        currentDay.setText(day+ "");
                    }

                    try{
                        int day2 = Integer.parseInt(hijriDay);
                        // The Hijri day is shown one lower, floored at 1: an API day of "15" shows
                        // 14, and "1" shows 1. A bad number is caught here, so the prayer list
                        // below is still built.
                        currentDate.setText(readableDate + " / " + Math.max(day2-1, 1) + " " + hijriMonth + " " + hijriYear);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    prayerTimes = new ArrayList<>();
                    prayerAlerts = new ArrayList<>();
                    timeDifferences = new ArrayList<>();

                    prayerTimes.add(new PrayerTime("Fajr", timings.getString("Fajr"), readableDate, timeStamp, false,false,false));
                    prayerTimes.add(new PrayerTime("Dhuhr", timings.getString("Dhuhr"), readableDate, timeStamp, false,false,false));
                    prayerTimes.add(new PrayerTime("Asr", timings.getString("Asr"), readableDate, timeStamp, false,false,false));
                    prayerTimes.add(new PrayerTime("Maghrib", timings.getString("Maghrib"), readableDate, timeStamp, false,false,false));
                    prayerTimes.add(new PrayerTime("Isha", timings.getString("Isha"), readableDate, timeStamp, false,false,false));

                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                    Date date2 = new Date();
                    String nowTime2 = formatter.format(date2);

                    for (int i = 0; i < prayerTimes.size(); i++) {

                        String prayerTime = prayerTimes.get(i).getTime();
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

                        // Both sides are parsed as bare HH:mm on the same epoch day in the default
                        // time zone, so difference is the same-day gap, kept within plus or minus
                        // 24 hours.
                        long current_date = format.parse(nowTime2).getTime();
                        long prayer_time = format.parse(prayerTime).getTime();

                        long difference = (prayer_time - current_date);

                        // Because the gap is under a day, days is 0 and remainder equals
                        // difference; hours and minutes truncate toward zero and share the sign of
                        // difference.
                        long days = difference / (24 * 60 * 60 * 1000);
                        long remainder = difference - days * (24 * 60 * 60 * 1000);
                        int hours = (int) (remainder / (60 * 60 * 1000));
                        remainder -= hours * (60 * 60 * 1000);
                        minutes = (int) (remainder / (60 * 1000));
                        secondsToGo = (hours * 3600);

                        if (hours < 0) hours = -hours;
                        Log.i("difference", difference + " \n" + hours + " and " + minutes);
                        timeDifferences.add(difference);
                        // With now at 13:10, Dhuhr at 13:05 gives -5 minutes and "It's prayer time
                        // ". Asr at 15:45 gives 2 hours 35 minutes and the hours-and-minutes
                        // message. A prayer 40 minutes ahead gives "40 minutes to go".
                        if (hours == 0 && minutes < 0) {
                            prayerAlerts.add(new PrayerAlert(prayerTimes.get(i).getName(), prayerTime, "It's prayer time "));

                        } else if (hours == 0) {
                            prayerAlerts.add(new PrayerAlert(prayerTimes.get(i).getName(), prayerTime, minutes + " minutes to go"));

                        } else {
                            prayerAlerts.add(new PrayerAlert(prayerTimes.get(i).getName(), prayerTime, hours + " hours and " + minutes + " minutes to go"));
                        }
                    }

                    // Differences of -8h, -1h, +2h, +5h and +7h give index 2, the first prayer
                    // still ahead.
                    int nextNamazIndex = findNextPrayerIndex(timeDifferences);

                    // Index 0 means either Fajr is next or every prayer has already passed today.
                    // In both cases Isha, the last entry, is marked current, and timeToGoText and
                    // currentPrayerTime are left unchanged.
                    if (nextNamazIndex == 0) {
                        Calendar cal = Calendar.getInstance();
                        Date myDate = cal.getTime();

                        int myYear = Calendar.getInstance().get(Calendar.YEAR);
                        int mymonth = Calendar.getInstance().get(Calendar.MONTH);
                        int myDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                        myDay += 1;
                        String namaztime = prayerTimes.get(0).getTime();

                        int HH = Integer.parseInt(namaztime.substring(0, 2));
                        int min = Integer.parseInt(namaztime.substring(3, 5));

                        cal.set(myYear, mymonth, myDay, HH, min);
                        Date dateReminder = cal.getTime();

                        currentNamaz.setText(prayerTimes.get(prayerTimes.size() - 1).getName());
                        prayerTimes.get(prayerTimes.size() - 1).setCurrent(true);


                    } else {
                        // The prayer before the next one is treated as current: with Asr (index 2)
                        // next, Dhuhr is marked current and Asr's message is shown.
                        currentNamaz.setText(prayerTimes.get(nextNamazIndex - 1).getName());
                        prayerTimes.get(nextNamazIndex - 1).setCurrent(true);

                        timeToGoText.setText(prayerAlerts.get(nextNamazIndex).getMessage());
                        currentPrayerTime = formatTime12h(prayerAlerts.get(nextNamazIndex - 1).getTime()) + "";


                    }

                    // The next-prayer labels always use nextNamazIndex, so when it is 0 they show
                    // Fajr.
                    currentNamazName.setText(prayerAlerts.get(nextNamazIndex).getName());
                    currentNamazTime.setText(formatTime12h(prayerAlerts.get(nextNamazIndex).getTime())+"");
                }
            } catch (ParseException e) {
                // A ParseException is printed and a JSONException is ignored; either one stops the
                // method, and views not yet written keep their previous contents.
                e.printStackTrace();
            } catch (JSONException ex) {
            }
        }

        @Override
        public void onFinish() {
            // topLayout becomes visible whether the request succeeded or failed. The progress bar
            // shown in onStart is hidden only by HijriCalendarHandler.
            topLayout.setVisibility(View.VISIBLE);
            super.onFinish();
        }

        @Override
        public void onStart() {
            super.onStart();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);

            // Both handlers open this dialog on a JSON failure, so if both requests fail two
            // dialogs appear, and each retry starts both requests again.
            showErrorDialog("No Internet Connection","Try Again");

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
            // A failure whose body is not JSON only reaches the base handler; no dialog is shown
            // and the views stay as they were.
            super.onFailure(statusCode, headers, res, throwable);
        }
    }

    /**
     * Handles the Hijri month response and turns each day's entry into a RamadanDay row. The row
     * matching today also sets the Ramadan day label.
     */
    private class HijriCalendarHandler extends JsonHttpResponseHandler {
        public HijriCalendarHandler() {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (response.getInt("code") == 200 && response.getString("status").equals("OK")) {
                    // The array holds one entry per day of the Hijri month, in order, so position
                    // i is Ramadan day i + 1.
                    JSONArray array = response.getJSONArray("data");
                    // A retry loads the month again, so the rows of an earlier load go first.
                    ramadanDays.clear();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data = array.getJSONObject(i);
                        JSONObject timings = data.getJSONObject("timings");
                        String dateOfMonth = data.getJSONObject("date").getJSONObject("gregorian").getString("day");
                        String dayName = data.getJSONObject("date").getJSONObject("gregorian").getJSONObject("weekday")
                                .getString("en");

                        String dayNo = String.valueOf((i+1));

                        String gregorianDate = data.getJSONObject("date").getString("readable");

                        // The API's month abbreviations are English whatever the device's
                        // language. A ParseException ends the loop, and rows added before it
                        // remain in the list.
                        Date formattedDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).parse(gregorianDate);
                        // Formatting now to "dd MMM yyyy" and parsing it back gives today at local
                        // midnight, which can be compared with the midnight dates derived from the
                        // API.
                        Date c = Calendar.getInstance().getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                        String currentDate = sdf.format(c);

                        Date formattedcurrentDate = sdf.parse(currentDate);

                        // Each row is built from the day after the API's Gregorian date, and the
                        // today check below compares against that shifted date as well.
                        Date incrDay = addDays(formattedDate,1);
                        // String.valueOf of a Date gives Date.toString's English "EEE MMM dd
                        // HH:mm:ss zzz yyyy" form, which formatDayName parses back to take the
                        // full weekday name.
                        String weekDay = formatDayName(String.valueOf(incrDay),"EEE MMM dd HH:mm:ss Z yyyy");

                        RamadanDay ramadanModel = new RamadanDay();
                        ramadanModel.setIndex(i);
                        ramadanModel.setDayNumber(dayNo+"");
                        // dateInfo is the day of month and the full English month name of incrDay,
                        // then a line break and the full weekday name.
                        ramadanModel.setDateInfo(incrDay.getDate()+" "+new SimpleDateFormat("MMMM", Locale.ENGLISH).format(incrDay) + "\n"+weekDay);
                        // Row times go through formatTime12h, and the Fajr time also through
                        // subtractTwoMinutes, the same as the header labels in TimingsHandler.
                        ramadanModel.setFajrTime("" +  subtractTwoMinutes(formatTime12h(timings.getString("Fajr"))));
                        ramadanModel.setMaghribTime(""+formatTime12h(timings.getString("Maghrib")));

                        if(formattedcurrentDate!=null ){

                            // Both dates are at local midnight, so they are equal only when
                            // incrDay is today; that row's Hijri day goes into currentRamadanDay.
                            if (formattedcurrentDate.equals(incrDay)) {
                                String day = data.getJSONObject("date").getJSONObject("hijri").getString("day");
                                currentRamadanDay.setText(day+"");
                                ramadanModel.setToday(true);
                            }else{
                                ramadanModel.setToday(false);
                            }
                        }

                        Log.d("response", "ramadanModel: "+ramadanModel.toString());
                        ramadanDays.add(ramadanModel);
                        // Notifying inside the loop means the rows already added stay visible if a
                        // later entry throws.
                        adapter.notifyDataSetChanged();

                    }
                }
            } catch (ParseException|JSONException  e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // The progress bar shared by both handlers is hidden only here, so it disappears when
            // the calendar request ends, even if the timings request is still running.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onStart() {
            super.onStart();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            showErrorDialog("No Internet Connection","Try Again");
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
            super.onFailure(statusCode, headers, res, throwable);
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its button, which calls retryLoad.
     * Any exception while building or showing it is printed and not rethrown.
     */
    public void showErrorDialog(String msg, String postiveBtnMsg) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context2);
            alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton(postiveBtnMsg, (dialog, which) -> {
                retryLoad(dialog, which);
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog and button arguments are ignored; the method just reissues both requests through
     * loadData.
     */
    private void retryLoad(DialogInterface dialog, int which) {
        loadData();

    }

    /**
     * Parses myDate with the given English pattern and returns the full English weekday name, such
     * as "Friday". On a parse failure the exception is printed and date stays null.
     */
    public String formatDayName(String myDate, String parseString) {

        Date date = null;
        try {
            date = new SimpleDateFormat(parseString, Locale.ENGLISH).parse(myDate);
        }catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        return sdf.format(date);
    }
    /**
     * Truncates toward zero: 52,200,999 ms gives 52200 s.
     */
    public long toSeconds(long timeInMilliseconds) {

        long totalSecs = TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds);
        Log.d("response", "getTotolSeconds: " + totalSecs);
        return totalSecs;
    }

    /**
     * Returns true only when a ConnectivityManager exists and reports an active, connected
     * network.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
            = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Sets the circular bar to the share of the window from startTime to endTime that has passed.
     * Both arguments use the "yyyy-MM-dd hh:mm a" form. With 04:30 AM and 07:00 PM the window is
     * 52200 s, and at 12:00 PM the elapsed time is 27000 s, about 52% of the ring.
     */
    public void updateCountdown(String startTime,String endTime) {

        try{
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
            Date startDate = formatter.parse(startTime);
            Date endDate = formatter.parse(endTime);

            long time = startDate.getTime();
            long difference= endDate.getTime() - time;

            Log.d("response", "total_difference: " + toSeconds(difference));

            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
            Date date2 = new Date();
            String nowTime2 = formatter2.format(date2);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm a");

            // Now is rounded down to the minute by formatting and parsing it again, so the
            // progress changes only once per minute.
            elapsedMillis = format.parse(nowTime2).getTime() - time;


            // After the window ends, both progress and maximum are set to 0. Before it starts,
            // elapsedMillis is negative and is passed on as it is.
            if(elapsedMillis>difference){
                circularProgressBar.setProgress(0);
                circularProgressBar.setProgressMax(0);
            }else{
                circularProgressBar.setProgressMax(toSeconds(difference));
                circularProgressBar.setProgressWithAnimation(toSeconds(elapsedMillis),2000);
            }
            Log.d("response", "current_Time: " + toSeconds(elapsedMillis));
        }catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the smallest strictly positive value, or 0 when none is positive; a
     * zero, meaning a prayer at this very minute, is not counted. The Integer.MAX_VALUE start
     * value is larger than any same-day gap in milliseconds.
     */
    public int findNextPrayerIndex(ArrayList<Long> timestamps) {
        Long highestTime = (long) Integer.MAX_VALUE;
        int ind = 0;
        boolean err = false;

        for (int i = 0; i < timestamps.size(); i++) {
            if (highestTime > timestamps.get(i) && timestamps.get(i) > 0) {
                highestTime = timestamps.get(i);
                ind = i;
            }

            if (timestamps.get(i) == Integer.MAX_VALUE) err = true;
        }

        if (highestTime == Integer.MAX_VALUE && !err) {
            ind = 0;
        }

        return ind;

    }


    /**
     * Converts 24-hour "H:mm" text to "hh:mm a": "4:35" gives "04:35 AM" and "19:02" gives "07:02
     * PM". The AM/PM text follows the default locale, the same locale that updateCountdown parses
     * with.
     */
    public  String  formatTime12h(String time) throws ParseException {

        DateFormat inputFormat = new SimpleDateFormat("H:mm");
        DateFormat outputFormat = new SimpleDateFormat("hh:mm a");

        return outputFormat.format(inputFormat.parse(time));
    }

}
