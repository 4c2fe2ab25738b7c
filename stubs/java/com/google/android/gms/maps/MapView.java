// Stand-in for the Google Maps library class MapView: a FrameLayout holding one GoogleMap; no map
// renderer is linked, so markers show as text.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no rendered state to restore. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** There is no renderer to resume. */
    public void onResume() {
    }

    /** Hands the callback its map at once (the map is ready as soon as the view exists). */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
