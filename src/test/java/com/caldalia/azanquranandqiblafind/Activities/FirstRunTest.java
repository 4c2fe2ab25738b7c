package com.caldalia.azanquranandqiblafind.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.caldalia.azanquranandqiblafind.AppIntroActivities.TutorialActivity;
import com.caldalia.azanquranandqiblafind.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void firstLaunchOfSplashOpensTutorial() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = app.getNextStartedActivity()) != null);
        assertEquals(TutorialActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
