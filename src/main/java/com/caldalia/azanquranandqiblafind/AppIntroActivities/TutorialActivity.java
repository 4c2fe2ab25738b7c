/*
 * Shows a three-page swipeable tutorial with a tab indicator and a forward button that appears
 * once the last page is selected. Pressing the button starts TermAndCond_AgreementActivity, stores
 * the "firstINTRO" flag and calls finishAffinity. onCreate checks that flag to send returning
 * users straight on. Each intro screen keeps its own flag, so a user who has passed both screens
 * ends up on IntroLocationActivity.
 */
package com.caldalia.azanquranandqiblafind.AppIntroActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.caldalia.azanquranandqiblafind.Adapters.IntroPagerAdapter;
import com.caldalia.azanquranandqiblafind.Model.TutorialPage;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;

import java.util.ArrayList;

public class TutorialActivity extends AppCompatActivity
{
    ViewPager viewPager;
    TabLayout tabIndicator;
    IntroPagerAdapter adapter;
    FloatingActionButton moveForwardButton;

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_tutorial );

        moveForwardButton = findViewById(R.id.move_forward);
        viewPager = findViewById(R.id.viewpager);
        tabIndicator = findViewById(R.id.tab_indicator);

        // Skip the tutorial once it has been completed
        if (new PreferenceHelper(getApplicationContext()).getBoolean("firstINTRO")) {
            startActivity(new Intent(this, TermAndCond_AgreementActivity.class));
            finishAffinity();
        }

        moveForwardButton.setOnClickListener(this::onMoveForwardClicked);
        setupViewPager();
    }

    private void setupViewPager() {
        ArrayList<TutorialPage> pages = new ArrayList<>();
        // Page order here is the swipe order; each page takes a drawable, a title and a
        // description.
        pages.add(new TutorialPage(R.drawable.introquran, "Quran", "Complete quran offline. Read quran by surah easily."));
        pages.add(new TutorialPage(R.drawable.intronamaz, "Namaz", "Accurate prayer times according to your current location."));
        pages.add(new TutorialPage(R.drawable.intromasjidqibla, "Qibla", "Find qibla direction from your current location"));

        adapter =  new IntroPagerAdapter ( this, pages );
        viewPager.setAdapter(adapter);

        // Creates one tab per adapter page and keeps tab selection in step with swipes, so
        // onTabSelected also fires when the user swipes rather than taps.
        tabIndicator.setupWithViewPager(viewPager);
        viewPager.getCurrentItem();
        adapter.notifyDataSetChanged();

        // Show the forward button when the last page is reached
        tabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // With three pages the last index is 2, so reaching page 2 by swipe or tap reveals
                // the button. Nothing hides it again when the user goes back.
                if (tab.getPosition() == pages.size() - 1) {
                    showMoveForwardButton();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    private void onMoveForwardClicked(View v) {

       // Same order as the agreement screen's continue: start the next screen, write the flag,
       // then close this task's intro activities.
       startActivity(new Intent(this, TermAndCond_AgreementActivity.class));
       new PreferenceHelper(getApplicationContext()).putValue("firstINTRO", Boolean.valueOf(true));
       finishAffinity();
    }

    private void showMoveForwardButton () {

        moveForwardButton.setVisibility(View.VISIBLE);
    }
}
