package com.altanex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.altanex.android.activity.IntroSliderActivity;
import com.altanex.android.activity.LoginActivity;
import com.altanex.android.activity.MainActivityNew;
import com.altanex.android.activity.SplashActivity;
import com.altanex.android.activity.WelcomeStartedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A launch run of the app in its host: starts SplashActivity against the backend replacement and
 * follows the screens a first-time user goes through (intro, welcome, log-in as the seed's demo
 * user) to the main screen, printing each screen it reaches.
 * Run it with: mvn -B test -Dtest=LaunchApp
 */
public class LaunchApp extends AppTestCase {

    @Test
    public void launch() {
        System.out.println("Backend replacement at " + backend.baseUrl());
        Activity screen = show(new Intent(context, SplashActivity.class));
        while (!(screen instanceof MainActivityNew)) {
            if (screen instanceof IntroSliderActivity) {
                screen.findViewById(R.id.txt_get_started).performClick();
            } else if (screen instanceof WelcomeStartedActivity) {
                screen.findViewById(R.id.txt_login).performClick();
            } else if (screen instanceof LoginActivity) {
                ((TextView) screen.findViewById(R.id.ed_email)).setText("demo@example.com");
                ((TextView) screen.findViewById(R.id.ed_password)).setText("demo123");
                screen.findViewById(R.id.txt_login_here).performClick();
            }
            Activity from = screen;
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
            screen = show(next[0]);
        }
        View header = screen.findViewById(R.id.name);
        waitFor(() -> ((TextView) header).getText().length() > 0);
        System.out.println("Signed in as " + ((TextView) header).getText());
    }

    private Activity show(Intent intent) {
        Activity activity;
        try {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("Reached " + activity.getClass().getSimpleName());
        return activity;
    }
}
