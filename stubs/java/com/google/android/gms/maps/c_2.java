// Stand-in for the Google Maps library class GoogleMap (minified name c_2): markers are shown as
// their titles in a text inside the MapView; map type and camera have no renderer to act on.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.d_2;

public class c_2 {
    private final MapView view;

    c_2(MapView view) {
        this.view = view;
    }

    /** Clears the markers. */
    public void c() {
        view.removeAllViews();
    }

    /** Map type. */
    public void e(int type) {
    }

    /** Adds a marker. */
    public void a(d_2 marker) {
        TextView title = new TextView(view.getContext());
        title.setText(marker.title);
        view.addView(title);
    }

    /** Moves the camera. */
    public void b(CameraPosition update) {
    }
}
