/*
 * Keeps paused-exam records as a JSON array string under AppData.EXAM_PAUSE. Each element is an
 * object identified by its "test_id" string. saveToList inserts or replaces by test_id, updateList
 * drops every match, getPendingSubmission returns the parsed array, and clearAll resets it to an
 * empty array. Each method reads the whole string, changes it in memory and writes it all back.
 * Any JSON error is caught and printed, and nothing is saved.
 */
package com.altanex.android.database;

import android.content.Context;

import com.altanex.android.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamHandler {

    public static void saveToList(Context ctx, JSONObject block_data, String test_id) {
        try {
            JSONArray jsonArray;
            String old_array = AppData.getString(ctx, AppData.EXAM_PAUSE);

            // AppData.getString returns "" for a missing key, so the first save starts from a
            // fresh array.
            if (old_array.isEmpty() || old_array == null) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(old_array);
            }
            Logger.d("ExamHandler::Before", jsonArray.toString());
            int target = -1;
            boolean has = false;

            // The loop does not break. If several entries share test_id, target ends on the last
            // one, and only that one is replaced.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Every stored object must have a "test_id" string. Otherwise getString throws,
                // the catch below prints it, and the array is not saved.
                if (jsonObject.getString("test_id").equals(test_id)) {
                    target = i;
                    has = true;
                }
            }

            // put(index, value) replaces in place and keeps the order. For example,
            // [{test_id:"5"},{test_id:"7"}] saved with "7" replaces index 1, while an unknown id
            // is appended at the end.
            if (has)
                jsonArray.put(target, block_data);
            else
                jsonArray.put(block_data);

            AppData.save(ctx, AppData.EXAM_PAUSE, jsonArray.toString());

            Logger.d("ExamHandler::After", jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateList(Context ctx, String test_id) {
        try {
            JSONArray jsonArray;
            String old_array = AppData.getString(ctx, AppData.EXAM_PAUSE);

            if (old_array.isEmpty() || old_array == null) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(old_array);
            }
            Logger.d("ExamHandler::Before", jsonArray.toString());

            // Copies the non-matching entries into a new array rather than removing in place, so
            // every match goes. For example, ids ["5","7","5"] with "5" leave ["7"].
            JSONArray keptArray = new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (!jsonObject.getString("test_id").equals(test_id)) {
                    keptArray.put(jsonObject);
                }
            }

            // Written back even when nothing matched, which rewrites the same contents.
            AppData.save(ctx, AppData.EXAM_PAUSE, keptArray.toString());

            Logger.d("ExamHandler::After", keptArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONArray getPendingSubmission(Context ctx) {
        try {
            String old_array = AppData.getString(ctx, AppData.EXAM_PAUSE);
            JSONArray jsonArray;

            if (old_array.isEmpty() || old_array == null) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(old_array);
            }

            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on a parse failure, unlike the empty array for "nothing stored", so
            // callers must check for null.
            return null;
        }
    }

    public static void clearAll(Context ctx) {
        try {
            // Stores the string of an empty JSONArray instead of removing the key, so later reads
            // parse it as an empty list.
            AppData.save(ctx, AppData.EXAM_PAUSE, new JSONArray().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
