package com.altanex.android.modal;

import java.io.Serializable;

/**
 * One playable rendition of a video: its url and a quality label such as "360p".
 */
public class VideoTrack implements Serializable {

    String url;
    String quality;

    public VideoTrack(String url, String quality) {
        this.url = url;
        this.quality = quality;
    }

    public String getUrl() {
        return url;
    }

    public String getQuality() {
        return quality;
    }
}
