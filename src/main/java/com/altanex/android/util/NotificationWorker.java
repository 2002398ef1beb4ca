/*
 * WorkManager worker that posts a fixed notification each time it runs, titled Title with the text
 * Desc, on a high-importance channel. It then sends a STOP_FOREGROUND broadcast through the
 * context it was built with. doWork always returns success, with output data holding the string
 * Jobs Finished under work_result.
 */
package com.altanex.android.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.altanex.android.R;

public class NotificationWorker extends Worker {

    Context mContext;
    private static final String WORK_RESULT = "work_result";

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        mContext = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("doWork","doWork");
        showPlaceholderNotification();
        return Result.success(new Data.Builder().putString(WORK_RESULT, "Jobs Finished").build());
    }


    private void showPlaceholderNotification() {
        showNotification("Title","Desc");
    }


    private void showNotification(String title,String desc) {
        // Random id from 0 to 9999, so successive runs normally add separate notifications; a
        // repeated id replaces the earlier one.
        int random = (int) (Math.random() * 10000);

        Log.d("showNotification","random = "+random);
        NotificationManager mNotificationManager =(NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on, so there the channel is registered before the
        // builder names task_channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel( "task_channel",  "task_name", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), "task_channel")
                .setContentTitle(title)
                .setContentText(desc)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
        mNotificationManager.notify(random, notification);
        // The broadcast goes out only after notify, so a listener receives it once the
        // notification is posted.
        mContext.sendBroadcast(new Intent("STOP_FOREGROUND"));
    }
}
