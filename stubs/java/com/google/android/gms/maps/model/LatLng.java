// Stand-in for the Google Maps library class LatLng: latitude in field b, longitude in field c
// (minified names).
package com.google.android.gms.maps.model;

public class LatLng {
    public final double b;
    public final double c;

    public LatLng(double latitude, double longitude) {
        b = latitude;
        c = longitude;
    }
}
