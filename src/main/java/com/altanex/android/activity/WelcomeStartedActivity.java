package com.altanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altanex.android.R;
import com.altanex.android.database.AppData;

/**
 * Start screen for a user who is not logged in: log in, sign up, or skip and use the app as a
 * guest.
 */
public class WelcomeStartedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_started);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.txt_login, R.id.txt_signup, R.id.txt_skip})
    public void onClick(View view) {
        if (view.getId() == R.id.txt_login) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else if (view.getId() == R.id.txt_signup) {
            startActivity(new Intent(mContext, SignupActivity.class));
        } else if (view.getId() == R.id.txt_skip) {
            // Both flags live in the default pref file: SplashActivity then opens the main screen
            // directly, and isGuestUser() and CmdFactory's guest header see a guest. Logging in
            // later sets both back to false.
            AppData.save(mContext, "IS_SKIP_LOGIN", true);
            AppData.save(mContext, "IS_GUEST", true);
            startActivity(new Intent(mContext, MainActivityNew.class));
            finish();
        }
    }
}
