/*
 * Launch screen that sends the user on to the tutorial, the main screen or the manual location
 * screen. onCreate clears the location-service flag, prepares an indefinite "No Internet" snackbar
 * and, when online, loads ad unit ids from Remote Config into AdHelper. onResume either schedules
 * the tutorial or passes the connectivity state to showConnectionSnackbar, and onNetworkChanged
 * follows the same path later. startLocationService starts GoogleServiceLocation and either asks
 * for GPS or runs checkLocationAndProceed after 2 seconds. That method reverse-geocodes the
 * service's static coordinates, saves the result and opens MainActivity with an ad, or retries
 * through startLocationService and finally falls back to LocationActivity.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.caldalia.azanquranandqiblafind.AdHelper;
import com.caldalia.azanquranandqiblafind.AppIntroActivities.TutorialActivity;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.ConnectivityReceiver;
import com.caldalia.azanquranandqiblafind.Utils.MyApplication;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityListener {


    /**
     * Counts retries made from checkLocationAndProceed and is reset in onCreate. The empty city or
     * country branch stops at 4 retries, and the exception branch stops once the count is above 5.
     */
    int retryCount = 0;
    String city = "";
    String country = "";
    RelativeLayout parentLayout;
    String latitudeText = "";
    String longitudeText = "";
    AlertDialog gpsDialog;
    boolean connected;
    /**
     * Set only when the tutorial is scheduled. onPause cancels it.
     */
    Timer tutorialTimer;

    /**
     * Created in onCreate. It must exist before showConnectionSnackbar or startLocationService
     * runs, since both use it.
     */
    Snackbar snackbar;


    private void fetchRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder remoteBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Allows a fresh fetch after 5 seconds instead of the library's longer default interval.
        remoteBuilder.setMinimumFetchIntervalInSeconds(5L);
        FirebaseRemoteConfigSettings settings = remoteBuilder.build();
        remoteConfig.setConfigSettingsAsync(settings);

        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        AdHelper.bannerId = remoteConfig.getString("GOOGLE_BANNER_ID");
                        AdHelper.bannerId2 = remoteConfig.getString("GOOGLE_BANNER_ID_2");

                        AdHelper.nativeId = remoteConfig.getString("GOOGLE_NATIVE_ID");
                        AdHelper.nativeId2 = remoteConfig.getString("GOOGLE_NATIVE_ID_2");

                        AdHelper.interstitialId = remoteConfig.getString("GOOGLE_INTERSTITIAL_ID");
                        AdHelper.interstitialId2 = remoteConfig.getString("GOOGLE_INTERSTITIAL_ID_2");

                        AdHelper.appOpenId = remoteConfig.getString("GOOGLE_APP_OPEN_ID");

                        Log.e("LLL_Bannerrrrr : ", task.getResult() + "             " + AdHelper.bannerId);

                    }
                });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // onActivityResult only logs request code 3000. The flow continues when onResume runs
        // again after the user comes back from settings.
        startActivityForResult(intent, 3000);
    }

    private void checkLocationAndProceed() {
        latitudeText = String.valueOf(GoogleServiceLocation.latitude);
        longitudeText = String.valueOf(GoogleServiceLocation.longitude);

        Log.d("ifresposne ", "city: " + city + " country: " + country + " latitude: " + latitudeText + " longitude: " + longitudeText);
        // The flag is cleared in onCreate and set either below or by SettingsActivity. When it is
        // already on, the activity finishes without geocoding or starting anything.
        if (PrefsActivity.create().isLocationServiceStarted(context)) {
            intent = new Intent(SplashActivity.this, MainActivity.class);
            Log.d("response", "secondInputToGo: ");
            finish();
            return;
        }

        // On first run, school and notification default to "1", which SettingsActivity shows as
        // notifications enabled. "firsttime" is then marked so that these defaults are written
        // only once.
        if (PrefsActivity.create().getState(context, "firsttime").equals("0")) {
            PrefsActivity.create().saveState(context, "school", "1");
            PrefsActivity.create().saveState(context, "notification", "1");
            PrefsActivity.create().saveState(context, "firsttime", "ok");
            Log.d("response ", "yes first time");
        }

        // Geocoding runs only when both coordinate strings are non-empty. Otherwise the service is
        // restarted, which schedules another check.
        if (!latitudeText.equals("") && !longitudeText.equals("")) {
            Log.d("response ", "getting city country");
            List<Address> addresses = null;
            try {

                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                // At most 3 results are requested. City is taken from the third result, or from the
                // last one when fewer come back, and country always comes from the first result.
                addresses = geocoder.getFromLocation(GoogleServiceLocation.latitude, GoogleServiceLocation.longitude, 3);
                // With an empty address list neither the save nor the retry branch runs.
                if (addresses.size() > 0) {
                    try {
                        city = addresses.get(0).getLocality();
                        Log.d("response city: 0", city + " ");
                        // For example, with 2 results this reads index 1, and with 1 result it
                        // reads index 0.
                        city = addresses.get(Math.min(2, addresses.size() - 1)).getLocality();
                        Log.d("response city: 2", city + " ");
                    } catch (Exception e) {
                        city = addresses.get(1).getLocality();
                        Log.d("response city: 1", city + " ");
                        e.printStackTrace();
                        city = addresses.get(2).getLocality();
                        Log.d("response city: 2", city + " ");
                    }

                    // getCountryCode gives the ISO two-letter code. A null city or country makes
                    // length() throw below, which takes the exception retry path instead of the
                    // else branch.
                    country = addresses.get(0).getCountryCode();
                    Log.d("response Address: ", "city:" + addresses.get(0).getLocality() + " Country: " + addresses.get(0).getCountryName());
                    if (city.length() > 0 && country.length() > 0) {
                        PrefsActivity.create().saveState(context, "latitude", latitudeText);
                        PrefsActivity.create().saveState(context, "longitude", longitudeText);
                        PrefsActivity.create().saveState(context, "city", city);
                        PrefsActivity.create().saveState(context, "country", country);
                        PrefsActivity.create().setLocationServiceOn(context);

                        AdHelper.startActivityWithAd(this, new Intent(SplashActivity.this, MainActivity.class));
                        Log.d("response", "firstInputToGo: ");
                    } else {
                        // For example, retryCount values 0 through 3 each trigger one more
                        // attempt, and at 4 the user is sent to LocationActivity to choose a
                        // place.
                        if (retryCount < 4) {
                            startLocationService();
                            retryCount++;
                            return;
                        }
                        intent = new Intent(SplashActivity.this, LocationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Shares the counter with the branch above and gives up only once it exceeds 5.
                if (retryCount > 5) {
                    intent = new Intent(SplashActivity.this, LocationActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    retryCount++;
                    startLocationService();
                }
            } catch (Throwable e) {
                city = addresses.get(2).getLocality();
                Log.d("response city: 2", city + " ");
                throw e;
            }
        } else {
            startLocationService();
        }

    }

    private void showConnectionSnackbar(boolean isConnected) {

        // The styling is reapplied on every call. The snackbar stays up until startLocationService
        // dismisses it.
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        snackbar.setBackgroundTint(Color.RED);
        textView.setTextColor(Color.WHITE);
        if (isConnected) {
            startLocationService();
        } else {
            snackbar.show();
        }

    }


    public void startLocationService() {
        // Dismissing first hides the offline snackbar once connectivity returns.
        snackbar.dismiss();
        try {
            startService(new Intent(SplashActivity.this, GoogleServiceLocation.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocationManager statusCheck = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!statusCheck.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Enable GPS location to continue.");
            // The dialog cannot be cancelled, so the user can leave it only through "Enable",
            // which opens the location settings.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Enable", (dialog, which) -> {
                openLocationSettings(dialog, which);
            });
            gpsDialog = alertDialogBuilder.create();
            gpsDialog.show();
        } else {
            // The Handler is bound to the main thread's looper. Each call posts one more check, so
            // retries poll about every 2 seconds.
            new Handler().postDelayed(() -> {
                checkLocationAndProceed();
            }, 2000);
        }
    }


    @Override
    public void onNetworkChanged(boolean isConnected) {
        try {
            showConnectionSnackbar(isConnected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("response ", " onActivityResult resultCode:" + resultCode + " requestCode:" + requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        parentLayout = (RelativeLayout) findViewById(R.id.parent);
        LinearLayout internetLayout = (LinearLayout) findViewById(R.id.internet);
        // Sets the context field inherited from BaseActivity to this activity. Every preference
        // call in this class uses it.
        context = this;
        // Clearing the flag means each launch geocodes again instead of finishing at the early
        // return in checkLocationAndProceed.
        PrefsActivity.create().setLocationServiceOff(context);
        retryCount = 0;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        snackbar = Snackbar.make(parentLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE);
        this.isNetworkAvailable();
        if (isNetworkAvailable()) {

            fetchRemoteConfig();
        } else {
            Toast.makeText(this, "Internet Connection Is Required", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A snapshot of the current state that decides the first step when the tutorial is
            // skipped.
            connected = ConnectivityReceiver.isConnected();
            MyApplication.getInstance().setConnectivityListener(this);
            Log.d("response ", " onResume");
            /*Going to Main Activity after checking GPS*/
            PreferenceHelper preferenceHelper = new PreferenceHelper(getApplicationContext());
            // If "method_allowed" is false, the tutorial opens after 2000 ms and finishAffinity
            // closes this task's activities; onPause cancels a launch that is still pending.
            // Otherwise the flow goes on through the connectivity check.
            boolean methodAllowed = preferenceHelper.getBoolean("method_allowed");
            if (!methodAllowed) {
                tutorialTimer = new Timer();
                tutorialTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), TutorialActivity.class));
                        finishAffinity();
                    }
                }, 2000);
            } else {
                // Online, this starts the location flow. Offline, it shows the snackbar and waits
                // for onNetworkChanged.
                showConnectionSnackbar(connected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a tutorial launch that is still pending if the user leaves within the 2 seconds.
        if (tutorialTimer != null) {
            tutorialTimer.cancel();
        }
    }
}
