/*
 * Builds the header and parameter maps that network requests send. The constructor reads the
 * stored ad id and the installed package's version name and code once. getHeader adds these to a
 * fresh map together with values read from storage on each call, and picks the Authorization value
 * from login or guest state. The parameter builders map positional varargs to fixed form keys, so
 * the argument order must match.
 */
package com.altanex.android.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.altanex.android.database.AppData;

import java.util.HashMap;

public class CmdFactory {

    private final String API_KEY = "";
    private final String DEVICE_TYPE = "a";
    /**
     * Fallbacks kept when the package lookup in the constructor fails; otherwise replaced by the
     * installed version name and code.
     */
    private String APP_VERSION = "1";
    private String APP_CODE = "1";
    private String adId;
    private final Context context;
    private final String deviceId;

    /**
     * Values read here stay fixed for the life of the instance; an ad id stored later, or an app
     * update, is only seen by a new CmdFactory.
     */
    public CmdFactory(Context context) {
        this.context = context;
        this.deviceId = AppData.getString("GLOBAL_PREF", context, "device_id");
        this.adId = AppData.getString("GLOBAL_PREF", context, "ADID");
        // A null ad id becomes "", so getHeader puts an empty string under ad-id rather than null.
        if (this.adId == null) {
            adId = "";
        }
        try {
            PackageInfo pInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            APP_VERSION = pInfo.versionName;
            APP_CODE = "" + pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and stateless. "Cache-control" is put twice, and HashMap keeps one value per key, so
     * only the second, longer directive is in the returned map.
     */
    public static HashMap<String, String> getVimeoHeader() {
        HashMap<String, String> header = new HashMap<>();
        header.put("Cache-control", "no-cache");
        header.put("Age", "0");
        header.put("max-age", "0");
        header.put("Cache-control", "no-store, no-cache, must-revalidate, post-check=0, pre-check=0");
        header.put("Referer", "http://video-referer.example/");
        return header;
    }

    /**
     * Returns a new empty map on each call, so callers can add entries without affecting other
     * requests.
     */
    public HashMap<String, String> getDefault() {
        return new HashMap<>();
    }

    /**
     * The firebase token and login flags are read on each call. login_status is checked before
     * IS_GUEST, so a user with both set sends ACCESS_TOKEN; with neither set, no Authorization
     * header is added.
     */
    public HashMap<String, String> getHeader() {
        HashMap<String, String> header = new HashMap<>();
        header.put("App-Version", APP_VERSION);
        header.put("App-Code", APP_VERSION);
        header.put("Version-Code", APP_CODE);
        header.put("ad-id", adId);
        header.put("Accept", "application/json");
        header.put("firebase-token", AppData.getString("GLOBAL_PREF", context, "FIREBASE_TOKEN"));
        if (AppData.getBoolean(context, "login_status")) {
            header.put("Authorization", AppData.getString(context, "ACCESS_TOKEN"));
        } else if (AppData.getBoolean(context, "IS_GUEST")) {
            header.put("Authorization", AppData.getString("GLOBAL_PREF", context, "GUEST_TOKEN"));
        }
        return header;
    }

    /**
     * params[0] is the email and params[1] the password; fewer than two arguments throws
     * ArrayIndexOutOfBoundsException, and any extra ones are ignored.
     */
    public HashMap<String, String> getLoginParam(String... params) {
        HashMap<String, String> param = new HashMap<>();
        param.put("email", params[0]);
        param.put("password", params[1]);
        return param;
    }

    public HashMap<String, String> getLoginWithMobileParam(String... params) {
        HashMap<String, String> param = new HashMap<>();
        param.put("email", params[0]);
        param.put("password", params[1]);
        return param;
    }

    /**
     * Needs seven values, in the order email, name, mobile, password, state id, city id, referral
     * code.
     */
    public HashMap<String, String> getRegisterParam(String... params) {
        HashMap<String, String> param = new HashMap<>();
        param.put("email", params[0]);
        param.put("name", params[1]);
        param.put("mobile", params[2]);
        param.put("password", params[3]);
        param.put("state_id", params[4]);
        param.put("city_id", params[5]);
        param.put("referral_code", params[6]);
        return param;
    }

    public HashMap<String, String> getVerifyOtp(String... params) {
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", params[0]);
        param.put("otp", params[1]);
        return param;
    }

    public HashMap<String, String> getResendVerify(String... params) {
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", params[0]);
        return param;
    }

    public HashMap<String, String> getCategorySubject(String... params) {
        HashMap<String, String> param = new HashMap<>();
        param.put("cat_id", params[0]);
        return param;
    }

    public HashMap<String, String> getContentBySubject(String... params) {
        HashMap<String, String> param = new HashMap<>();
        param.put("topic_id", params[0]);
        param.put("content_type", params[1]);
        return param;
    }

    public HashMap<String, String> getTestSeriesVideo(String... params) {
        HashMap<String, String> param = new HashMap<>();
        param.put("test_series_id", params[0]);
        return param;
    }

    public HashMap<String, String> getTestBySubject(String... params) {
        HashMap<String, String> param = new HashMap<>();
        param.put("topic_id", params[0]);
        return param;
    }

    public HashMap<String, String> getSectionsByTest(String... params) {
        HashMap<String, String> param = new HashMap<>();
        param.put("test_id", params[0]);
        return param;
    }

    public HashMap<String, String> getStartTest(String... params) {
        HashMap<String, String> param = new HashMap<>();
        param.put("test_id", params[0]);
        param.put("optional_section_id", params[1]);
        return param;
    }

    public HashMap<String, String> getEnrollParam(String... params) {
        HashMap<String, String> param = new HashMap<>();
        param.put("test_id", params[0]);
        return param;
    }
}
