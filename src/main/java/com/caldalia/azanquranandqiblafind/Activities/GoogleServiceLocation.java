package com.caldalia.azanquranandqiblafind.Activities;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

/**
 * Keeps the device's newest location fix in the static latitude and longitude, which the splash
 * and the Ramadan calendar read.
 */
public class GoogleServiceLocation extends Service implements LocationListener {
    public static double latitude, longitude;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
                manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
            if (newest != null) {
                onLocationChanged(newest);
            }
        } catch (SecurityException e) {
            // Without the permission the coordinates stay as they are; the splash retries.
            e.printStackTrace();
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
