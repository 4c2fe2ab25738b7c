// Stand-in for the Google Maps library class CameraUpdateFactory: the camera update is the new
// camera position itself.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdateFactory {

    public static CameraPosition newCameraPosition(CameraPosition position) {
        return position;
    }
}
