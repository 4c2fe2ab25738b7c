// Stand-in for the Google Maps library class MapsInitializer (minified name d_2): the stand-in maps
// need no initialising.
package com.google.android.gms.maps;

import android.content.Context;

public class d_2 {

    public static void a(Context context) {
    }
}
