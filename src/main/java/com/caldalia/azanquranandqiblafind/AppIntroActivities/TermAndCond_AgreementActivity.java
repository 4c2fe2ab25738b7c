/*
 * Shows the terms agreement screen and moves the user on to IntroLocationActivity once they
 * accept. Tapping continue starts that activity, stores the "termsAndConditions" flag through
 * PreferenceHelper and calls finishAffinity. On a later launch, onCreate finds the flag and
 * redirects at once. The terms and privacy labels open WebViewActivity with a page address and a
 * title. The two animated images both open the R.string.quizurl address in a Custom Tab set up the
 * same way.
 */
package com.caldalia.azanquranandqiblafind.AppIntroActivities;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.caldalia.azanquranandqiblafind.Activities.IntroLocationActivity;
import com.caldalia.azanquranandqiblafind.Activities.WebViewActivity;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Utils.PreferenceHelper;

import pl.droidsonroids.gif.GifImageView;

public class TermAndCond_AgreementActivity extends AppCompatActivity
{
    TextView termsTextView, privacyTextView;
    Button continueButton;
    GifImageView quizGif,quiz2Gif;

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_term_and_cond__agreement );

        quizGif =  findViewById ( R.id.quiz );
        quizGif.setOnClickListener ( new View.OnClickListener ()
        {
            @Override
            public void onClick(View view)
            {
                // Opens the quiz page in a browser tab
                String surl = getString ( R.string.quizurl );
                // This builder carries the toolbar color, the share item, the action button and
                // the title setting, and it is the one built and launched at the end of the
                // listener.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder ();
                builder.setToolbarColor ( ContextCompat.getColor ( TermAndCond_AgreementActivity.this , R.color.purple_200 ) );
                builder.addDefaultShareMenuItem ();
                // Built from a separate, unconfigured builder; only its intent is used, with its
                // data set to the quiz address, as the target of the action button's
                // PendingIntent.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder ().build ();
                Bitmap bIcon = BitmapFactory.decodeResource ( getResources () , R.drawable.ic_launcher_background );
                Intent launchIntent = customTabsIntent.intent;
                launchIntent.setData ( Uri.parse ( getString ( R.string.quizurl ) ) );
                // Request code 100 with FLAG_UPDATE_CURRENT means a later call with a matching
                // intent updates the existing PendingIntent rather than adding another.
                // FLAG_IMMUTABLE states that receivers may not alter the intent, and newer Android
                // releases require every PendingIntent to state its mutability.
                PendingIntent pendingIntent = PendingIntent.getActivity ( TermAndCond_AgreementActivity.this , 100 , launchIntent , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );
                // The final true lets the tab tint the icon to match the toolbar.
                builder.setActionButton ( bIcon , "Android" , pendingIntent , true );
                builder.setShowTitle ( true );
                builder.build ().launchUrl ( TermAndCond_AgreementActivity.this , Uri.parse ( surl ) );
            }
        } );

        quiz2Gif =  findViewById ( R.id.quiz2 );
        // Behaves step for step like the first image's listener, so a change to one should be made
        // in the other too.
        quiz2Gif.setOnClickListener ( new View.OnClickListener ()
        {
            @Override
            public void onClick(View view)
            {
                String surl = getString ( R.string.quizurl );
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder ();
                builder.setToolbarColor ( ContextCompat.getColor ( TermAndCond_AgreementActivity.this , R.color.purple_200 ) );
                builder.addDefaultShareMenuItem ();
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder ().build ();
                Bitmap bIcon = BitmapFactory.decodeResource ( getResources () , R.drawable.ic_launcher_background );
                Intent launchIntent = customTabsIntent.intent;
                launchIntent.setData ( Uri.parse ( getString ( R.string.quizurl ) ) );
                PendingIntent pendingIntent = PendingIntent.getActivity ( TermAndCond_AgreementActivity.this , 100 , launchIntent , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );
                builder.setActionButton ( bIcon , "Android" , pendingIntent , true );
                builder.setShowTitle ( true );
                builder.build ().launchUrl ( TermAndCond_AgreementActivity.this , Uri.parse ( surl ) );
            }
        } );

        continueButton = findViewById(R.id.countinue_btn);
        termsTextView = findViewById(R.id.termsAndConditions);
        privacyTextView = findViewById(R.id.privacy_policy);

        // The flag is written only by onContinueClicked. When it is set, the user has already
        // agreed, so control passes to IntroLocationActivity and finishAffinity closes this screen
        // along with the activities below it in the task.
        if (new PreferenceHelper(getApplicationContext()).getBoolean("termsAndConditions")) {
            startActivity(new Intent(getApplicationContext(), IntroLocationActivity.class));
            finishAffinity();
        }

        termsTextView.setOnClickListener(this::onTermsClicked);
        privacyTextView.setOnClickListener(this::onPrivacyClicked);
        continueButton.setOnClickListener(this::onContinueClicked);
    }

    private void onTermsClicked (View v){

        // WebViewActivity gets the page address under the "url" extra and the screen title under
        // "name".
        Intent intent = new Intent(this, WebViewActivity.class)
                .putExtra("url","https://publisher.example/app/AppT&C.html")
                .putExtra("name", "Terms & Conditions");

        startActivity(intent);
    }

    private void onPrivacyClicked (View v){

        Intent intent = new Intent(this, WebViewActivity.class)
                .putExtra("url","https://publisher.example/app/AppPrivacyPolicy.html")
                .putExtra("name", "Privacy Policy");

        startActivity(intent);
    }

    private void onContinueClicked (View v){

        // The next activity starts before finishAffinity, so the task is never left without an
        // activity. The flag is written in between, so the redirect in onCreate sees it on the
        // next launch.
        startActivity(new Intent(getApplicationContext(), IntroLocationActivity.class));
        new PreferenceHelper(getApplicationContext()).putValue("termsAndConditions", Boolean.valueOf(true));
        finishAffinity();
    }
}
