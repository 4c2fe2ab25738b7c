// Stand-in for the Google Maps library class GoogleMap: markers are shown as their titles in a text
// inside the MapView; map type and camera have no renderer to act on.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;

    GoogleMap(MapView view) {
        this.view = view;
    }

    /** Clears the markers. */
    public void clear() {
        view.removeAllViews();
    }

    public void setMapType(int type) {
    }

    public void addMarker(MarkerOptions marker) {
        TextView title = new TextView(view.getContext());
        title.setText(marker.title);
        view.addView(title);
    }

    public void moveCamera(CameraPosition update) {
    }
}
