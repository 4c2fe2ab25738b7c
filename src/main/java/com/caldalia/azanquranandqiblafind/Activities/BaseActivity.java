/*
 * Shared base for the app's activities that drives a once-per-second countdown to iftar on three
 * TextViews. It also turns coordinates into a city, country or address line through the platform
 * Geocoder, starts the location service and moves a clock time back two minutes. The countdown
 * lives in static fields, so one Handler and one Runnable serve every subclass. The onStop and
 * onDestroy overrides cancel whichever Runnable is stored there at that moment.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BaseActivity extends AppCompatActivity {
    Intent intent;
    public Context context;
    public static Handler handler = new Handler();
    public static Runnable countdownRunnable;

    /**
     * Both times must be in the "yyyy-MM-dd hh:mm a" form, since every tick parses them with that
     * pattern; the first update appears one second after this call.
     */
    public static void startCountdown(final Context con, final TextView hr, final TextView min, final TextView sec, final String imsakTime, final String iftarTime){
        countdownRunnable = new Runnable() {
           SimpleDateFormat TimeFormatWithSeconds = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
           SimpleDateFormat TimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
            @Override
            public void run() {
                // Rescheduling comes first so the tick keeps running even when a time string fails
                // to parse and the catch below ends this run.
                handler.postDelayed(this, 1000);
                try {
                    // Formatting and then reparsing the current time drops the milliseconds, so
                    // the difference below is a whole number of seconds.
                    String currentTime = TimeFormatWithSeconds.format(new Date());
                    Date imsakTimeDate = TimeFormat.parse(imsakTime);
                    Date iftarTimeDate = TimeFormat.parse(iftarTime);
                    Date currentTimeDate = TimeFormatWithSeconds.parse(currentTime);

                    // Outside the open window between imsak and iftar, including exactly at either
                    // time, all three fields show 00.
                    if (currentTimeDate.before(iftarTimeDate) && currentTimeDate.after(imsakTimeDate)) {
                            long diff = iftarTimeDate.getTime() - currentTimeDate.getTime();
                            // Days are taken off before hours so hours stay in 0-23. A diff of
                            // 3,723,000 ms gives 0 days, 1 hour, 2 minutes and 3 seconds, shown as
                            // 01, 02 and 03. The day count is formatted but never displayed.
                            long days = TimeUnit.MILLISECONDS.toDays(diff);
                            diff -= TimeUnit.DAYS.toMillis(days);
                            long hours = TimeUnit.MILLISECONDS.toHours(diff);
                            diff -= TimeUnit.HOURS.toMillis(hours);
                            long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
                            diff -= TimeUnit.MINUTES.toMillis(minutes);
                            long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);

                        String days_left = "" + String.format("%02d", days);
                            String hours_left = "" + String.format("%02d", hours);
                            String minutes_left = "" + String.format("%02d", minutes);
                            String seconds_left = "" + String.format("%02d", seconds);
                            Log.d("response", "before iftaar:: "+hours_left+"H: "+minutes_left+"M: "+seconds_left+"S" );
                            hr.setText(hours_left);
                            min.setText(minutes_left);
                            sec.setText(seconds_left);
                        }

                    else {
                        hr.setText("00");
                        min.setText("00");
                        sec.setText("00");
                    }



                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };

        handler.postDelayed(countdownRunnable, 1000);

    }
    protected void onDestroy() {
        super.onDestroy();
        // The handler is static, so stopping or destroying any subclass cancels a countdown that
        // another screen may have started.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(countdownRunnable);

    }


    /**
     * Returns a map with "city" (locality) and "country" keys for the single nearest address. The
     * map stays empty when the lookup throws IOException or finds nothing, because get(0) then
     * throws inside the inner try and is only printed. Either value can be null when the Address
     * lacks that field.
     */
    public HashMap<String, String> getCityAndCountry(Double lat, Double lon) {
        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

        List<Address> addresses = null;
        HashMap<String, String> map = new HashMap<>();

        try {
            addresses = geocoder.getFromLocation(lat, lon, 1);
            try {
                Log.d("address", addresses.get(0).toString());
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                Log.d("country", addresses.get(0).getCountryName());
                map.put("city", addresses.get(0).getLocality());
                map.put("country", addresses.get(0).getCountryName());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            return map;
        }
        return map;
    }


    /**
     * First address line of the nearest result, or "" when the geocoder throws IOException or
     * finds nothing.
     */
    public String getAddress(double latitude, double longitude) {
        try {
            Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Address address = addresses.get(0);
            return address.getAddressLine(0);
        } catch (IOException | IndexOutOfBoundsException e) {
            return "";
        }
    }


    /**
     * Any exception from startService is printed and swallowed, so the caller gets no sign that
     * the service failed to start.
     */
    public static void startLocationService(Context con) {
        try {
            con.startService(new Intent(con, GoogleServiceLocation.class));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Parses an "hh:mm a" time and moves it two minutes earlier, wrapping past midnight: "05:30
     * PM" becomes "05:28 PM" and "12:01 AM" becomes "11:59 PM". Returns "" when the input does not
     * parse.
     */
    public static String subtractTwoMinutes(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        Date d = null;
        String format = "";
        try {
            d = sdf.parse(time);
            d.setMinutes(d.getMinutes() - 2);
            format = sdf.format(d);
            Log.d("response hope", "subtractingTime: "+format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }
}
