/*
 * Requests fine and coarse location when the screen opens, unless fine location is already held,
 * and moves on to SplashActivity as soon as it is granted. A refusal keeps the screen open with an
 * explanation and a button that repeats the same request, so the user can try as often as they
 * like. openSplash is the single way out: it records the flag, opens the splash and finishes this
 * screen.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;

/**
 * Last first-run screen: asks for the location permission. Once granted, "method_allowed" is
 * stored and the splash takes over.
 */
public class IntroLocationActivity extends AppCompatActivity {
    private static final int LOCATION_REQUEST = 1;
    TextView messageText;
    Button askAgainButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_location);
        messageText = findViewById(R.id.location_message);
        askAgainButton = findViewById(R.id.ask_again);
        askAgainButton.setOnClickListener(v -> askForLocation());

        // Only the fine permission is checked here; if it was granted before, no dialog appears
        // and the screen closes at once.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            openSplash();
        } else {
            askForLocation();
        }
    }

    private void askForLocation() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the request is interrupted, so that case falls into the else
        // branch like a refusal.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fine location comes first in the request.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openSplash();
        } else {
            messageText.setText("The app needs your location to find your prayer times and the qibla.");
            askAgainButton.setVisibility(View.VISIBLE);
        }
    }

    private void openSplash() {
        new PreferenceHelper(getApplicationContext()).putBoolean("method_allowed", true);
        startActivity(new Intent(this, SplashActivity.class));
        // Finishing removes this screen from the back stack, so Back from the splash does not
        // return here.
        finish();
    }
}
