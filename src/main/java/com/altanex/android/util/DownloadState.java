package com.altanex.android.util;

/**
 * State of a video or audio download.
 */
public enum DownloadState {
    WAITING, PROGRESS, PAUSE, COMPLETED, FAILED
}
