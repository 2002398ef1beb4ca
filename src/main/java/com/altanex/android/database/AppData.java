/*
 * Stores and reads app settings as static helpers over Android SharedPreferences, keyed by the
 * string constants declared here. Each overload without a file-name argument passes default_pref
 * to the overload that takes one. Other classes also pass GLOBAL_PREF as a second file name.
 * Writes go through apply(), so the in-memory preferences change at once and the disk write
 * happens in the background. Reads fall back to "", 0 or false when a key is absent.
 */
package com.altanex.android.database;

import android.content.Context;

public class AppData {

    /**
     * Name of the preferences file used by every overload without a pref argument and by clearAll.
     */
    public static final String default_pref = "pocketseed";
    public final static String SETTINGS = "SETTINGS";
    public final static String IS_LOGIN = "login_status";
    public final static String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    public final static String ADID = "ADID";
    public final static String STATES = "STATES";
    public final static String PROJECT_TYPE = "PROJECT_TYPE";
    public final static String IS_GUEST = "IS_GUEST";
    public final static String IS_SKIP_LOGIN = "IS_SKIP_LOGIN";
    public final static String GUEST_TOKEN = "GUEST_TOKEN";
    public final static String ACCESS_TOKEN = "ACCESS_TOKEN";
    public final static String LOGIN_DATA = "LOGIN_DATA";
    public final static String PROFILE_PIC = "PROFILE_PIC";
    public final static String FINGER_PRINT = "FINGER_PRINT";
    /**
     * Used as a preferences file name rather than a key (OfflineVideoDatabase passes it as pref),
     * so whatever is stored there survives clearAll.
     */
    public final static String GLOBAL_PREF = "GLOBAL_PREF";
    public final static String BASE_URL = "BASE_URL";
    public final static String VIMEO_URL = "VIMEO_URL";
    public final static String INSTRUCTION_SHOWN = "INSTRUCTION_SHOWN";
    /**
     * Holds a JSON object string mapping video ids to URLs, kept in the GLOBAL_PREF file by
     * OfflineVideoDatabase.
     */
    public final static String VIDEO_OFFLINE = "VIDEO_OFFLINE";
    public final static String NOTIFICATION_COUNTER = "NOTIFICATION_COUNTER";
    public final static String NOTIFICATION_POPUP = "NOTIFICATION_POPUP";
    public final static String FIRST_DOWNLOAD = "FIRST_DOWNLOAD";
    /**
     * Holds a JSON array string of paused-exam objects in the default file, read and rewritten
     * whole by ExamHandler.
     */
    public final static String EXAM_PAUSE = "EXAM_PAUSE";
    public final static String SPECIAL_USER = "SPECIAL_USER";
    public final static String USER_ID = "USER_ID";
    public final static String USERNAME = "USERNAME";
    public final static String NAME = "NAME";
    public final static String ID = "ID";
    public final static String IS_REMEMBER = "IS_REMEMBER";
    public final static String PASSWORD = "PASSWORD";
    public final static String DEVICE_ID = "device_id";
    public final static String PHONE = "PHONE";
    public final static String SPLASH = "SPLASH";
    public final static String INTRO = "INTRO";
    public final static String DOB = "DOB";
    public final static String FIRST_NAME = "FIRST_NAME";
    public final static String LAST_NAME = "LAST_NAME";
    public final static String EMAIL = "EMAIL";
    public final static String GENDER = "gender";

    /******************************************Custom Methods**********************************/
    public static void save(Context context, String key, String value) {
        save(default_pref, context, key, value);
    }

    public static void save(Context context, String key, int value) {
        save(default_pref, context, key, value);
    }

    /**
     * Every typed save opens the named file in MODE_PRIVATE and commits one key through its own
     * editor, so saving several keys means several separate apply() calls.
     */
    public static void save(String pref, Context context, String key, String value) {
        context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void save(String pref, Context context, String key, int value) {
        context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void save(String pref, Context context, String key, boolean value) {
        context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void save(Context context, String key, boolean value) {
        save(default_pref, context, key, value);
    }

    /**
     * A missing key yields "", which callers such as ExamHandler treat as "nothing stored yet"; a
     * stored empty string reads back the same way.
     */
    public static String getString(String pref, Context context, String key) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getString(Context context, String key) {
        return getString(default_pref, context, key);
    }

    /**
     * A missing key reads as 0, indistinguishable from a stored 0.
     */
    public static int getInt(String pref, Context context, String key) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static int getInt(Context context, String key) {
        return getInt(default_pref, context, key);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String pref, Context context, String key) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(default_pref, context, key);
    }

    /**
     * Clears only the default_pref file; keys in GLOBAL_PREF, such as the offline video map, are
     * kept.
     */
    public static void clearAll(Context context) {
        context.getSharedPreferences(default_pref, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
