/*
 * Sends named analytics events to Firebase Analytics, with the parameters given as a JSONObject, a
 * JSON string or a string map. The string and map overloads first turn their input into a
 * JSONObject. The map overload then passes it to the JSONObject overload, so every path ends in
 * the same bundle conversion and logEvent call. Each failure is caught and printed, so callers
 * never see an exception, and an event that fails is simply not logged.
 */
package com.altanex.android.util;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import org.json.JSONObject;

public class MixPanelLogger {
    /*----------------------------------------
     * Mixpanel logger events
     *----------------------------------------*/
    private static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
    /**
     * Event names passed as the key to trackMixpanel; the string itself is what Firebase records
     * as the event name.
     */
    public static final String APP_SIGNUP = "APP_SIGNUP";
    public static final String APP_LOGIN = "APP_LOGIN";
    public static final String GENERATE_ORDER = "GENERATE_ORDER";
    public static final String RAZOR_CALL   = "RAZOR_CALL";
    public static final String RAZOR_SUCCESS= "RAZOR_SUCCESS";
    public static final String RAZOR_FAILED = "RAZOR_FAILED";
    public static final String COUPON_APPLY = "COUPON_APPLY";
    public static final String QUIZ_SUBMIT_REQ = "QUIZ_SUBMIT_REQ";
    public static final String QUIZ_SUBMIT_RES = "QUIZ_SUBMIT_RES";
    public static final String QUIZ_SUBMIT_ERR = "QUIZ_SUBMIT_ERR";
    public static final String QUIZ_NOT_SUBMITTED = "QUIZ_NOT_SUBMITTED";
    public static final String QUIZ_VIEW = "QUIZ_VIEW";
    public static final String QUIZ_STARTED = "QUIZ_STARTED";
    public static final String QUIZ_PAUSE_REQ = "QUIZ_PAUSE_REQ";
    public static final String QUIZ_PAUSE_RES = "QUIZ_PAUSE_RES";
    public static final String QUIZ_PAUSE_ERR = "QUIZ_PAUSE_ERR";
    public static final String LIVE_SESSION = "LIVE_SESSION";
    public static final String DASHBOARD = "DASHBOARD";
    public static final String APP_LAUNCH = "APP_LAUNCH";
    public static final String APP_LOGIN_OTP = "APP_LOGIN";

    /**
     * To track an analytics event
     * @param context application context
     * @param mixPanelKey event key
     * @param jsonObject event parameters
     */
    public static void trackMixpanel(Context context, String mixPanelKey, JSONObject jsonObject){
        try{
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            // Utils.convertJsonToBundle turns the parameters into a Bundle before logging; any
            // exception from it or from logEvent is caught below, so nothing is logged for that
            // call.
            mFirebaseAnalytics.logEvent(mixPanelKey, Utils.convertJsonToBundle(jsonObject));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void trackMixpanel(Context context, String mixPanelKey, String jsonObjectStr){
        try{
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            // A string that is not valid JSON makes the JSONObject constructor throw, and the
            // event is dropped.
            mFirebaseAnalytics.logEvent(mixPanelKey, Utils.convertJsonToBundle(new JSONObject(jsonObjectStr)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void trackMixpanel(Context context, String mixPanelKey, HashMap<String, String> hashMap){
        try{
            trackMixpanel(context, mixPanelKey, new JSONObject(hashMap));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
