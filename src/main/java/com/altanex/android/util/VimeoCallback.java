package com.altanex.android.util;

import com.altanex.android.modal.VideoTrack;

import java.util.List;

/**
 * Vimeo call back
 *
 */
public interface VimeoCallback {

    /**
     * on complete video
     * @param extractedUrls list of video track
     */
    void onComplete(List<VideoTrack> extractedUrls);

    /**
     * on failed to play video
     */
    void onFailed();
}
