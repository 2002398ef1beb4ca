/*
 * Runs the launch screen. On creation it starts three independent asynchronous jobs: saving the
 * Firebase messaging token, saving the advertising id, and reading Branch deep-link data. On every
 * resume it asks FirebaseUtil.isServerDown whether to show an update prompt, open the server-down
 * screen, or go on. Going on posts a one-second Runnable that picks the next screen from saved
 * login, intro and skip-login flags, then finishes this activity. The handler and runnable fields
 * are shared by showSplash and onPause, so a pause can cancel routing that has not run yet.
 */
package com.altanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.database.AppData;
import com.altanex.android.fragment.TestSeriesActivity;
import com.altanex.android.service.ForegroundService;
import com.altanex.android.util.BranchIOUtil;
import com.altanex.android.util.DialogCallBack;
import com.altanex.android.util.FirebaseUtil;
import com.altanex.android.util.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.branch.referral.Branch;

import java.io.IOException;

public class SplashActivity extends BaseActivity {

    /**
     * Built from the runtime class's simple name, so a subclass would log under its own name.
     */
    final String TAG = getClass().getSimpleName();
    /**
     * Assigned only in showSplash, so it is null until the first server check reaches that path;
     * onPause tests for that.
     */
    Handler handler;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // These three lookups run concurrently and none waits on another; screen routing starts
        // from onResume, not here.
        getFirebaseToken();
        getAdId();
        getBranchData();
    }

    /**
     * ContextCompat.startForegroundService calls startForegroundService on API 26 and later and
     * startService before that; on the newer path the started service must promote itself to the
     * foreground promptly.
     */
    public void startService() {
        Intent serviceIntent = new Intent(this, ForegroundService.class);
        serviceIntent.putExtra("inputExtra", "Foreground Service Example in Android");
        ContextCompat.startForegroundService(this, serviceIntent);
    }

    /**
     * Replaces the stored intent so later getIntent calls see the newest launch data rather than
     * the intent that created the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }


    /**
     * Opens a Branch session with the launching intent's data URI, and the callback runs
     * asynchronously. When a Branch link was clicked, its "type" value picks the screen: the
     * TESTSERIES share type opens TestSeriesActivity, ENOTES opens EBookActivity, and any other
     * value opens nothing.
     */
    private void getBranchData() {
        Branch.getInstance().initSession((referringParams, error) -> {
            if (error == null) {
                try {
                    Log.d(TAG, referringParams.toString());
                    // Retrieve deeplink keys from 'referringParams' and evaluate the values to determine where to route the user
                    // Check '+clicked_branch_link' before deciding whether to use your Branch routing logic
                    if (referringParams.optBoolean("+clicked_branch_link")) {

                        String dataType = referringParams.optString("type");

                        // Posted on its own new Handler, separate from the splash handler, so the
                        // removeCallbacks in onPause does not cancel this three-second routing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                Intent intent = null;

                                if (dataType != null && dataType.equals(BranchIOUtil.ShareType.TESTSERIES.toString())) {
                                    intent = new Intent(mContext, TestSeriesActivity.class);
                                } else if (dataType.equals(BranchIOUtil.ShareType.ENOTES.toString())) {
                                    intent = new Intent(mContext, EBookActivity.class);
                                }
                                if (intent != null) {
                                    startActivity(intent);
                                }

                            }
                        }, 3000);
                    }
                } catch (Exception e) {
                    // Any exception while reading the params is printed and no routing happens for
                    // that link.
                    e.printStackTrace();
                }
            } else {
                Log.d(TAG, "Branch io error");
                Log.d(TAG, error.getMessage());
            }
        }, this.getIntent().getData(), this);
    }

    /**
     * Fetches the FCM registration token asynchronously. On success it is saved under
     * FIREBASE_TOKEN in the GLOBAL_PREF store; on failure a log line is the only effect and
     * nothing is saved.
     */
    private void getFirebaseToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Logger.d("TAG", "Fetching FCM registration token failed" + task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        AppData.save("GLOBAL_PREF", mContext, "FIREBASE_TOKEN", token);

                        Logger.d("FCM TOKEN", token);
                    }
                });
    }


    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread, so it
     * runs in doInBackground and the result is saved under ADID in onPostExecute, back on the main
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    private void getAdId() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If any of the three exceptions above occurred, adInfo is still null, so getId
                // throws NullPointerException; that is caught and null is returned and saved as
                // the ADID value.
                String adId = null;
                try {
                    adId = adInfo.getId();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // Just use nullAdId and move forward
                }
                return adId;
            }

            @Override
            protected void onPostExecute(String adId) {
                AppData.save("GLOBAL_PREF", mContext, "ADID", adId);
            }
        }.execute();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The server check repeats on every resume, not just the first launch, so coming back to
        // this screen re-runs the whole routing decision.
        afterVideoProcess();
    }

    @Override
    protected void onPause() {
        // A routing still pending is dropped; the next resume checks again and posts it anew.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onPause();
    }

    /**
     * Exactly one path is chosen, in this order: update prompt, server-down screen, normal splash
     * routing. Because the update check comes first, a report of both an update and an outage
     * shows only the update dialog.
     */
    private void afterVideoProcess() {

        FirebaseUtil.isServerDown(this, new FirebaseUtil.Callback() {
            @Override
            public void onSuccess(boolean isServerDown, String msg, boolean hasSoftUpdate, long versionCode, String versionName) {

                // Stays -1 if the package lookup fails, which makes any non-negative server
                // versionCode count as newer. Example: server 42 with installed 40 shows the
                // prompt, while installed 42 does not.
                long installedVersionCode = -1;
                try {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    installedVersionCode = pInfo.versionCode;

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


                if (hasSoftUpdate && installedVersionCode < versionCode) {
                    // Dismissing the dialog calls launchMarket; showSplash is never called on this
                    // path, so no routing timer is posted.
                    showDefaultAlert(mContext, "You are using older version of this app. Please Update App with latest version.", true, false, new DialogCallBack() {
                        @Override
                        public void onDismiss() {
                            launchMarket();
                        }
                    });
                } else if (isServerDown) {
                    // The server's message travels as the "msg" extra, and finish removes this
                    // activity so Back does not return to it.
                    Intent intent = new Intent(mContext, ServerDownActivity.class);
                    intent.putExtra("msg", msg);
                    startActivity(intent);
                    finish();
                } else {
                    showSplash();
                }

            }
        });
    }


    /**
     * Builds a new Handler and Runnable on each call and keeps them in fields so onPause can
     * remove the pending post.
     */
    private void showSplash() {
        handler = new Handler();
        runnable = new Runnable() {

            public void run() {
                handler.removeCallbacks(runnable);

                // login_status and IS_SKIP_LOGIN are read through the two-argument AppData
                // overload, while INTRO is read from the GLOBAL_PREF store.
                boolean loginStatus = AppData.getBoolean(mContext, "login_status");
                boolean isSkipLogin = AppData.getBoolean(mContext, "IS_SKIP_LOGIN");
                boolean isIntroDone = AppData.getBoolean("GLOBAL_PREF", mContext, "INTRO");

                // Order matters: a logged-in user goes straight to MainActivityNew even if the
                // intro was never finished. Otherwise an unfinished intro comes first, then
                // skip-login leads to the main screen, and only a user with none of these flags
                // reaches WelcomeStartedActivity.
                if (loginStatus) {
                    Intent intent = new Intent(mContext, MainActivityNew.class);
                    startActivity(intent);
                    finish();
                } else if (!isIntroDone) {
                    Intent intent = new Intent(mContext, IntroSliderActivity.class);
                    startActivity(intent);
                    finish();
                } else if (isSkipLogin) {
                    Intent intent = new Intent(mContext, MainActivityNew.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(mContext, WelcomeStartedActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }
}
