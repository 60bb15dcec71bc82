/*
 * Wraps JSONObject.optString so callers get a string, never an exception, for an absent key or a
 * null object.
 */
package com.velromex.ad;

import org.json.JSONObject;

public class JsonParser {
    /** The value as a string; "" for a missing key or a null object. */
    public static String getString(JSONObject jsonObject, String key) {
        return jsonObject == null ? "" : jsonObject.optString(key);
    }
}
