/*
 * Receives the parsed VideoInfo, or a text error message.
 */
package com.altanex.android.util;

import com.altanex.android.util.exoplayer.vimeo.VideoInfo;

public interface VimeoResponse {
    void onResponse(VideoInfo info);
    void onError(String error);
}
