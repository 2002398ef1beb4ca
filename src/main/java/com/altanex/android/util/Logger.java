package com.altanex.android.util;

import android.util.Log;

/**
 * Debug logging in one place.
 */
public class Logger {

    /**
     * A null message is logged as "null" (Log.d itself refuses a null message on a device).
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
