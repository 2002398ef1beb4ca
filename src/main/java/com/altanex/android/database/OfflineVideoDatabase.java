/*
 * Maps video ids to URLs as one JSON object string under AppData.VIDEO_OFFLINE in the GLOBAL_PREF
 * file, so AppData.clearAll on the default file leaves it in place. saveToList parses, adds and
 * rewrites the whole map. getVideoUrlById parses it and looks up one id, and clearAll stores an
 * empty object.
 */
package com.altanex.android.database;

import android.content.Context;

import com.altanex.android.util.Logger;

import org.json.JSONObject;

public class OfflineVideoDatabase {

    public static void saveToList(Context ctx, String video_id, String video_url) {
        try {
            JSONObject jsonObject;
            String old_map = AppData.getString(AppData.GLOBAL_PREF, ctx, AppData.VIDEO_OFFLINE);
            // An absent key reads as "", which starts a new empty map.
            if (old_map.isEmpty() || old_map == null) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(old_map);
            }
            Logger.d("Videmo::Before", jsonObject.toString());

            // put overwrites any URL already stored for the same id, so each id keeps only its
            // latest URL.
            jsonObject.put(video_id, video_url);
            AppData.save(AppData.GLOBAL_PREF, ctx, AppData.VIDEO_OFFLINE, jsonObject.toString());
            Logger.d("Videmo::After", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getVideoUrlById(Context ctx, String video_id) {
        try {
            JSONObject jsonObject;
            String old_map = AppData.getString(AppData.GLOBAL_PREF, ctx, AppData.VIDEO_OFFLINE);
            if (old_map.isEmpty() || old_map == null) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(old_map);
            }
            Logger.d("Videmo::Before", jsonObject.toString());

            // Returns null both for an unknown id and, via the catch, for an unparseable map, so a
            // caller cannot tell the two apart.
            if (jsonObject.has(video_id)) {
                return jsonObject.getString(video_id);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearAll(Context ctx) {
        try {
            // Writes an empty object rather than removing the key, so later lookups parse it and
            // find nothing.
            AppData.save(AppData.GLOBAL_PREF, ctx, AppData.VIDEO_OFFLINE, new JSONObject().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
