/*
 * Counter screen for one saved tasbih. It loads every tasbih from the Room database in the
 * background, reverses the list and shows the entry at the "position" intent extra. Each tap adds
 * one to the stored count and writes the new total to the row named by the "id" extra through a
 * background task. Resetting goes through a confirmation dialog that saves zero and then clears
 * both in-memory counters. A sound mode kept under the "state" preference key chooses a tick
 * sound, a vibration or neither. The tick MediaPlayer is stopped, prepared again and released with
 * the activity lifecycle.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.caldalia.azanquranandqiblafind.Database.RoomDatabase.TasbihDatabaseHolder;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.AdHelper;
import com.caldalia.azanquranandqiblafind.Model.Tasbih;

import in.google.android.ads.nativetemplates.TemplateView;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class TasbihCounterDetailsActivity extends BaseActivity {
    private ImageView soundModeIcon;
    /**
     * Taps since the last load or reset; the shown total is savedCount plus this.
     */
    private int tapCount = 0;
    private int tasbihId = 0;
    private int position = 0;
    /**
     * Count read from the database when loadTasbih finishes, set back to zero on reset.
     */
    private int savedCount = 0;
    /**
     * Both start from the stored preference; only soundMode changes as the icon is tapped.
     */
    int initialSoundMode = 0, soundMode = 0;
    private TextView numberText, tasbihNameText;
    GifImageView quizButton, quizButton2;
    MediaPlayer tickPlayer;
    /**
     * Filled on a background thread by loadTasbih and reversed in place, so position indexes the
     * reversed order. The reset button and its dialog read it and need the load to have finished.
     */
    private List<Tasbih> tasbihList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbih_counter_details);

        quizButton = findViewById(R.id.quiz);
        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String testurl = getString(R.string.quizurl);
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(TasbihCounterDetailsActivity.this, R.color.purple_200));
                builder.addDefaultShareMenuItem();
                // A second, plain CustomTabsIntent is built only to borrow its Intent for the
                // action button's PendingIntent. The toolbar color, share item and title apply to
                // the tab built from builder.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_background);
                Intent launchIntent = customTabsIntent.intent;
                launchIntent.setData(Uri.parse(getString(R.string.quizurl)));
                // FLAG_IMMUTABLE is needed for PendingIntents on recent Android releases;
                // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent for the same request
                // code.
                PendingIntent pendingIntent = PendingIntent.getActivity(TasbihCounterDetailsActivity.this, 100, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setActionButton(icon, "Android", pendingIntent, true);
                builder.setShowTitle(true);
                CustomTabsIntent tabsIntent = builder.build();
                tabsIntent.launchUrl(TasbihCounterDetailsActivity.this, Uri.parse(testurl));
            }
        });

        // Same Custom Tab setup as the first quiz button, for a second quiz view in the layout.
        quizButton2 = findViewById(R.id.quiz2);
        quizButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String testurl = getString(R.string.quizurl);
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(TasbihCounterDetailsActivity.this, R.color.purple_200));
                builder.addDefaultShareMenuItem();
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_background);
                Intent launchIntent = customTabsIntent.intent;
                launchIntent.setData(Uri.parse(getString(R.string.quizurl)));
                PendingIntent pendingIntent = PendingIntent.getActivity(TasbihCounterDetailsActivity.this, 100, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setActionButton(icon, "Android", pendingIntent, true);
                builder.setShowTitle(true);
                CustomTabsIntent tabsIntent = builder.build();
                tabsIntent.launchUrl(TasbihCounterDetailsActivity.this, Uri.parse(testurl));
            }
        });

        RelativeLayout main_layout= findViewById(R.id.main_layout);
        soundModeIcon = findViewById(R.id.vibrate);
        tasbihNameText = findViewById(R.id.tasbih_name);
        ImageView counterImage = findViewById(R.id.counter_image);
        ImageView resetButton = findViewById(R.id.reset);
        ImageView shareTasbih = findViewById(R.id.share);
        ImageView backButton = findViewById(R.id.back);

        TemplateView template = findViewById(R.id.natvie_ads);
        AdHelper.loadNativeAd(this,template);


        backButton.setOnClickListener(v -> onBackClick(v));

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        PrefsActivity  prefs = new PrefsActivity();
        /*
         * 0 means sound is on
         * 1 means vibrate
         * 2 means silent
         * */
        String getSoundMode = prefs.getState(this, "state");
        // Parsing expects a number. onClickChangeSoundMode stores 0, 1 or 2, and a missing key
        // reads as "0", so a first run starts with sound on.
        initialSoundMode = Integer.parseInt(getSoundMode);
        soundMode = initialSoundMode;


        // Any mode outside 0-2 leaves the layout's default icon.
        if(soundMode==0)
        {
            soundModeIcon.setImageResource(R.drawable.sound);
        }
        if(initialSoundMode==1) {
            soundModeIcon.setImageResource(R.drawable.vibration);
        }
        if(initialSoundMode==2) {
            soundModeIcon.setImageResource(R.drawable.soundoff);
        }

        soundModeIcon.setOnClickListener(v -> onClickChangeSoundMode(v));

        numberText = findViewById(R.id.number);
        CardView countButton = findViewById(R.id.count_btn);
        try {
            Glide
                    .with(this)
                    .load(R.drawable.counter_background)
                    .placeholder(R.drawable.counter_background)
                    .into(counterImage);

        }catch (Exception e){
            e.printStackTrace();
        }

        Intent intent = getIntent();
        // Both extras default to -1 when absent. position picks the list entry to show, and
        // tasbihId is the row that updateCount writes.
        position = intent.getIntExtra("position", -1);
        tasbihId = intent.getIntExtra("id", -1);

        // The tick sound is created once and replayed on each tap while the sound mode is 0.
        tickPlayer =  MediaPlayer.create(getApplicationContext(), R.raw.tick);

        countButton.setOnClickListener(v -> onClickCountButton(vibrator, v));

        resetButton.setOnClickListener(v -> onClickResetButton(v));


        shareTasbih.setOnClickListener(v -> onShareTasbih(v));
        // Loading runs last so the views it fills are already bound.
        loadTasbih(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        tickPlayer.stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The stopped player must be prepared again before the next tap can start it.
        try {
            tickPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tickPlayer.release();
    }



    /**
     * Mode 0 plays the tick, mode 1 vibrates for 200 ms and mode 2 does neither; the count goes up
     * in every mode.
     */
    private void onClickCountButton(Vibrator vibrator, View v) {
        if(soundMode==0) {
            tickPlayer.start();
        }
        if(soundMode==1) {
            vibrator.vibrate(200);
        }
        incrementCount();
    }

    private void onClickResetButton(View v) {
        // A reset is offered only when the shown number is not "0". The dialog's text field is
        // filled with the tasbih name from the loaded list.
        if(!numberText.getText().toString().equals("0")) {
            showConfirmDialog(this, tasbihList.get(position).getName(), "Are you sure to reset Zikar?", 1);
        }
        else
            Toast.makeText(getApplicationContext(), "Counter is already zero", Toast.LENGTH_SHORT).show();

    }

    private void onClickChangeSoundMode(View v) {
        // Cycles 0 to 1 to 2 and back to 0 (sound, vibrate, silent), then saves the new mode so
        // the screen opens in it next time.
        soundMode++;
        if (soundMode > 2) {
            soundMode = 0;
        }

        if(soundMode==0)
        {
            soundModeIcon.setImageResource(R.drawable.sound);
        }
        if(soundMode==1) {
            soundModeIcon.setImageResource(R.drawable.vibration);
        }
        if(soundMode==2) {
            soundModeIcon.setImageResource(R.drawable.soundoff);
        }


        PrefsActivity prefsAC = new PrefsActivity();
        prefsAC.saveState(this, "state", String.valueOf(soundMode));
    }


    private void onBackClick(View view) {
        finish();
    }

    private void incrementCount() {
        tapCount ++;
        // Each tap writes the absolute total, not a delta: with 33 loaded, the third tap makes
        // tapCount 3, and 36 is shown and saved.
        int count = savedCount + tapCount;
        numberText.setText(String.valueOf(count));
        saveCount(count, tasbihId,0);
    }

    /**
     * Writes count to row tasbihid off the main thread. With isReset 1 it also clears the display
     * and both counters once the write has finished, so the next tap shows 1.
     */
    private void saveCount(final int count, final int tasbihid,  final int isReset) {
        class SaveTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                TasbihDatabaseHolder.getInstance(TasbihCounterDetailsActivity.this).getDatabase()
                        .tasbihDao()
                        .updateCount(count, tasbihid);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if(isReset==1)
                {
                    numberText.setText("0");
                    tapCount=0;
                    savedCount=0;
                }

                super.onPostExecute(aVoid);
            }
        }

        // executing async task
        SaveTask saveTask = new SaveTask();
        saveTask.execute();
    }

    /**
     * Shares the displayed name and count as plain text through a chooser, followed by a Play
     * Store link built from this app's package name.
     */
    private void onShareTasbih(View v) {
        //get package name for application on play store

        String playstoreUrlCurrentApps = "\nLet me recommend you this application\nhttps://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName()+" \n\n";

        Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        myIntent.putExtra(Intent.EXTRA_TEXT, "My Tasbih Counting\n\nTasbih Name: "+tasbihNameText.getText().toString()+"\nTasbih Count: "+numberText.getText().toString()+"\n"+playstoreUrlCurrentApps);
        try {
            startActivity(Intent.createChooser(myIntent, "share via"));

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public void loadTasbih(final Context con) {
        class LoadTask extends AsyncTask<Void, Void, List<Tasbih>> {

            @Override
            protected List<Tasbih> doInBackground(Void... voids) {
                // Assigning the field here, not just returning the list, lets the reset handler
                // read it later.
                tasbihList =
                        TasbihDatabaseHolder.getInstance(con).getDatabase()
                                .tasbihDao()
                                .getAll();
                return tasbihList;
            }

            @Override
            protected void onPostExecute(List<Tasbih> tasbihList) {
                super.onPostExecute(tasbihList);
                // The parameter is the same list object as the field, so this reversal also
                // reorders the field. With [A, B, C] from the DAO and position 0, C is shown.
                Collections.reverse(tasbihList);
                Log.d("response", "onPostExecute: "+position);
                numberText.setText(String.valueOf(tasbihList.get(position).getCount()));
                tasbihNameText.setText(tasbihList.get(position).getName());
                // Later taps add onto this stored count.
                savedCount = tasbihList.get(position).getCount();
                Log.d("response", "onPostExecute: "+tasbihList);

            }
        }

        // executing async task
        LoadTask loadTask = new LoadTask();
        loadTask.execute();
    }




/**
 * Shows the reset confirmation with the given title and text. isReset 1 turns the buttons into Yes
 * and No and makes the text read-only. For any isReset value, the save button resets the count to
 * zero.
 */
public void showConfirmDialog(Context context, String currentVal, String title, int isReset) {
    final Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Not cancelable, so only the two buttons close it; the transparent window background lets the
    // custom layout's own shape show.
    dialog.setCancelable(false);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(R.layout.delete_ziker_dialog);

    // Same Custom Tab launch as the screen's quiz buttons, for the quiz view inside the dialog
    // layout.
    GifImageView dialogQuizButton = dialog.findViewById(R.id.quiz);
    dialogQuizButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            String testurl = getString(R.string.quizurl);
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(TasbihCounterDetailsActivity.this, R.color.purple_200));
            builder.addDefaultShareMenuItem();
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_background);
            Intent launchIntent = customTabsIntent.intent;
            launchIntent.setData(Uri.parse(getString(R.string.quizurl)));
            PendingIntent pendingIntent = PendingIntent.getActivity(TasbihCounterDetailsActivity.this, 100, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setActionButton(icon, "Android", pendingIntent, true);
            builder.setShowTitle(true);
            CustomTabsIntent tabsIntent = builder.build();
            tabsIntent.launchUrl(TasbihCounterDetailsActivity.this, Uri.parse(testurl));
        }
    });

    TextView titleTxt = dialog.findViewById(R.id.title);
    EditText editText = dialog.findViewById(R.id.edittext);
    TextView cancelBtn = dialog.findViewById(R.id.cancel);
    TextView saveBtn = dialog.findViewById(R.id.save);

    if (isReset == 1) {
        cancelBtn.setText("No");
        saveBtn.setText("Yes");
        editText.setClickable(false);
        editText.setFocusable(false);
    } else {
        editText.setClickable(true);
        editText.setFocusable(true);

    }
    titleTxt.setText( title);
    editText.setText(currentVal);
    saveBtn.setOnClickListener(v -> onResetConfirm( dialog, v) );
    cancelBtn.setOnClickListener(v ->  dialog.dismiss());

    dialog.show();
}

    /**
     * Saves zero with isReset 1, so the on-screen counter clears only after the database write
     * completes.
     */
    private void onResetConfirm(Dialog dialog, View v) {
        saveCount(0, tasbihId,1);
        dialog.dismiss();
    }

}
