package me.zenderel.android.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads values that may be missing; a missing value, or a null object, gives the fallback.
 */
public class JsonValueUtils {

    static public String optString(JSONObject obj, String name, String fallback) {
        return obj == null ? fallback : obj.optString(name, fallback);
    }

    static public int optInt(JSONObject obj, String name, int fallback) {
        return obj == null ? fallback : obj.optInt(name, fallback);
    }

    /** null when missing or not an array */
    static public JSONArray optJSONArray(JSONObject obj, String name) {
        return obj == null ? null : obj.optJSONArray(name);
    }

    /** null when out of range or not an object */
    static public JSONObject optJSONObjectAt(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }
}
