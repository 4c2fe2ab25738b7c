/*
 * Settings screen that shows the saved location on a map, lets the user pick a new place, switches
 * a notification flag and opens the prayer-times settings. onCreate wires the views, sets the
 * radios from the stored "notification" value and starts the map. The map callback keeps the
 * GoogleMap in a field and draws a marker from the stored "latitude" and "longitude" preferences.
 * Tapping the location text opens a place picker with request code 999. onActivityResult checks
 * that the picked place has a city, redraws the map if it is ready, then saves latitude,
 * longitude, city and country and turns the location-service flag on.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.caldalia.azanquranandqiblafind.AdHelper;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.home.PrayerBaseFragment;

import in.google.android.ads.nativetemplates.TemplateView;

import java.util.HashMap;

public class SettingsActivity extends AppCompatActivity {

    ImageView backArrow;
    /**
     * Application context set in onCreate. It is used for every preference read and write and for
     * reading the picker result.
     */
    Context context;
    TextView locationText;
    RadioButton enableRadio;
    RadioButton disableRadio;

    private MapView mapView;
    /**
     * Stays null until the getMapAsync callback runs, so onActivityResult checks it before
     * drawing.
     */
    private GoogleMap googleMap;

    /**
     * Filled from the stored preferences in onMapReady. onActivityResult works with locals of the
     * same names, so picking a place does not change these fields.
     */
    Double latitude;
    Double longitude;

    CardView prayerTimesCard;

    private void initMapAsync() {
        // A failure here is only printed, and the map is still requested below.
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback keeps the map in the field, which onActivityResult reads to show a picked
        // place.
        mapView.getMapAsync(googleMap -> {
            SettingsActivity.this.googleMap = googleMap;
            SettingsActivity.this.onMapReady(googleMap);
        });
    }

    private void onMapReady(GoogleMap googleMap) {
        googleMap.clear();
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Both preferences must hold decimal strings. Double.parseDouble throws
        // NumberFormatException otherwise, and nothing in this method catches it.
        latitude = Double.parseDouble(PrefsActivity.create().getState(this.context, "latitude"));
        longitude = Double.parseDouble(PrefsActivity.create().getState(this.context, "longitude"));
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(latitude, longitude));
        markerOption.title(PrayerBaseFragment.getAddress(this.context, latitude, longitude));
        googleMap.addMarker(markerOption);
        CameraPosition.Builder cameraPosition = new CameraPosition.Builder();
        cameraPosition.target(new LatLng(latitude, longitude));
        // Same zoom as in onActivityResult, so both views of a location frame it the same way.
        cameraPosition.zoom(8.2f);
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.build()));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void openLocationPicker(View view) {
        try {
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            Intent intent = builder.build(SettingsActivity.this);
            // 999 is the request code that onActivityResult matches to read the picked place.
            startActivityForResult(intent, 999);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    private void onEnableNotificationClick(View view) {
        // "1" means enabled. onCreate treats any stored value other than "0" as enabled.
        PrefsActivity.create().saveState(this.context, "notification", "1");
    }

    private void onDisableNotificationClick(View view) {
        PrefsActivity.create().saveState(this.context, "notification", "0");
    }

    private void onPrayerTimesClick(View view) {
        startActivity(new Intent(this, PrayerTimesSettingActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or that carry any other request code are ignored.
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == 999) {
                try {
                    // Any exception from here down to the saves lands in the outer catch and is
                    // only printed, so the stored location is left unchanged.
                    Place place = PlacePicker.getPlace(context, data);
                    double latitude = place.getLatLng().latitude;
                    double longitude = place.getLatLng().longitude;
                    Log.d("res location", latitude + "");
                    Log.d("res location", longitude + "");

                    // The returned map is read by its "city" and "country" keys. Country is saved
                    // as returned, with no check.
                    HashMap<String, String> cityAddress = PrayerBaseFragment.getCityAndCountry(context, latitude, longitude);
                    Log.d("res abc: city", cityAddress.get("city") + "");
                    Log.d("res abc: country", cityAddress.get("country") + "");
                    String city = cityAddress.get("city");
                    String country = cityAddress.get("country");

                    // A place with no city is rejected before anything is saved, so the stored
                    // location stays as it was. The text "null " (trimmed) counts as missing too.
                    if (city == null || city.trim().equals("null") || city.trim().equals("")) {
                        Toast.makeText(context, "Invalid Location Please change Location. This may have not city.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    try {
                        // If the map callback has not run yet, drawing is skipped and only the
                        // preferences below are updated.
                        if (googleMap != null) {
                            googleMap.clear();
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            MarkerOptions itemMarker = new MarkerOptions();
                            itemMarker.position(new LatLng(latitude, longitude));
                            itemMarker.title(PrayerBaseFragment.getAddress(context, latitude, longitude));
                            googleMap.addMarker(itemMarker);
                            CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder();
                            cameraPositionBuilder.target(new LatLng(latitude, longitude));
                            cameraPositionBuilder.zoom(8.2f);
                            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPositionBuilder.build()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PrefsActivity.create().saveState(context, "latitude", String.valueOf(latitude));
                    PrefsActivity.create().saveState(context, "longitude", String.valueOf(longitude));
                    PrefsActivity.create().saveState(context, "city", city);
                    PrefsActivity.create().saveState(context, "country", country);
                    // SplashActivity reads this flag through isLocationServiceStarted.
                    PrefsActivity.create().setLocationServiceOn(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context, not the activity, is used for preferences and Toasts.
        this.context = getApplicationContext();
        setContentView(R.layout.fragment_settings);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        backArrow.setOnClickListener((View v) -> {
            onBackClick(v);
        });
        locationText = (TextView) findViewById(R.id.locationTV);
        enableRadio = (RadioButton) findViewById(R.id.enableRB);
        disableRadio = (RadioButton) findViewById(R.id.disableRB);
        mapView = (MapView) findViewById(R.id.mapView);
        prayerTimesCard = (CardView) findViewById(R.id.prayer_times);

        TemplateView nativeTemplateSmall = (TemplateView) findViewById(R.id.natvie_ads);
        AdHelper.loadNativeAd(this, nativeTemplateSmall);

        locationText.setOnClickListener((View v) -> {
            openLocationPicker(v);
        });
        String notification = PrefsActivity.create().getState(this.context, "notification");
        // Only the exact string "0" checks "disable". Any other stored value checks "enable".
        if (notification.equals("0")) {
            enableRadio.setChecked(false);
            disableRadio.setChecked(true);
        } else {
            enableRadio.setChecked(true);
            disableRadio.setChecked(false);
        }

        enableRadio.setOnClickListener((View v) -> {
            onEnableNotificationClick(v);
        });
        disableRadio.setOnClickListener((View v) -> {
            onDisableNotificationClick(v);
        });

        prayerTimesCard.setOnClickListener((View v) -> {
            onPrayerTimesClick(v);
        });
        // Setup the map
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        initMapAsync();
    }
}
