/*
 * Fetches a Vimeo video's player config over the app's own web-service executor and hands the
 * result to a VimeoResponse. It rewrites the page url to the config url, adds the logged-in user's
 * id and cache-busting parameters, then sends only when a connection exists. The listener maps a
 * 2xx JSON body to VideoInfo through Gson, and any failure becomes an error message for the
 * callback.
 */
package com.altanex.android.util;

import com.altanex.android.activity.BaseActivity;
import com.altanex.android.database.AppData;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.exoplayer.vimeo.VideoInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class VimeoApiUtil {
    public static void getVimeoResponse(final BaseActivity activity,boolean isProgressShow, String url, final VimeoResponse callback){

        // split treats AppUrl.VIMEO_URL as a regular expression. The url is rewritten only when it
        // yields exactly two parts, the second taken as the video id. Otherwise it is used
        // unchanged.
        String[] arrVideo = url.split(AppUrl.VIMEO_URL);
        if(arrVideo.length==2){
            url=AppUrl.VIMEO_PLAYER_URL+arrVideo[1]+"/config";
        }

        // Defaults to an empty string, so the request still goes out when no login data is stored
        // or it cannot be parsed.
        String userId="";
        try {
            String strLogin = AppData.getString(activity, "LOGIN_DATA");
            JSONObject obj=new JSONObject(strLogin);
            // optString yields an empty string when the stored JSON has no id field.
            userId=obj.optString("id");

        }catch (Exception e){
            e.printStackTrace();

        }

        HashMap<String, String> param = new HashMap<>();
        param.put("nocache", "1");
        param.put("userId", userId);
        // The current time in milliseconds differs on each call, which, with nocache, keeps each
        // request distinct.
        param.put("timestamp", System.currentTimeMillis() + "");
        HashMap<String, String> header = CmdFactory.getVimeoHeader();

        // With no connection nothing is sent, and neither callback method is ever called.
        if (ConnectionDetector.isConnected(activity)) {
            WebServiceExecutor sender = new WebServiceExecutor(activity);
            sender.setRequestParam(param);
            sender.setHeader(header);
            sender.isProgressDialogShow(isProgressShow);
            sender.setUrl(url);

            sender.setRequestMethod(2);
            sender.setRequestCode(10001);
            sender.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String s) {

                    VideoInfo info=null;
                    try {
                        // Parsing comes first, so a non-JSON body jumps to the catch, where the
                        // second parse also fails and the generic message is reported.
                        JSONObject object =new JSONObject(s);
                        // An error status (a private or missing video) carries no config: the
                        // catch reports its message.
                        if (responseCode < 200 || responseCode > 299) {
                            throw new IllegalStateException("HTTP " + responseCode);
                        }
                        Gson gson = new Gson();
                        // The body is serialised again and read into a Gson JsonObject before it
                        // is mapped onto VideoInfo.
                        JsonObject jsonObj = gson.fromJson(object.toString(), JsonObject.class);
                        info = gson.fromJson(jsonObj, new TypeToken<VideoInfo>() {}.getType());
                        // This call sits inside the try, so an exception thrown by the callback is
                        // caught below and can be followed by onError.
                        callback.onResponse(info);
                    }catch (Exception e){
                        try {
                            e.printStackTrace();
                            JSONObject obj = new JSONObject(s);
                            // Reports the body's message field; if that field is missing, the
                            // inner catch sends the generic text instead.
                            String message = obj.getString("message");
                            callback.onError(message);
                        }catch (Exception e2){
                            e.printStackTrace();
                            callback.onError("Someting went wrong.");
                        }

                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    // A transport failure gives no detail to the caller, only the generic text.
                    callback.onError("Someting went wrong.");

                }
            });
            sender.execute();
        }
    }
}
