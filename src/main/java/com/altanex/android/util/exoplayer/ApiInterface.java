/*
 * Declares a single Retrofit GET to {id}/config, sending the caller's headers and returning the
 * parsed VideoInfo.
 */
package com.altanex.android.util.exoplayer;

import com.altanex.android.util.exoplayer.vimeo.VideoInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

public interface ApiInterface {
    @GET("{id}/config")
    Call<VideoInfo> getVideoInfo(@HeaderMap Map<String, String> headers, @Path("id") String videoId);
}
