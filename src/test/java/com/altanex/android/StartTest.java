package com.altanex.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.altanex.android.activity.IntroSliderActivity;
import com.altanex.android.activity.MainActivityNew;
import com.altanex.android.activity.SplashActivity;
import com.altanex.android.activity.WelcomeStartedActivity;
import com.altanex.android.database.AppData;

import org.junit.Test;

/** The first start: splash, intro, welcome, and on as a guest. */
public class StartTest extends AppTestCase {

    @Test
    public void firstStartGoesThroughIntroAndWelcomeToMainAsGuest() {
        SplashActivity splash = start(SplashActivity.class);
        Intent intro = waitForStarted(splash, IntroSliderActivity.class);

        IntroSliderActivity slider = start(IntroSliderActivity.class, intro);
        slider.findViewById(R.id.txt_get_started).performClick();
        assertTrue(AppData.getBoolean(AppData.GLOBAL_PREF, context, AppData.INTRO));
        Intent welcome = waitForStarted(slider, WelcomeStartedActivity.class);

        WelcomeStartedActivity welcomeScreen = start(WelcomeStartedActivity.class, welcome);
        welcomeScreen.findViewById(R.id.txt_skip).performClick();
        assertTrue(AppData.getBoolean(context, AppData.IS_GUEST));
        assertTrue(AppData.getBoolean(context, AppData.IS_SKIP_LOGIN));
        Intent main = waitForStarted(welcomeScreen, MainActivityNew.class);

        MainActivityNew mainScreen = start(MainActivityNew.class, main);
        assertFalse(mainScreen.isFinishing());
    }
}
