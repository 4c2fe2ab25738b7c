// Stand-in for the Google Places library class Place (minified name a_2): c() is its position.
package com.google.android.gms.location.j;

import com.google.android.gms.maps.model.LatLng;

public class a_2 {
    private final LatLng latLng;

    public a_2(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng c() {
        return latLng;
    }
}
