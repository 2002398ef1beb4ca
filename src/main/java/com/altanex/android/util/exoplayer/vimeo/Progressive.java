package com.altanex.android.util.exoplayer.vimeo;

import java.io.Serializable;

/**
 * One progressive download of the video: its url and a quality label such as "360p".
 */
public class Progressive implements Serializable {

    private String url;
    private String quality;

    /**
     * 
     * @return
     *     The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 
     * @return
     *     The quality
     */
    public String getQuality() {
        return quality;
    }

}
