package com.caldalia.azanquranandqiblafind.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caldalia.azanquranandqiblafind.R;

/**
 * Shown when the splash could not find the city; its button starts the splash again.
 */
public class LocationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        findViewById(R.id.try_again).setOnClickListener(v -> {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        });
    }
}
