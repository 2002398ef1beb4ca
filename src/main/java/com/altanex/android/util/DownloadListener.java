package com.altanex.android.util;

/**
 * Download taps on a row of VideoTabAdapter.
 */
public interface DownloadListener {

    void onClick(int position);

    void pauseResumeListener(int position);
}
