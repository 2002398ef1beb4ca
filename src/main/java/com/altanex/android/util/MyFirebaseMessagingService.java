/*
 * Receives Firebase Cloud Messaging pushes and turns each data payload into a system notification
 * while the user is logged in. onMessageReceived checks the stored login flag and bumps a
 * persisted badge counter. If the payload has an image URL, it loads that image as a bitmap with
 * Glide and calls sendNotification from the load callback; otherwise it calls sendNotification at
 * once. sendNotification reads the title, description and routing fields from the data map, builds
 * an intent to MainActivityNew that carries them, and posts the notification. onNewToken stores
 * each refreshed push token in preferences.
 */
package com.altanex.android.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.MainActivityNew;
import com.altanex.android.database.AppData;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String FCM_PARAM = "picture";
    private static final String CHANNEL_NAME = "FCM";
    private static final String CHANNEL_DESC = "Firebase Cloud Messaging";
    /**
     * Running count shown through setNumber; it belongs to this service instance, so a newly
     * created instance starts again from zero.
     */
    private int numMessages = 0;

    public MyFirebaseMessagingService() {
    }

    /**
     * Update notification counter in Shared Pref
     */
    private void updateCounter() {
        // The read, the increment and the save happen before the broadcast, so a receiver of
        // NOTIFICATION_BADEG that reads this preference sees the new value.
        int counter = AppData.getInt(getBaseContext(), "NOTIFICATION_COUNTER");
        counter++;
        AppData.save(getBaseContext(), "NOTIFICATION_COUNTER", counter);
        sendBroadcast(new Intent("NOTIFICATION_BADEG"));
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Unlike the other keys here, the token is saved through the AppData overload that names
        // the GLOBAL_PREF store.
        AppData.save("GLOBAL_PREF", getBaseContext(), "FIREBASE_TOKEN", token);
    }

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        super.onMessageReceived(message);
        boolean loginStatus = AppData.getBoolean(getBaseContext(), "login_status");
        // Pushes that arrive while logged out are dropped entirely: the counter does not change
        // and no notification is shown.
        if (loginStatus) {
            final RemoteMessage.Notification notification = message.getNotification();
            final Map<String, String> data = message.getData();
            Log.d("FROM", data.toString());
            updateCounter();

            String image = data.get("image");
            try {
                // A missing or empty image skips Glide and posts a text-only notification straight
                // away.
                if (image != null && !"".equals(image)) {
                    // Throws for a malformed image URL
                    new URL(image);

                    // The load is asynchronous, so the notification is posted later from one of
                    // the callbacks; a failed load still posts it, just without a picture.
                    Glide.with(getBaseContext()).asBitmap().load(image).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            sendNotification(notification, data, resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            sendNotification(notification, data, null);
                        }
                    });
                } else {
                    sendNotification(notification, data, null);
                }
            } catch (IOException e) {
                e.printStackTrace();
                sendNotification(notification, data, null);
            }
        }
    }

    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> datas, Bitmap bitmap) {
        Bundle bundle = new Bundle();
        // The payload's picture value is copied into the intent extras under the same key.
        bundle.putString(FCM_PARAM, datas.get(FCM_PARAM));
        String title = datas.get("title");
        String message = datas.get("desc");
        String image = datas.get("image");
        // A <name> placeholder is replaced by the first word of the stored user's name; for
        // example, the title Hi <name> with the name First Last gives Hi First. If the login data
        // cannot be read or parsed, the title keeps the placeholder.
        if (title.contains("<name>")) {
            try {
                String loginData = AppData.getString(getBaseContext(), "LOGIN_DATA");
                JSONObject jsonObject = new JSONObject(loginData);
                String userName = jsonObject.getString("name").split(" ")[0];
                title = title.replace("<name>", userName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String type = datas.get("type");
        String id = datas.get("id");
        String url = datas.get("url");

        Intent intent = new Intent(this, MainActivityNew.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        intent.putExtra("image", image);
        intent.putExtra("title", title);
        intent.putExtra("desc", message);
        intent.putExtras(bundle);
        // The id is random in 0 to 999, so messages usually stack as separate notifications, but a
        // repeated id replaces the earlier one. As the request code it gives each notification its
        // own PendingIntent, with its own message's extras.
        int notificationId = (int) (Math.random() * 1000);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Title and text go through BaseActivity.fromHtml, so HTML markup in the payload is
        // rendered instead of shown as raw text.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                .setContentTitle(BaseActivity.fromHtml(title))
                .setContentText(BaseActivity.fromHtml(message))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setColor(BaseActivity._getcolor(getBaseContext(), R.color.colorPrimary))
                .setLights(Color.RED, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setNumber(++numMessages)
                .setSmallIcon(R.drawable.ic_stat_notifications_active);
        // Only a bitmap that loaded successfully switches the notification to the expanded
        // big-picture style.
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O on, the channel is created for every notification. Creating a channel
        // whose id already exists does not reset the settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(getString(R.string.notification_channel_id), CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(CHANNEL_DESC);
            mChannel.setShowBadge(true);
            mChannel.canShowBadge();
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(mChannel);
        }
        // The same random id that served as the PendingIntent request code identifies the posted
        // notification.
        notificationManager.notify(notificationId, builder.build());
    }
}
