// Stand-in for the Google Maps library class MapsInitializer: the stand-in maps need no
// initialising.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {

    public static void initialize(Context context) {
    }
}
