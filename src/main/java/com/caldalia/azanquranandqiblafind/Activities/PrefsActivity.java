/*
 * Thin wrapper over one SharedPreferences file that reads and writes a string state, the alarm
 * flag and the location-service flag. Each value goes through whatever Context the caller passes.
 * Callers create it with new rather than launching it, so every method reopens the file from its
 * Context argument instead of relying on the activity's own state.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class PrefsActivity extends BaseActivity {
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * All values live in the "muslimtts" preferences file, opened in private mode.
     */
    private String prefsName = "muslimtts";
    String alarmSetKey = "isAlarmSet";
    private String locationServiceKey = "LOCATION_SERVICE";
    Context appContext;
    /**
     * Returns an instance the framework never attaches, usable only through the methods that take
     * a Context.
     */
    public static PrefsActivity create() {
        return new PrefsActivity();
    }

    public String getState(Context con, String key) {
        prefs = con.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        // A key that was never saved reads as "0", which the tasbih screen treats as its default
        // sound mode.
        return prefs.getString(key, "0");
    }
    public boolean isAlarmSet(Context con) {
        prefs = con.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        // An alarm flag that was never written reads as false.
        return prefs.getBoolean(alarmSetKey, false);
    }
    public boolean isLocationServiceStarted(Context con) {
        prefs = con.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(locationServiceKey, false);
    }

    public void saveState(Context con, String key, String val) {
        prefs = con.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString(key, val);
        prefsEditor.apply();
        prefsEditor.commit();
    }

    public void setAlarmSet(Context con, boolean val) {
        prefs = con.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        if(val)
            prefsEditor.putBoolean(alarmSetKey, true);
        else
            prefsEditor.putBoolean(alarmSetKey, false);
        prefsEditor.apply();
    }
    public void setLocationServiceOn(Context con) {
        prefs = con.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
            prefsEditor.putBoolean(locationServiceKey, true);
        prefsEditor.apply();
    }
    public void setLocationServiceOff(Context con) {
        prefs = con.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
            prefsEditor.putBoolean(locationServiceKey, false);
        prefsEditor.apply();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appContext is set only when the system actually launches this activity; instances made
        // with new or create() leave it null.
        appContext = this;

    }

}
