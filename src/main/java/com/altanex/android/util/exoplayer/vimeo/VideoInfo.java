/*
 * The root of the config response; VimeoConfig reads getRequest().getFiles() to find the
 * progressive streams.
 */
package com.altanex.android.util.exoplayer.vimeo;

import java.io.Serializable;

public class VideoInfo implements Serializable {


    private Request request;
    private Video video;


    /**
     * 
     * @return
     *     The request
     */
    public Request getRequest() {
        return request;
    }


    public Video getVideo() {
        return this.video;
    }


}
