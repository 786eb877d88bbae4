package me.zenderel.android.utils;

import org.json.JSONObject;

public class JsonObjectParser {
    /**
     * Returns the parsed object, or null when the text is null or not a JSON object.
     */
    static public JSONObject parseJsonObject(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
