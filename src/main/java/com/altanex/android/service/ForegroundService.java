/*
 * Keeps the app in the foreground behind a notification until a stop broadcast arrives. onCreate
 * registers the stop receiver, each onStartCommand sets up the channel on Android O and later and
 * posts the notification, and onDestroy unregisters the receiver, so the receiver lives exactly as
 * long as the service. Nothing can bind to it, since onBind returns null.
 */
package com.altanex.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.altanex.android.R;

/**
 * Runs in the foreground with a notification showing the "inputExtra" text, until a
 * "STOP_FOREGROUND" broadcast arrives (NotificationWorker sends it).
 */
public class ForegroundService extends Service {

    private static final String CHANNEL_ID = "ForegroundServiceChannel";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Receiving the broadcast removes the notification and then ends the service, which leads on
     * to onDestroy and the unregister.
     */
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopForeground(true);
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(stopReceiver, new IntentFilter("STOP_FOREGROUND"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String input = intent.getStringExtra("inputExtra");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id again does not add a second channel, so
            // repeating this on every start is harmless.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Foreground Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(input)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
        // Reusing the same id means a second start replaces the notification text rather than
        // adding another notification.
        startForeground(NOTIFICATION_ID, notification);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
