package com.altanex.android.util.exoplayer.vimeo;

import java.io.Serializable;
import java.util.List;

/**
 * The "files" object of the request. progressive is null when the response has no such key.
 */
public class Files implements Serializable {

    private List<Progressive> progressive;

    /**
     * 
     * @return
     *     The progressive
     */
    public List<Progressive> getProgressive() {
        return progressive;
    }

}
