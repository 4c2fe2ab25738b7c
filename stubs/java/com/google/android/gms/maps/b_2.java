// Stand-in for the Google Maps library class CameraUpdateFactory (minified name b_2): the camera
// update is the new camera position itself.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class b_2 {

    public static CameraPosition a(CameraPosition position) {
        return position;
    }
}
