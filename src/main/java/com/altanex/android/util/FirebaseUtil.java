package com.altanex.android.util;

import android.app.Activity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Reads the app status kept in the Firebase Realtime Database under "app_status": server_down
 * (boolean), message, soft_update (boolean), version_code (number) and version_name. The callback
 * runs exactly once, also when the node or a key is missing or the read is cancelled; a missing
 * value reads as not down, "", no update, 0 and "".
 */
public class FirebaseUtil {

    static final String TAG = "FirebaseUtil";

    public interface Callback {
        void onSuccess(boolean isServerDown, String msg, boolean hasSoftUpdate, long versionCode, String versionName);
    }

    public static void isServerDown(Activity activity, final Callback callback) {
        FirebaseDatabase.getInstance().getReference("app_status").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Boolean serverDown = dataSnapshot.child("server_down").getValue(Boolean.class);
                String message = dataSnapshot.child("message").getValue(String.class);
                Boolean softUpdate = dataSnapshot.child("soft_update").getValue(Boolean.class);
                Long versionCode = dataSnapshot.child("version_code").getValue(Long.class);
                String versionName = dataSnapshot.child("version_name").getValue(String.class);

                callback.onSuccess(serverDown != null && serverDown,
                        message == null ? "" : message,
                        softUpdate != null && softUpdate,
                        versionCode == null ? 0 : versionCode,
                        versionName == null ? "" : versionName);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.d(TAG, "app_status read cancelled: " + databaseError.getMessage());
                callback.onSuccess(false, "", false, 0, "");
            }
        });
    }
}
