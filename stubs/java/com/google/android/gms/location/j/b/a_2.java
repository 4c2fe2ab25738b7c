// Stand-in for the Google Places library class PlacePicker (minified name a_2) with its intent
// builder a_3: the picker screen is the host's; it answers with "latitude" and "longitude" double
// extras.
package com.google.android.gms.location.j.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.g_2;
import com.google.android.gms.common.h_2;
import com.google.android.gms.maps.model.LatLng;

public class a_2 {
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";

    /** The place picked, from the picker's result intent. */
    public static com.google.android.gms.location.j.a_2 a(Context context, Intent result) {
        return new com.google.android.gms.location.j.a_2(
                new LatLng(result.getDoubleExtra("latitude", 0), result.getDoubleExtra("longitude", 0)));
    }

    public static class a_3 {

        /** The intent that opens the picker screen. */
        public Intent a(Activity activity) throws h_2, g_2 {
            return new Intent(ACTION_PICK_PLACE);
        }
    }
}
