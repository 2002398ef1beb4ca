package com.altanex.android.util;

import java.io.Serializable;

/**
 * Progress of one download, sent in the "data" extra of the "DOWNLOAD_RECEIVER" broadcast and kept
 * by ObjectRW.
 */
public class DownloadModal implements Serializable {

    /**
     * The URL of the downloaded video.
     */
    private String id;
    private int progress;
    private DownloadState state;
    private String localPath;
    private int downloadId;

    public String getId() {
        return id;
    }

    public int getProgress() {
        return progress;
    }

    public DownloadState getState() {
        return state;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getDownloadId() {
        return downloadId;
    }
}
