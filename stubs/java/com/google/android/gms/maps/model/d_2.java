// Stand-in for the Google Maps library class MarkerOptions (minified name d_2): z sets the position,
// B the title.
package com.google.android.gms.maps.model;

public class d_2 {
    public LatLng position;
    public String title;

    public d_2 z(LatLng position) {
        this.position = position;
        return this;
    }

    public d_2 B(String title) {
        this.title = title;
        return this;
    }
}
