package com.altanex.android.util.exoplayer.vimeo;

import java.io.Serializable;

/**
 * The "request" object of the config response. Serializable because VideoInfo is.
 */
public class Request implements Serializable {

    private Files files;

    /**
     * 
     * @return
     *     The files
     */
    public Files getFiles() {
        return files;
    }

}
