// Stand-in for the Google Places library class PlacePicker with its IntentBuilder: the picker screen
// is the host's; it answers with "latitude" and "longitude" double extras.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";

    /** The place picked, from the picker's result intent. */
    public static Place getPlace(Context context, Intent result) {
        return new Place(new LatLng(result.getDoubleExtra("latitude", 0), result.getDoubleExtra("longitude", 0)));
    }

    public static class IntentBuilder {

        /** The intent that opens the picker screen. */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE);
        }
    }
}
