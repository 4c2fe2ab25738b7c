// Stand-in for the Google Maps library class CameraPosition with its builder a_2 (c target, e zoom,
// b build are minified names).
package com.google.android.gms.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class a_2 {
        private LatLng target;
        private float zoom;

        public a_2 c(LatLng target) {
            this.target = target;
            return this;
        }

        public a_2 e(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition b() {
            return new CameraPosition(target, zoom);
        }
    }
}
