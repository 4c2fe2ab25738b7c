// Stand-in for the Google Maps library class MapView (b, e, a are minified names): a FrameLayout
// holding one map c_2; no map renderer is linked, so markers show as text.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public interface OnMapReady {
        void a(c_2 map);
    }

    private final c_2 map = new c_2(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** onCreate: there is no rendered state to restore. */
    public void b(Bundle savedInstanceState) {
    }

    /** onResume: there is no renderer to resume. */
    public void e() {
    }

    /** Hands the callback its map at once (the map is ready as soon as the view exists). */
    public void a(OnMapReady callback) {
        callback.a(map);
    }
}
