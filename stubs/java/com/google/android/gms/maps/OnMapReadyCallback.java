// Stand-in for the Google Maps library callback OnMapReadyCallback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
