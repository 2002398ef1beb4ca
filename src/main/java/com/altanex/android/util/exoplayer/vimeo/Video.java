package com.altanex.android.util.exoplayer.vimeo;

import java.io.Serializable;

/**
 * No fields, so Gson reads the "video" object into an empty instance. Serializable because
 * VideoInfo is.
 */
public class Video implements Serializable {

}
