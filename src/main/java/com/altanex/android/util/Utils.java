/*
 * Turns a JSONObject into an Android Bundle, picking the Bundle setter from each value's runtime
 * class and recursing into nested objects so they become nested Bundles.
 */
package com.altanex.android.util;

import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * utility class
 *
 */
public class Utils {

    // convert json object to bundle
    public static Bundle convertJsonToBundle(JSONObject jsonObj) {

        Bundle bundle = new Bundle();
        try {
            // Keys come from the object's own iterator, so the Bundle gets one entry per key in
            // that order.
            Iterator<String> iterator = jsonObj.keys();
            String key;
            Object value;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = jsonObj.get(key);

                // The switch compares simple class names, so a value of 5 read as an Integer goes
                // to putInt and 5000000000 read as a Long goes to putLong.
                switch (value.getClass().getSimpleName()) {
                    case "String":
                        bundle.putString(key, (String) value);
                        break;
                    case "Integer":
                        bundle.putInt(key, (int) value);
                        break;
                    case "Long":
                        bundle.putLong(key, (Long) value);
                        break;
                    case "Boolean":
                        bundle.putBoolean(key, (boolean) value);
                        break;
                    case "JSONObject":
                        // A nested object becomes a child Bundle built by the same method, to any
                        // depth.
                        bundle.putBundle(key, convertJsonToBundle((JSONObject) value));
                        break;
                    case "Float":
                        bundle.putFloat(key, (float) value);
                        break;
                    case "Double":
                        bundle.putDouble(key, (double) value);
                        break;
                    default:
                        bundle.putString(key, value.getClass().getSimpleName());
                        break;
                }
            }
        } catch (JSONException e) {
            // A JSONException stops the loop, and the Bundle is returned holding only the keys
            // copied before the failure.
            e.printStackTrace();
        }
        return bundle;
    }

}
