/*
 * Downloads a Vimeo video's config through Retrofit and turns its progressive file entries into a
 * list of VideoTrack objects for the player. The video id is cut from the page url, the request is
 * queued asynchronously with the app's Vimeo headers, and the result reaches the caller through
 * VimeoCallback. Failures show a Toast as well as calling the callback.
 */
package com.altanex.android.util;

import android.content.Context;
import android.widget.Toast;

import com.altanex.android.modal.VideoTrack;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.exoplayer.ApiInterface;
import com.altanex.android.util.exoplayer.vimeo.Files;
import com.altanex.android.util.exoplayer.vimeo.Progressive;
import com.altanex.android.util.exoplayer.vimeo.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * viemo configuration we are using to play video
 *
 */
public class VimeoConfig {

   /**
    * Takes the video id after AppUrl.VIMEO_URL and requests {id}/config. When the url does not
    * split into exactly two parts, no request is made and no callback fires.
    */
   public static  void download(final Context mContext, String vimeoUrl, final VimeoCallback vimeoCallback){
       // get video id from url
       String videoId;
       String[] arrVideo = vimeoUrl.split(AppUrl.VIMEO_URL);
       if(arrVideo.length==2) {
           videoId = arrVideo[1];

           // A new Retrofit client is built on each call, and relative paths in ApiInterface
           // resolve against the player base url.
           Retrofit retrofit = new Retrofit.Builder()
                   .baseUrl(AppUrl.VIMEO_PLAYER_URL)
                   .addConverterFactory(GsonConverterFactory.create())
                   .build();

           ApiInterface apiInterface = retrofit.create(ApiInterface.class);
           Call<VideoInfo> call = apiInterface.getVideoInfo(CmdFactory.getVimeoHeader(), videoId);

           // enqueue returns at once; on Android, Retrofit delivers these callbacks on the main
           // thread, which the Toast calls below rely on.
           call.enqueue(new Callback<VideoInfo>() {
               @Override
               public void onResponse(Call<VideoInfo> call, Response<VideoInfo> response) {
                   // A non-successful response (a private or missing video) calls onFailed.
                   if (response.isSuccessful()) {
                       List<Progressive> list = null;
                       // Stays null when the config has no progressive list or parsing fails
                       // early, so onComplete can receive null.
                       List<VideoTrack> extractedUrls = null;
                       try {
                           VideoInfo info = response.body();
                           // extract progressive url from video info
                           Files files = info.getRequest().getFiles();
                           if (files.getProgressive() != null) {
                               list = files.getProgressive();

                               extractedUrls = new ArrayList<>();
                               // Each progressive entry becomes one VideoTrack holding its url and
                               // quality, in the server's order.
                               for (int i = 0; i < list.size(); i++) {
                                   extractedUrls.add(new VideoTrack(list.get(i).getUrl(), list.get(i).getQuality()));
                               }

                           }
                       } catch (Exception e) {
                           // After this Toast, onComplete still runs; if the failure came partway
                           // through the loop, the list passed on is partial.
                           Toast.makeText(mContext,"Unable to play video!", Toast.LENGTH_SHORT).show();
                       }
                       // return extracted url
                       vimeoCallback.onComplete(extractedUrls);
                   } else {
                       vimeoCallback.onFailed();
                   }
               }

               @Override
               public void onFailure(Call<VideoInfo> call, Throwable t) {
                   // onFailed runs before the Toast, and the Toast message has the throwable's
                   // localized message added to it.
                   vimeoCallback.onFailed();
                   Toast.makeText(mContext, "Oops! Something went wrong."+t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
               }
           });
       }
   }



}
