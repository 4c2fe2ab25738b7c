package com.caldalia.azanquranandqiblafind.home;

import android.app.Fragment;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * This builds on the platform android.app.Fragment, not the androidx one.
 */
public class PrayerBaseFragment extends Fragment {

    /**
     * Stays null until a subclass assigns it, as MoreFragment does in onCreateView.
     */
    Context context = null;

    /**
     * Returns the first address line of the top reverse-geocoding match, or "" when the lookup
     * throws IOException or finds nothing.
     */
    public static String getAddress(Context context, double lat, double lng) {
        String add = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            Address obj = addresses.get(0);
            add = obj.getAddressLine(0);
            return add;

        } catch (IOException | IndexOutOfBoundsException e) {
            return add;
        }
    }

    /**
     * Asks for up to 5 matches and returns an empty map if the lookup throws IOException or finds
     * nothing. Stored values get a trailing space, e.g. locality "X" becomes "X ", and a null
     * locality becomes "null ".
     */
    public static HashMap<String, String> getCityAndCountry(Context context, Double latitude, Double longitude) {
        Geocoder geocoder;
        List<Address> addresses = null;
        HashMap<String, String> cityAndCountry = new HashMap<String, String>();
        geocoder = new Geocoder(context, Locale.getDefault());
        try {
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 5);
            } catch (IOException e) {
                return cityAndCountry;
            }
            if (addresses.isEmpty()) {
                return cityAndCountry;
            }
            // These logs expect three results. With fewer, the exception is only printed.
            try {
                Log.d("res address 0", addresses.get(0).toString() + " ");
                Log.d("res address 1", addresses.get(1).toString() + " ");
                Log.d("res address 2", addresses.get(2).toString() + " ");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("res country", addresses.get(0).getCountryName() + " ");
            try {
                Log.d("res city", addresses.get(0).getLocality() + " ");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                cityAndCountry.put("city", addresses.get(0).getLocality() + " ");
            } catch (Exception e) {
                e.printStackTrace();
                cityAndCountry.put("city", addresses.get(1).getLocality() + " ");
            }
            // The third result's locality, when present, overrides the city
            try {
                cityAndCountry.put("city", addresses.get(2).getLocality() + " ");
            } catch (Exception et) {
            }
            cityAndCountry.put("country", addresses.get(0).getCountryName() + " ");
            return cityAndCountry;
        } catch (Throwable t) {
            try {
                cityAndCountry.put("city", addresses.get(2).getLocality() + " ");
            } catch (Exception et) {
                et.printStackTrace();
                cityAndCountry.put("city", "");
            }
            throw t;
        }
    }

    /**
     * With hasDate true, date becomes a path segment after "timingsByCity/". Otherwise only
     * query parameters are used. Values are joined as given, so a city from getCityAndCountry
     * keeps its trailing space, e.g. "city=X &country=Y &method=2".
     */
    protected String buildPrayerTimesUrl(Boolean hasDate, String date, String city, String country, int prayerMethod, String school, String tuning) {
        String resp = "";
        if (hasDate) {
            resp = "http://api.aladhan.com/v1/timingsByCity/";

            resp = resp + date + "?city=";

            resp = resp + city +
                    "&country=" + country +
                    "&method=" + prayerMethod +
                    "&school=" + school +
                    "&tune=" + tuning;

        } else {

            resp = "http://api.aladhan.com/v1/timingsByCity?city=" + city +
                    "&country=" + country +
                    "&method=" + prayerMethod +
                    "&school=" + school +
                    "&tune=" + tuning;
        }
        return resp;
    }
}
