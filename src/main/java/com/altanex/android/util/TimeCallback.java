package com.altanex.android.util;

/**
 * Receives the server time from ServerTimeUtil.
 */
public interface TimeCallback {

    /**
     * @param serverTimestamp the server time in seconds
     */
    void time(long serverTimestamp);
}
